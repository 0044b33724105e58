/*
 * Outcome callback: a session response on success, an AuthError on failure.
 */
package gsdk.library.wrapper_account;

/**
 * 回调函数
 */
public interface AuthListener extends AuthBundleCallback {
    void onSuccess(AppSessionResponse resp);

    void onFailure(AuthError err);
}
