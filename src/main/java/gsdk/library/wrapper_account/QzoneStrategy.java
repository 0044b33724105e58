/*
 * Exchanges a token-style platform result, rather than a code, for an account API request in the
 * login, bind or direct flow. Each start method parses the openid, access token and expiry from
 * the bundle, creates that flow's inner callback and calls unbindPlatform with the token and the
 * parsed expiry. Detach cancels the callback and drops the flow reference.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

public class QzoneStrategy extends AuthStrategy {

    private String openId;
    private String accessToken;
    private String expiresIn;
    private long expiresMillis;

    private AuthLoginBase.LoginCallback loginCallback;
    private AuthBindBase.BindCallback bindCallback;
    private AuthDirectBase.DirectCallback directCallback;

    QzoneStrategy(AuthLoginBase loginBase) {
        super(loginBase);
    }

    QzoneStrategy(AuthBindBase bindBase) {
        super(bindBase);
    }

    QzoneStrategy(AuthDirectBase directBase) {
        super(directBase);
    }

    private void parseBundle(Bundle values) {
        openId = values.getString("openid");
        accessToken = values.getString("access_token");
        // expires_in arrives as a string and is parsed with a 0L default.
        expiresIn = values.getString("expires_in");
        expiresMillis = LongParser.parseLongOrDefault(expiresIn, 0L);
    }

    @Override
    void startLogin(Bundle values) {
        if (loginBase != null) {
            parseBundle(values);
            loginCallback = loginBase.new LoginCallback();
            // Login passes a fixed platform string instead of loginBase.platform, whereas bind and
            // direct pass the instance's own platform.
            loginBase.api.unbindPlatform(loginBase.platformId, "qzone_sns", accessToken, expiresMillis, null, loginCallback);
        }
    }

    @Override
    void startBind(Bundle values) {
        if (bindBase != null) {
            parseBundle(values);
            bindCallback = bindBase.new BindCallback();
            // Bind uses the same call shape as login, but through bindBase.api.
            bindBase.api.unbindPlatform(bindBase.platformId, bindBase.platform, accessToken, expiresMillis, null, bindCallback);
        }
    }

    @Override
    void startDirect(Bundle values) {
        if (directBase != null) {
            parseBundle(values);
            directCallback = directBase.new DirectCallback();
            // Direct goes through the flow's client field with the same arguments.
            directBase.client.unbindPlatform(directBase.platformId, directBase.platform, accessToken, expiresMillis, null, directCallback);
        }
    }

    @Override
    void detachLogin() {
        // The callback is cancelled before it is dropped, and the login reference is cleared
        // regardless.
        if (loginCallback != null) {
            loginCallback.cancel();
            loginCallback = null;
        }
        loginBase = null;
    }

    @Override
    void detachBind() {
        if (bindCallback != null) {
            bindCallback.cancel();
            bindCallback = null;
        }
        bindBase = null;
    }

    @Override
    void detachDirect() {
        if (directCallback != null) {
            directCallback.cancel();
            directCallback = null;
        }
        directBase = null;
    }


    /**
     * Each create method returns a new strategy tied to the flow object it is given.
     */
    public static class QzoneFactory implements StrategyFactory {
        QzoneFactory() {
        }

        @Override
        public AuthStrategy createForLogin(AuthLoginBase base) {
            return new QzoneStrategy(base);
        }

        @Override
        public AuthStrategy createForBind(AuthBindBase base) {
            return new QzoneStrategy(base);
        }

        @Override
        public AuthStrategy createForDirect(AuthDirectBase base) {
            return new QzoneStrategy(base);
        }
    }
}
