/*
 * Callback reporting success or failure, each with an AccountInfo.
 */
package gsdk.library.wrapper_account;

public interface OrderHandler extends AuthBundleCallback {
    void onSuccess(AccountInfo from);

    void onFailure(AccountInfo from);
}
