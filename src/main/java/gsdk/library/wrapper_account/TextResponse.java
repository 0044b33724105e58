/*
 * Result with a single text field, null until a caller sets it.
 */
package gsdk.library.wrapper_account;

public class TextResponse extends BaseResult {

    public TextResponse(boolean success, int error) {
        super(success, error);
    }

    public String text;
}
