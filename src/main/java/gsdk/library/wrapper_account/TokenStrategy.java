/*
 * Drives login, bind and direct authorization from a Bundle that carries an access token and its
 * "expire_in" value. Each startX method checks that the matching inherited base is still attached,
 * reads both values, builds an inner callback bound to that base and passes the token and expiry
 * to the base's api or client. Each detachX cancels the stored callback and clears the base, which
 * turns later starts into no-ops. Factory creates one instance per flow kind and matches
 * AccessTokenStrategy except for the expiry.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 使用accessToken及过期时间进行登录、绑定和直接授权
 */
public class TokenStrategy extends AuthStrategy {
    /**
     * Robust hot-patch hook: whenever PatchProxy.proxy returns a non-null result in a method
     * below, that method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String accessToken;
    /**
     * Set from "expire_in" by readToken; 0 when the Bundle lacks that key.
     */
    private long expireIn;
    /**
     * Stored so the matching detach method can cancel the request it started.
     */
    private AuthLoginBase.LoginCallback loginCallback;
    private AuthBindBase.BindCallback bindCallback;

    private AuthDirectBase.DirectCallback directCallback;



    TokenStrategy(AuthBindBase authBindBase) {
        super(authBindBase);
    }

    TokenStrategy(AuthLoginBase authLoginBase) {
        super(authLoginBase);
    }

    TokenStrategy(AuthDirectBase authDirectBase) {
        super(authDirectBase);
    }

    private void readToken(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "5069818896c25dae794cbb2b90ca4950") != null) {
            return;
        }
        accessToken = from.getString("access_token");
        // The default of 0 matches what AccessTokenStrategy always sends, so a Bundle without
        // "expire_in" produces the same login arguments as that strategy.
        expireIn = from.getLong("expire_in", 0);
    }

    @Override
    void startLogin(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "e8c941fd1a248d02f9f6429c10aa7c22") != null) {
            return;
        }
        // Null after detachLogin, so a start after a detach does nothing.
        if (loginBase != null) {
            readToken(from);
            loginCallback = loginBase.new LoginCallback();
            // Example: a Bundle with "access_token" and an "expire_in" of 7200 sends that token
            // with 7200; without "expire_in" it sends 0.
            loginBase.api.login(loginBase.appId, loginBase.scope, accessToken, expireIn, null, loginCallback);
        }
    }

    @Override
    void startBind(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "fc57680788e6c82d3d72114a499d9729") != null) {
            return;
        }
        if (bindBase != null) {
            readToken(from);
            bindCallback = bindBase.new BindCallback();
            bindBase.api.login(bindBase.appId, bindBase.scope, accessToken, expireIn, null, bindCallback);
        }
    }

    @Override
    void startDirect(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "04b86127aa1561cd90c432aa51663e5c") != null) {
            return;
        }
        if (directBase != null) {
            readToken(from);
            directCallback = directBase.new DirectCallback();
            // The direct flow calls client rather than api on its base.
            directBase.client.login(directBase.appId, directBase.scope, accessToken, expireIn, null, directCallback);
        }
    }

    @Override
    void detachLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "59fdd054dcaec51ce6a96bbc6fc133b9") != null) {
            return;
        }
        // Cancel and null the callback, then clear the base; a repeated detach skips the cancel.
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        loginBase = null;
    }

    @Override
    void detachBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a63df8274d37ad742ab879a5716887b") != null) {
            return;
        }
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
        bindBase = null;
    }

    @Override
    void detachDirect() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "18dbf4c2b7d08d2218dd18f4cdfa1ca1") != null) {
            return;
        }
        if (directCallback != null) {
            directCallback.cancel();
            directCallback = null;
        }
        directBase = null;
    }

    /**
     * Package-private constructor; each create method wraps the given base in a new TokenStrategy
     * unless a patch supplies the result.
     */
    public static class Factory implements StrategyFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        Factory() {
        }

        @Override
        public AuthStrategy createForLogin(AuthLoginBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "f759d8990213587b046edf870a51233a");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new TokenStrategy(base);
        }

        @Override
        public AuthStrategy createForBind(AuthBindBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "8397972c2dfd4b9961fb65e2df0c3347");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new TokenStrategy(base);
        }

        @Override
        public AuthStrategy createForDirect(AuthDirectBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "04256b0273757d7fb53b2e7d2ee0288b");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new TokenStrategy(base);
        }
    }
}
