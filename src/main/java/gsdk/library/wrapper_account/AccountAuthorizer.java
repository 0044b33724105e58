/*
 * Contract for an activity-based authorizer: authorize reports through AuthCallback3 and returns a
 * listener for activity results, and AuthFields names the result keys.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface AccountAuthorizer extends ApiComponent {

	AccountCallback authorize(Activity activity, AuthCallback3 callback);

	interface AccountCallback extends ActivityResultListener {
	}

	interface AuthFields {

		String userNameKey = "user_name";
		String idKey = "id";
		String secretKey = "secret";
		String authTokenKey = "auth_token";
	}
}
