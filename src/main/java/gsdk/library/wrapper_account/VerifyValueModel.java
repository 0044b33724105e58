/*
 * BaseResult subtype that adds a single string value to the inherited result.
 */
package gsdk.library.wrapper_account;

public class VerifyValueModel extends BaseResult {
    public String value;

    public VerifyValueModel(boolean z, int i) {
        super(z, i);
    }
}
