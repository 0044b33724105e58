/*
 * Authorizer with an optional scope string, where null is allowed, that returns an activity-result
 * listener. The nested interfaces hold token keys, integer error codes and an API name.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

import androidx.annotation.Nullable;

public interface ScopedAuthorizer extends ApiComponent {
	ScopedCallback authorize(Activity activity, @Nullable String scope, AuthCallback3 callback);

	interface ScopedCallback extends ActivityResultListener {
	}

	interface ScopeTokenKeys {
		String accessTokenKey = "access_token";
		String expiresInKey = "expires_in";
		String openidScope = "openid";
	}

	/**
	 * Plain int codes; AuthError's int constructors turn them into strings, so 110407 becomes
	 * "110407".
	 */
	interface ErrorCodes {
		int accountErrorCode = 110201;
		int unauthorizedErrorCode = 110401;
		int cancelErrorCode = 110405;
		int notFoundErrorCode = 110404;
		int timeoutErrorCode = 110407;
		int failedErrorCode = 110406;
		int permissionErrorCode = 100044;
		int serverErrorCode = 110500;
		int networkErrorCode = 110501;
		int tokenErrorCode = 110502;
		int signErrorCode = 110503;
		int parseErrorCode = 110504;
	}

	interface ApiNames {
		String getSimpleUserInfoName = "get_simple_userinfo";
	}
}
