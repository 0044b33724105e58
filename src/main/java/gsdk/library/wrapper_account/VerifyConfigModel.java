/*
 * BaseResult subtype with no added fields; its constructor forwards both arguments to BaseResult.
 */
package gsdk.library.wrapper_account;

public class VerifyConfigModel extends BaseResult {
    public VerifyConfigModel(boolean z, int i) {
        super(z, i);
    }
}
