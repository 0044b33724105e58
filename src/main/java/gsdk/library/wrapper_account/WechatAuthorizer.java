/*
 * WeChat authorizer that needs no Activity: authorize takes a tag and a scope and returns a
 * boolean, and cancel and getAuthUrl round it out.
 */
package gsdk.library.wrapper_account;

public interface WechatAuthorizer extends ApiComponent {
	boolean authorize(String tag, String scope, AuthCallback3 callback);

	void cancel();

	@Deprecated
	boolean isLoggedIn();

	String getAuthUrl();

	interface WechatKeys {
		String urlKey = "url";
		String openIdKey = "openId";
		String stateKey = "state";
		String authCodeKey = "auth_code";
	}

	interface WechatScopes {
		String baseScope = "snsapi_base";
		String userInfoScope = "snsapi_userinfo";
	}
}
