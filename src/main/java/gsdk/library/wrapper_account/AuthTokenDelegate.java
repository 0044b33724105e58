/*
 * Runs a token-and-secret authorization from an AuthFields-keyed bundle for a login, bind or
 * direct base. The factory creates one delegate per base. A start method reads the credentials,
 * keeps a new inner callback of that base and sends the request. Detach cancels that callback and
 * clears the base. Each method yields to a non-null PatchProxy result before running its own body.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AuthTokenDelegate extends AuthStrategy {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Filled from the AccountAuthorizer.AuthFields keys; userId is read as a string here.
	 */
	private String authToken;
	private String userId;
	private String userName;
	private String secret;
	private AuthBindBase.BindCallback sessionCallback;
	private AuthLoginBase.LoginCallback authCallback;
	private AuthDirectBase.DirectCallback tokenCallback;

	 AuthTokenDelegate(AuthBindBase auth) {
		super(auth);
	}

	 AuthTokenDelegate(AuthLoginBase auth) {
		super(auth);
	}

	 AuthTokenDelegate(AuthDirectBase auth) {
		super(auth);
	}

	/**
	 * Missing keys give null, and a null bundle throws. Only authToken and secret reach the
	 * request; userId and userName are only stored.
	 */
	private void readCredentials(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "a6cbc04fe85df5b439642551ca3fd596") != null) {
			return;
		}
		authToken = bundle.getString("auth_token");
		userId = bundle.getString("id");
		userName = bundle.getString("user_name");
		secret = bundle.getString("secret");
	}

	@Override
	void startLogin(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "456f1446525440e79e11a53d1e8f2307") != null) {
			return;
		}
		// Skipped while loginAuth from AuthStrategy is null, for example after detachLogin.
		if (loginAuth != null) {
			readCredentials(bundle);
			// Kept before the request is sent so that detachLogin can cancel it while it is in
			// flight.
			authCallback = loginAuth.new LoginCallback();
			// Sends authToken and secret with 0L and null; the outcome goes to authCallback.
			loginAuth.api.authWithTokenAndSecret(loginAuth.platform, loginAuth.scope, authToken, secret, 0L, null, authCallback);
		}
	}

	@Override
	void startBind(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "e99b956ddcdd9ed60a28badfb22492f6") != null) {
			return;
		}
		// The bind counterpart of startLogin, keeping a BindCallback for detachBind.
		if (bindAuth != null) {
			readCredentials(bundle);
			sessionCallback = bindAuth.new BindCallback();
			bindAuth.api.authWithTokenAndSecret(bindAuth.platform, bindAuth.scope, authToken, secret, 0L, null, sessionCallback);
		}
	}

	@Override
	void startDirect(Bundle bundle) {
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, "7f2490a74552d92a0f5eb0856e52fbe5") != null) {
			return;
		}
		if (directAuth != null) {
			readCredentials(bundle);
			tokenCallback = directAuth.new DirectCallback();
			// The direct flow calls client, not api.
			directAuth.client.authWithTokenAndSecret(directAuth.platform, directAuth.scope, authToken, secret, 0L, null, tokenCallback);
		}
	}

	@Override
	void detachLogin() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4eee36d8c0b8726a1462f389cb7a245c") != null) {
			return;
		}
		// A repeat call finds authCallback already null and only clears loginAuth.
		if (authCallback != null) {
			authCallback.cancel();
			authCallback = null;
		}
		// Leaves startLogin's guard false, so a later start on this flow does nothing.
		loginAuth = null;
	}

	@Override
	void detachBind() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8404d53b5ae69e8cd281b10c9452b558") != null) {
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
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f9cd73f96d4e8b8396c75f0851a02b9c") != null) {
			return;
		}
		if (tokenCallback != null) {
			tokenCallback.cancel();
			tokenCallback = null;
		}
		directAuth = null;
	}

	/**
	 * Each create call wraps the given base in a new delegate unless PatchProxy supplies the
	 * result.
	 */
	public static class Factory implements AuthStrategy.StrategyFactory {
		public static ChangeQuickRedirect changeQuickRedirect;

		Factory() {
		}

		@Override
		public AuthStrategy createForLogin(AuthLoginBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "bfee369f38d262f540746b1948f28c9f");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AuthTokenDelegate(auth);
		}

		@Override
		public AuthStrategy createForBind(AuthBindBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "c74d864966cd527a18245cb03aafa7fb");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AuthTokenDelegate(auth);
		}

		@Override
		public AuthStrategy createForDirect(AuthDirectBase auth) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{auth}, this, changeQuickRedirect, false, "e9a85d4efc97d82ec5e8158b32b95416");
			if (result != null) {
				return (AuthStrategy) result.result;
			}
			return new AuthTokenDelegate(auth);
		}
	}
}
