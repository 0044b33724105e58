/*
 * BaseResult subtype that adds a single ready flag to the inherited result.
 */
package gsdk.library.wrapper_account;

public class VerifyReadyModel extends BaseResult {
    public boolean ready;

    public VerifyReadyModel(boolean z, int i) {
        super(z, i);
    }
}
