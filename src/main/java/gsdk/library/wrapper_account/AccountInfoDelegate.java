/*
 * Runs a token-and-secret authorization for one of three bases: login, bind or direct. The factory
 * wraps a base in a new delegate. A start method copies the bundle into fields, creates that
 * base's inner callback, keeps it, and calls authWithTokenAndSecret. The matching detach method
 * cancels the kept callback and drops the base. Each method first asks PatchProxy, and when the
 * result is non-null it skips its own body.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountInfoDelegate extends AuthStrategy {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * These hold the same strings as the literals readAccountBundle reads, and as
	 * ScopedAccountAuthorizer.AccountKeys.
	 */
	String accessTokenKey = "access_token";
	String userIdKey = "user_id";
	String secretKey = "secret";
	String createdKey = "created";
	String emailKey = "email";
	String phoneKey = "phone";
	String phoneAccessKeyKey = "phone_access_key";
	private String accessToken;
	private int userId;
	private String secret;
	private long created;
	private String email;
	private String phone;
	private String phoneAccessKey;
	/**
	 * Each callback is kept only so that the matching detach method can cancel it.
	 */
	private AuthBindBase.BindCallback sessionCallback;
	private AuthLoginBase.LoginCallback authCallback;
	private AuthDirectBase.DirectCallback tokenCallback;

	 AccountInfoDelegate(AuthBindBase auth) {
		super(auth);
	}

	 AccountInfoDelegate(AuthLoginBase auth) {
		super(auth);
	}

	 AccountInfoDelegate(AuthDirectBase auth) {
		super(auth);
	}

	/**
	 * Missing keys give the Bundle defaults: null strings, and 0 for userId and created. A null
	 * bundle throws. The start methods send only accessToken and secret; the other values are only
	 * stored.
	 */
	private void readAccountBundle(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "90741ca5ef8a62eae7601d886ee8256f") != null) {
			return;
		}
		accessToken = bundle.getString("access_token");
		userId = bundle.getInt("user_id");
		secret = bundle.getString("secret");
		created = bundle.getLong("created");
		email = bundle.getString("email");
		phone = bundle.getString("phone");
		phoneAccessKey = bundle.getString("phone_access_key");
	}

	@Override
	void startLogin(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "23e44eee0c69d486d55a88f308fc56df") != null) {
			return;
		}
		// This does nothing while loginAuth, inherited from AuthStrategy, is null, as it is after
		// detachLogin.
		if (loginAuth != null) {
			readAccountBundle(bundle);
			// The callback is stored before the request goes out, so detachLogin can cancel it
			// while the request is pending.
			authCallback = loginAuth.new LoginCallback();
			// Passes 0L and null after the secret; the outcome arrives through authCallback.
			loginAuth.api.authWithTokenAndSecret(loginAuth.platform, loginAuth.scope, accessToken, secret, 0L, null, authCallback);
		}
	}

	@Override
	void startBind(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "b987e1829b372343b97b37536749431d") != null) {
			return;
		}
		// Same steps as startLogin, using bindAuth and a BindCallback that detachBind cancels.
		if (bindAuth != null) {
			readAccountBundle(bundle);
			sessionCallback = bindAuth.new BindCallback();
			bindAuth.api.authWithTokenAndSecret(bindAuth.platform, bindAuth.scope, accessToken, secret, 0L, null, sessionCallback);
		}
	}

	@Override
	void startDirect(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "8a11c58f1accfdeda06981e154587383") != null) {
			return;
		}
		if (directAuth != null) {
			readAccountBundle(bundle);
			tokenCallback = directAuth.new DirectCallback();
			// The direct flow calls client rather than api on its base.
			directAuth.client.authWithTokenAndSecret(directAuth.platform, directAuth.scope, accessToken, secret, 0L, null, tokenCallback);
		}
	}

	@Override
	void detachLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5e46416fbf6ab422a7c456fdc98aa2d5") != null) {
			return;
		}
		// A repeat call finds authCallback null and only clears loginAuth again.
		if (authCallback != null) {
			authCallback.cancel();
			authCallback = null;
		}
		// With loginAuth null, the guard in startLogin makes it a no-op.
		loginAuth = null;
	}

	@Override
	void detachBind() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1c9ff993d4dddd647b2d5e406f225457") != null) {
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
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5de889235dbcd6be6b26e4033c0bfa9d") != null) {
			return;
		}
		if (tokenCallback != null) {
			tokenCallback.cancel();
			tokenCallback = null;
		}
		directAuth = null;
	}

	/**
	 * Builds a new delegate bound to the given base; a non-null PatchProxy result is returned in
	 * its place.
	 */
	public static class Factory implements AuthStrategy.StrategyFactory {
		public static ChangeQuickRedirect changeQuickRedirect;

		Factory() {
		}

		@Override
		public AuthStrategy createForLogin(AuthLoginBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "13f4fd52569143982efb0a1e67710531");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AccountInfoDelegate(auth);
		}

		@Override
		public AuthStrategy createForBind(AuthBindBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "916a57e9a22275c6c6fed14441577da8");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AccountInfoDelegate(auth);
		}

		@Override
		public AuthStrategy createForDirect(AuthDirectBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "b768ad9d8c8603d242f4ae55713543b6");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AccountInfoDelegate(auth);
		}
	}
}
