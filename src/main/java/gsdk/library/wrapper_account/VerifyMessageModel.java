/*
 * AccountDetail subtype that adds one extra string, message2, to the inherited fields.
 */
package gsdk.library.wrapper_account;

public class VerifyMessageModel extends AccountDetail {
    public String message2;

    public VerifyMessageModel(boolean z, int i) {
        super(z, i);
    }
}
