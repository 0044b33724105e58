/*
 * Authorizer that takes a mode, one of the three int constants, and offers a readiness check and
 * release. UserFields names the result keys.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface IdAuthorizer extends ApiComponent {
	int modeNone = 0;
	int modeBasic = 1;
	int modeFull = 2;

	IdCallback authorize(Activity activity, int mode, AuthCallback3 callback);

	boolean isReady();

	void release();

	interface IdCallback extends ActivityResultListener {
	}

	interface UserFields {
		String idKey = "id";
		String displayNameKey = "display_name";
		String expireInKey = "expire_in";
		String idTokenKey = "idToken";
	}
}
