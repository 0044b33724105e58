/*
 * Requests a collection of permissions through two entry points, one for ordinary and one for
 * public permissions, and returns an activity-result listener. TokenKeys names the result keys.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

import java.util.Collection;

public interface PermissionAuthorizer extends ApiComponent {

	PermissionCallback requestPermissions(Activity activity, Collection<String> permissions, AuthCallback3 callback);

	PermissionCallback requestPublicPermissions(Activity activity, Collection<String> permissions, AuthCallback3 callback);

	interface PermissionCallback extends ActivityResultListener {
	}

	interface TokenKeys {
		String accessTokenKey = "access_token";
		String userIdKey = "user_id";
		String expiresInKey = "expires_in";
	}

	interface ScopeKeys {
		String publicProfileScope = "public_profile";
	}
}
