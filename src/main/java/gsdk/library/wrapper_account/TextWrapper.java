/*
 * Adds one public text field, null until assigned, to a BaseResult.
 */
package gsdk.library.wrapper_account;

public class TextWrapper
        extends BaseResult {
    public String value;

    public TextWrapper(boolean paramBoolean, int paramInt) {
        super(paramBoolean, paramInt);
    }
}
