/*
 * Weibo authorizer that returns an activity-result listener; its token keys match those
 * OAuthTokenDelegate reads.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;

public interface WeiboAuthorizer extends ApiComponent {

	WeiboCallback authorize(Activity activity, AuthCallback3 callback);

	interface WeiboCallback extends ActivityResultListener {
	}

	interface WeiboTokenKeys {
		String accessTokenKey = "access_token";
		String expiresInKey = "expires_in";
		String uidKey = "uid";
		String refreshTokenKey = "refresh_token";
	}

	interface WeiboScopes {
		/**
		 * One comma-joined string with no spaces; splitting it on scopeSeparator gives eight
		 * scopes, from email to invitation_write.
		 */
		String weiboScopeList = "email,direct_messages_read,direct_messages_write," +
				"friendships_groups_read,friendships_groups_write," +
				"statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
		String scopeSeparator = ",";
	}
}
