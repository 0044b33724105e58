/*
 * BaseResult subtype with no added fields; its constructor only forwards to BaseResult.
 */
package gsdk.library.wrapper_account;

public class VerifyFlagModelA extends BaseResult {
    public VerifyFlagModelA(boolean z, int i) {
        super(z, i);
    }
}
