/*
 * Drives login, bind and direct authorization from a Bundle that carries only an access token,
 * always passing 0 as the expiry. Each startX method checks that the matching inherited base
 * (loginBase, bindBase, directBase) is still attached, reads "access_token", creates an inner
 * callback bound to that base and hands the token to the base's api or client. The matching
 * detachX cancels that stored callback and clears the base, so a later startX does nothing.
 * Factory builds one instance for each flow kind.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 仅使用accessToken进行授权，过期时间传0
 */
public class AccessTokenStrategy extends AuthStrategy {

    /**
     * Robust hot-patch hook: whenever PatchProxy.proxy returns a non-null result in a method
     * below, that method returns at once and its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Set by readToken just before each request; null when the Bundle has no "access_token" entry.
     */
    private String accessToken;
    /**
     * The callbacks are kept only so the detach methods can cancel the callback of the last
     * started request.
     */
    private AuthLoginBase.LoginCallback loginCallback;
    private AuthBindBase.BindCallback bindCallback;
    private AuthDirectBase.DirectCallback directCallback;

    AccessTokenStrategy(AuthBindBase authBindBase) {
        super(authBindBase);
    }

    AccessTokenStrategy(AuthLoginBase authLoginBase) {
        super(authLoginBase);
    }

    AccessTokenStrategy(AuthDirectBase authDirectBase) {
        super(authDirectBase);
    }

    /**
     * Overwrites accessToken on every call; from must not be null.
     */
    private void readToken(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "36875a7ab7900ac89b8b0ef93c501b5a") != null) {
            return;
        }
        accessToken = from.getString("access_token");
    }

    @Override
    void startLogin(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "7d3bfc5b84581ceabe5705a5e0c2e68c") != null) {
            return;
        }
        // loginBase is cleared by detachLogin, so starting after a detach does nothing.
        if (loginBase != null) {
            readToken(from);
            // Qualified inner-class creation: the callback is tied to this loginBase instance.
            loginCallback = loginBase.new LoginCallback();
            // The expiry argument is fixed at 0 because this strategy has only the token;
            // TokenStrategy passes the Bundle's "expire_in" instead.
            loginBase.api.login(loginBase.appId, loginBase.scope, accessToken, 0, null, loginCallback);
        }
    }

    @Override
    void startBind(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "1c1b808f6ac98da09a8daef8177e9e26") != null) {
            return;
        }
        if (bindBase != null) {
            readToken(from);
            bindCallback = bindBase.new BindCallback();
            bindBase.api.login(bindBase.appId, bindBase.scope, accessToken, 0, null, bindCallback);
        }

    }

    @Override
    void startDirect(Bundle from) {
        if (PatchProxy.proxy(new Object[]{from}, this, changeQuickRedirect, false, "61daf8706ebc99c09727afd6b7d8b4ee") != null) {
            return;
        }
        if (directBase != null) {
            readToken(from);
            directCallback = directBase.new DirectCallback();
            directBase.client.login(directBase.appId, directBase.scope, accessToken, 0, null, directCallback);
        }
    }

    @Override
    void detachLogin() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3ecbdc3771421b8d9f7e9d19c448cbf3") != null) {
            return;
        }
        // The stored callback is cancelled and nulled, so a second detachLogin skips the cancel;
        // loginBase is cleared afterwards so startLogin no longer sends.
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        loginBase = null;
    }

    @Override
    void detachBind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3dd5ddafd7cc1db0534b320d2f2fc6da") != null) {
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
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "53d0512a1bf944807d2ec62b26f9e885") != null) {
            return;
        }
        if (directCallback != null) {
            directCallback.cancel();
            directCallback = null;
        }
        directBase = null;
    }

    /**
     * Package-private constructor, so only this package creates factories; each create method
     * wraps the given base in a new AccessTokenStrategy unless a patch supplies the result.
     */
    public static class Factory implements StrategyFactory {
        public static ChangeQuickRedirect changeQuickRedirect;

        Factory() {
        }

        @Override
        public AuthStrategy createForLogin(AuthLoginBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "fb5cd4b55c0fbfc9f1a6872d9a06305b");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new AccessTokenStrategy(base);
        }

        @Override
        public AuthStrategy createForBind(AuthBindBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "9e428abd1bd976f809f6d85f92af2a4d");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new AccessTokenStrategy(base);
        }

        @Override
        public AuthStrategy createForDirect(AuthDirectBase base) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{base}, this, changeQuickRedirect, false, "52d8bad6c53bc75ef7ff237a0a1e13d9");
            if (proxy != null) {
                return (AuthStrategy) proxy.result;
            }
            return new AccessTokenStrategy(base);
        }
    }
}
