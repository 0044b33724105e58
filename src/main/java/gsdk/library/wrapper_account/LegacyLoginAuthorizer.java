/*
 * Login authorizer with the same members as LoginAuthorizer, except it has no isAvailable and adds
 * authorizeWithClass, which names the login entry class. The key interfaces hold the same strings.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface LegacyLoginAuthorizer extends ApiComponent {
	void reset();

	boolean canAuthorize(Activity activity);

	boolean isInstalled(Activity activity);

	String getVersion(Activity activity);

	boolean authorize(Activity activity, AuthRequest request, AuthCallback3 callback);

	boolean authorizeSilently(Activity activity, AuthRequest request, AuthCallback3 callback);

	/**
	 * Takes a raw Class, so the type of the entry class is not checked at compile time.
	 */
	boolean authorizeWithClass(Activity activity, AuthRequest request, Class loginEntryClass, AuthCallback3 callback);

	interface UserInfoKeys {
		String mobileKey = "mobile";
		String mobileAlertKey = "mobile_alert";
		String userInfoKey = "user_info";
	}

	interface AuthResultKeys {
		String authCodeKey = "auth_code";
		String stateKey = "state";
		/**
		 * The singular granted_permission here differs from grantedPermissions in
		 * AuthSession2.SessionKeys.
		 */
		String grantedPermissionKey = "granted_permission";
		String extrasKey = "extras";
	}

	interface BindKeys {
		String require_tel_num_bind = "require_tel_num_bind";
	}
}
