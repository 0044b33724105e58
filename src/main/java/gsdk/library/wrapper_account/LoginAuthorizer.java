/*
 * App-based login authorizer. It checks whether authorization can run and whether the app is
 * installed or available, reads the app's version, and starts a normal or silent authorization
 * that reports through AuthCallback3.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface LoginAuthorizer extends ApiComponent {
	boolean canAuthorize(Activity activity);

	boolean isInstalled(Activity activity);

	boolean isAvailable(Activity activity);

	void reset();

	String getVersion(Activity activity);

	boolean authorize(Activity activity, AuthRequest request, AuthCallback3 callback);

	boolean authorizeSilently(Activity activity, AuthRequest request, AuthCallback3 callback);

	interface UserInfoKeys {
		String mobileKey = "mobile";
		String mobileAlertKey = "mobile_alert";
		String userInfoKey = "user_info";
	}

	interface AuthResultKeys {
		String authCodeKey = "auth_code";
		String stateKey = "state";
		String grantedPermissionKey = "granted_permission";
		String extrasKey = "extras";
	}

	/**
	 * The name require_tel_num_bind is both the constant's name and its value.
	 */
	interface BindKeys {
		String require_tel_num_bind = "require_tel_num_bind";
	}

}
