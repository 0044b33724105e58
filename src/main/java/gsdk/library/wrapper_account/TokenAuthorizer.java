/*
 * Activity-based authorizer with release; TokenKeys names the access_token and expires_in keys.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface TokenAuthorizer extends ApiComponent {

	TokenCallback authorize(Activity activity, AuthCallback3 callback);

	void release();

	interface TokenCallback extends ActivityResultListener {
	}

	interface TokenKeys {
		String accessTokenKey = "access_token";
		String expiresInKey = "expires_in";
	}
}
