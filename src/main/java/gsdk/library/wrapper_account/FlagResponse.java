/*
 * Result with one verified flag, false unless a caller sets it.
 */
package gsdk.library.wrapper_account;

public class FlagResponse extends BaseResult {

    public FlagResponse(boolean success, int error) {
        super(success, error);
    }

    public boolean verified;
}
