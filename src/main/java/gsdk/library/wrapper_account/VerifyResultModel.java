/*
 * AccountDetail subtype with no added fields; its constructor only forwards to AccountDetail.
 */
package gsdk.library.wrapper_account;

public class VerifyResultModel extends AccountDetail {
    public VerifyResultModel(boolean z, int i) {
        super(z, i);
    }
}
