/*
 * Result with a single name string, null until a caller sets it.
 */
package gsdk.library.wrapper_account;

public class NameResponse extends BaseResult {

    public NameResponse(boolean success, int error) {
        super(success, error);
    }

    public String name;
}
