/*
 * Session authorizer: authorize takes an AuthRequest and returns a boolean, alongside login and
 * permission checks and logout. The nested interfaces name the result keys.
 */
package gsdk.library.wrapper_account;

public interface AuthSession2 extends ApiComponent {

	boolean authorize(AuthRequest request, AuthCallback3 callback);

	boolean isLoggedIn();

	boolean hasPermissions();

	void logout();

	interface SessionKeys {
		String authCodeKey = "auth_code";
		String stateKey = "state";
		String grantedPermissionsKey = "grantedPermissions";
		String extrasKey = "extras";
	}

	interface UserInfoKey {
		String userInfoKey = "user_info";
	}
}
