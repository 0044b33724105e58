/*
 * BaseResult subtype with no added fields; its constructor only forwards to BaseResult.
 */
package gsdk.library.wrapper_account;

public class VerifyStatusModel extends BaseResult {
    public VerifyStatusModel(boolean z, int i) {
        super(z, i);
    }
}
