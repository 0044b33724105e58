/*
 * Result of deletes and sec uid updates: success, or code and message.
 */
package gsdk.library.wrapper_account;

public interface ResultCallback3 {
    void onSuccess();

    void onFailure(int errCode, String errMsg);
}
