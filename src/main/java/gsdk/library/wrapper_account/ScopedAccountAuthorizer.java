/*
 * Authorizer that runs either plain or with a list of PermissionScope values, and returns an
 * activity-result listener. AccountKeys holds the same keys that AccountInfoDelegate reads.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public interface ScopedAccountAuthorizer extends ApiComponent {

	ScopedAccountCallback authorize(Activity activity, AuthCallback3 callback);

	ScopedAccountCallback authorizeWithScopes(Activity activity, List<PermissionScope> permissionScopes, AuthCallback3 callback);

	interface ScopedAccountCallback extends ActivityResultListener {

	}

	/**
	 * Twenty scopes; reordering them changes their ordinal values.
	 */
	enum PermissionScope {
		NOTIFY,
		FRIENDS,
		PHOTOS,
		AUDIO,
		VIDEO,
		STORIES,
		PAGES,
		STATUS,
		NOTES,
		MESSAGES,
		WALL,
		ADS,
		OFFLINE,
		DOCS,
		GROUPS,
		NOTIFICATIONS,
		STATS,
		EMAIL,
		MARKET,
		PHONE;

		public static ChangeQuickRedirect changeQuickRedirect;
	}

	interface AccountKeys {
		String accessTokenKey = "access_token";
		String userIdKey = "user_id";
		String secretKey = "secret";
		String createdKey = "created";
		String emailKey = "email";
		String phoneKey = "phone";
		String phoneAccessKeyKey = "phone_access_key";
	}
}
