/*
 * Authorizer that needs only an activity and a callback; AccessKeys names the access_token key.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface SimpleAuthorizer extends ApiComponent {

	SimpleCallback authorize(Activity activity, AuthCallback3 callback);

	interface SimpleCallback extends ActivityResultListener {
	}

	interface AccessKeys {
		String accessTokenKey = "access_token";
	}
}
