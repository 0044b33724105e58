/*
 * Result of AccountSaveService.saveRecord: success, or error code and message.
 */
package gsdk.library.wrapper_account;

public interface SaveCallback {
    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
