/*
 * Authorizes with an access token and an expiry, taken from a WeiboTokenKeys-style bundle, for a
 * login, bind or direct base. The factory gives each base its own delegate. A start method reads
 * the bundle, keeps the base's new inner callback and calls authWithTokenAndExpiry. Detach cancels
 * that callback and clears the base. Each method runs its body only when PatchProxy returns null.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class OAuthTokenDelegate extends AuthStrategy {
	public static ChangeQuickRedirect changeQuickRedirect;
	private String accessToken;
	/**
	 * Boxed from bundle.getLong, so it is never null after readTokenBundle: a missing expires_in
	 * gives 0.
	 */
	private Long expiresIn;
	private String uid;
	private String refreshToken;
	private AuthBindBase.BindCallback sessionCallback;
	private AuthLoginBase.LoginCallback authCallback;
	private AuthDirectBase.DirectCallback tokenCallback;

	 OAuthTokenDelegate(AuthBindBase auth) {
		super(auth);
	}

	 OAuthTokenDelegate(AuthLoginBase auth) {
		super(auth);
	}

	 OAuthTokenDelegate(AuthDirectBase auth) {
		super(auth);
	}

	/**
	 * Only accessToken and expiresIn feed the request; uid and refreshToken are only stored. A
	 * missing token is null, and a null bundle throws.
	 */
	private void readTokenBundle(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "5be69d0757669f913a4ad1f1e9757547") != null) {
			return;
		}
		accessToken = bundle.getString("access_token");
		expiresIn = bundle.getLong("expires_in");
		uid = bundle.getString("uid");
		refreshToken = bundle.getString("refresh_token");
	}

	@Override
	void startLogin(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "e01420c1fc0caa527f95d5e3f0f4838e") != null) {
			return;
		}
		// Does nothing while loginAuth is null, which is the state detachLogin leaves.
		if (loginAuth != null) {
			readTokenBundle(bundle);
			// Kept before the request is sent so that detachLogin can cancel it.
			authCallback = loginAuth.new LoginCallback();
			// Sends no secret, unlike the token-and-secret delegates. For example, a bundle
			// without expires_in sends accessToken, 0 and null.
			loginAuth.api.authWithTokenAndExpiry(loginAuth.platform, loginAuth.scope, accessToken, expiresIn, null, authCallback);
		}
	}

	@Override
	void startBind(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "390a5949ce66fc9ab98bf3e531c0be7b") != null) {
			return;
		}
		// The bind counterpart of startLogin; detachBind cancels the kept BindCallback.
		if (bindAuth != null) {
			readTokenBundle(bundle);
			sessionCallback = bindAuth.new BindCallback();
			bindAuth.api.authWithTokenAndExpiry(bindAuth.platform, bindAuth.scope, accessToken, expiresIn, null, sessionCallback);
		}
	}

	@Override
	void startDirect(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "a232adb785ffb55d88cf6bbbf2ec9cfd") != null) {
			return;
		}
		if (directAuth != null) {
			readTokenBundle(bundle);
			tokenCallback = directAuth.new DirectCallback();
			// The direct flow calls client rather than api.
			directAuth.client.authWithTokenAndExpiry(directAuth.platform, directAuth.scope, accessToken, expiresIn, null, tokenCallback);
		}
	}

	@Override
	void detachLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "390bca005ddd738f786e38362c88ab57") != null) {
			return;
		}
		// On a second call authCallback is already null, so only loginAuth is cleared.
		if (authCallback != null) {
			authCallback.cancel();
			authCallback = null;
		}
		// Turns startLogin into a no-op for this delegate.
		loginAuth = null;
	}

	@Override
	void detachBind() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bbfda71c876dab759217255634bf8abc") != null) {
			return;
		}
		if (sessionCallback != null) {
			sessionCallback.cancel();
			sessionCallback = null;
		}
		bindAuth = null;
	}

	@Override
	void detachDirect() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3f365fca88bf7cb82b8f06ee33bd1a89") != null) {
			return;
		}
		if (tokenCallback != null) {
			tokenCallback.cancel();
			tokenCallback = null;
		}
		directAuth = null;
	}

	/**
	 * Wraps the given base in a fresh delegate, or returns the PatchProxy result when one is
	 * present.
	 */
	public static class Factory implements AuthStrategy.StrategyFactory {
		public static ChangeQuickRedirect changeQuickRedirect;

		Factory() {
		}

		@Override
		public AuthStrategy createForLogin(AuthLoginBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "f99b29693371d8ffe35d657025bba595");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new OAuthTokenDelegate(auth);
		}

		@Override
		public AuthStrategy createForBind(AuthBindBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "06003d31463fbd0b8aeadd25722373ff");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new OAuthTokenDelegate(auth);
		}

		@Override
		public AuthStrategy createForDirect(AuthDirectBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "bdad9d578a8d001ee057f8d4efbffdc8");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new OAuthTokenDelegate(auth);
		}
	}
}
