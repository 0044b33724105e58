/*
 * Result with one hasPassword flag, which defaults to false until set.
 */
package gsdk.library.wrapper_account;

public class PasswordStatusResponse extends BaseResult {

    public PasswordStatusResponse(boolean success, int error) {
        super(success, error);
    }

    public boolean hasPassword;
}
