/*
 * Callback for an authorization result: a wrapped response model, or an error.
 */
package gsdk.library.wrapper_account;

public interface AuthResultListener extends AuthCallback3 {
  void onAuthResponse(ModelResult<AuthResponseModel> response);
  void onAuthError(AuthError error);
}
