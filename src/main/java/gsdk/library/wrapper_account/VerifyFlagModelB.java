/*
 * BaseResult subtype with no added fields; its constructor only forwards to BaseResult.
 */
package gsdk.library.wrapper_account;

public class VerifyFlagModelB extends BaseResult {
    public VerifyFlagModelB(boolean z, int i) {
        super(z, i);
    }
}
