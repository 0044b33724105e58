/*
 * Receives one found record, or an error code and message when none.
 */
package gsdk.library.wrapper_account;

public interface SingleQueryCallback {
    void onSuccess(AccountRecord result);

    void onFailure(int errCode, String errMsg);
}
