/*
 * Turns an authorization-code result into an account API request for the login, bind or direct
 * flow. The flow class creates it through AuthCodeFactory, calls one start method with the
 * platform's result bundle, and later calls the matching detach method. A start method reads the
 * bundle, creates that flow's inner callback and sends the auth_code through the flow's API
 * object. The bindPlatform overload it uses depends on extendedMode, which is copied at
 * construction. Only the constructor's back-reference is non-null, so start methods for the other
 * flows do nothing.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

public class AuthCodeStrategy extends AuthStrategy {

    private String authCode;
    private String state;
    private String grantedPermission;
    private Bundle extras;

    private AuthLoginBase.LoginCallback loginCallback;
    private AuthBindBase.BindCallback bindCallback;
    private AuthDirectBase.DirectCallback directCallback;

    /**
     * Fixed at construction: it comes from the login object's extendedMode or the bind object's
     * silent flag, and stays false for the direct flow.
     */
    private boolean extendedMode;
    /**
     * Set only for login, and forwarded to bindPlatformFull together with checkSso.
     */
    private boolean autoLogin;
    private boolean checkSso;

    AuthCodeStrategy(AuthLoginBase loginBase) {
        super(loginBase);
        extendedMode = loginBase.extendedMode;
        autoLogin = loginBase.autoLogin;
        checkSso = loginBase.checkSso;
    }

    AuthCodeStrategy(AuthBindBase bindBase) {
        super(bindBase);
        extendedMode = bindBase.silent;
    }

    AuthCodeStrategy(AuthDirectBase directBase) {
        super(directBase);
    }

    /**
     * Missing keys leave the fields null. Of these values, only authCode is sent by the requests
     * below.
     */
    private void parseBundle(Bundle values) {
        authCode = values.getString("auth_code");
        state = values.getString("state");
        grantedPermission = values.getString("granted_permission");
        extras = values.getBundle("extras");
    }

    @Override
    void startLogin(Bundle values) {
        if (loginBase != null) {
            parseBundle(values);
            // An inner instance of the login object, so replies reach that object's notifySuccess
            // or notifyFailure.
            loginCallback = loginBase.new LoginCallback();
            // The extended path sends the autoLogin and checkSso options, while the plain path
            // sends only the code with 0L.
            if (extendedMode) {
                loginBase.api.bindPlatformFull(loginBase.platformId, loginBase.platform, authCode, null, autoLogin,
                        checkSso, null, loginCallback);
            } else {
                loginBase.api.bindPlatform(loginBase.platformId, loginBase.platform, authCode, 0L, null, loginCallback);
            }
        }
    }

    @Override
    void startBind(Bundle values) {
        if (bindBase != null) {
            parseBundle(values);
            bindCallback = bindBase.new BindCallback();
            if (extendedMode) {
                // This longer overload fills its optional arguments with nulls and 0L.
                bindBase.api.bindPlatform(bindBase.platformId, bindBase.platform, authCode, null, null, null, null, 0L,
                        null, null, null, bindCallback);
            } else {
                bindBase.api.bindPlatform(bindBase.platformId, bindBase.platform, authCode, 0L, null, bindCallback);
            }
        }
    }

    @Override
    void startDirect(Bundle values) {
        if (directBase != null) {
            parseBundle(values);
            directCallback = directBase.new DirectCallback();
            // The direct flow goes through the flow's own client instead of an api field, and it
            // has no extended variant.
            directBase.client.bindPlatform(directBase.platformId, directBase.platform, authCode, 0L, null, directCallback);
        }
    }

    @Override
    void detachLogin() {
        // The callback is cancelled before it is dropped. The base is cleared even if startLogin
        // never created a callback.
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
    public static class AuthCodeFactory implements StrategyFactory {
        AuthCodeFactory() {
        }

        @Override
        public AuthStrategy createForLogin(AuthLoginBase base) {
            return new AuthCodeStrategy(base);
        }

        @Override
        public AuthStrategy createForBind(AuthBindBase base) {
            return new AuthCodeStrategy(base);
        }

        @Override
        public AuthStrategy createForDirect(AuthDirectBase base) {
            return new AuthCodeStrategy(base);
        }
    }
}
