/*
 * OAuth-style authorizer: authorize takes an AuthRequest and returns a callback that receives
 * activity results and can be told the flow is complete.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface OAuthLoginApi extends ApiComponent {

	AuthCallback authorize(Activity activity, AuthRequest request, AuthCallback3 callback);

	interface AuthCallback extends ActivityResultListener {
		void onComplete();
	}

	interface AuthParams {
		String accessTokenKey = "access_token";
		String accessTokenExpirationKey = "access_token_expiration_time";
		String refreshTokenKey = "refresh_token";
		String authCodeKey = "auth_code";
		String idTokenKey = "id_token";
		String stateKey = "state";
		String scopeKey = "scope";
	}

	/**
	 * These values are the standard OpenID Connect scope names.
	 */
	interface ScopeConstants {
		String openidScope = "openid";
		String offlineAccessScope = "offline_access";
		String addressScope = "address";
		String emailScope = "email";
		String phoneScope = "phone";
		String profileScope = "profile";
	}

}
