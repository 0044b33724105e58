/*
 * BaseResult subtype that adds one boolean, success2, to the inherited result.
 */
package gsdk.library.wrapper_account;

public class VerifySuccessModel extends BaseResult {
    public boolean success2;

    public VerifySuccessModel(boolean z, int i) {
        super(z, i);
    }
}
