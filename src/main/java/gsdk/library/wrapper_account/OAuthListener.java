/*
 * Session callback: AppSessionResponse on success, AuthError on failure.
 */
package gsdk.library.wrapper_account;

public interface OAuthListener extends  BaseCallback {
    void onSuccess(AppSessionResponse resp);

    void onFailure(AuthError err);

 }
