/*
 * Sends a granted authorization code to the account API for the login, bind or direct flow, using
 * the same create, start and detach cycle as the other strategies. Each start method stores the
 * bundle's values, creates that flow's inner callback and sends the auth_code. Only login switches
 * to another call, and it does so when the login object's requireConfirm flag is set.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

public class AuthGrantStrategy extends AuthStrategy {

    private String authCode;
    private String state;
    private String grantedPermissions;

    private AuthLoginBase.LoginCallback loginCallback;
    private AuthBindBase.BindCallback bindCallback;
    private AuthDirectBase.DirectCallback directCallback;

    AuthGrantStrategy(AuthLoginBase loginBase) {
        super(loginBase);
    }

    AuthGrantStrategy(AuthBindBase bindBase) {
        super(bindBase);
    }

    AuthGrantStrategy(AuthDirectBase directBase) {
        super(directBase);
    }

    private void parseBundle(Bundle values) {
        authCode = values.getString("auth_code");
        state = values.getString("state");
        // This key is camel case, unlike the snake-case granted_permission key read by
        // AuthCodeStrategy.
        grantedPermissions = values.getString("grantedPermissions");
    }

    @Override
    void startLogin(Bundle values) {
        if (loginBase != null) {
            parseBundle(values);
            loginCallback = loginBase.new LoginCallback();
            // The flag is read when the platform result arrives, so setRequireConfirm only has an
            // effect if it is called before then. When the flag is set, unbindPlatform takes the
            // code as its first argument.
            if (loginBase.requireConfirm) {
                loginBase.api.unbindPlatform(authCode, loginBase.platformId, loginBase.platform, null, loginCallback);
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
            // Bind sends the code with 0L and a null and has no alternative path.
            bindBase.api.bindPlatform(bindBase.platformId, bindBase.platform, authCode, 0L, null, bindCallback);
        }
    }

    @Override
    void startDirect(Bundle values) {
        if (directBase != null) {
            parseBundle(values);
            directCallback = directBase.new DirectCallback();
            // The direct flow uses the flow's client field, not an api field.
            directBase.client.bindPlatform(directBase.platformId, directBase.platform, authCode, 0L, null, directCallback);
        }
    }

    @Override
    void detachLogin() {
        // The callback is cancelled before it is dropped, and the login reference is cleared even
        // when no callback exists.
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
     * Each create method returns a new grant strategy tied to the flow object it is given.
     */
    public static class AuthGrantFactory implements StrategyFactory {
        AuthGrantFactory() {
        }

        @Override
        public AuthStrategy createForLogin(AuthLoginBase base) {
            return new AuthGrantStrategy(base);
        }

        @Override
        public AuthStrategy createForBind(AuthBindBase base) {
            return new AuthGrantStrategy(base);
        }

        @Override
        public AuthStrategy createForDirect(AuthDirectBase base) {
            return new AuthGrantStrategy(base);
        }
    }
}
