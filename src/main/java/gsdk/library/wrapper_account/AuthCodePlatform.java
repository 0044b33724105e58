/*
 * Sends an authorization code from a result Bundle to the account API for the login, bind or
 * direct flow, using one of three request forms. The login and bind constructors copy flags and an
 * extras map from their base. The direct constructor copies nothing, so every flag stays false and
 * extras stays null. checkMobile chooses between the plain sendAuthCode call and an extended one,
 * and for login forceLogin also adds a check_mobile entry. Each start stores its callback so that
 * the matching detach can cancel it and drop the base.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

public class AuthCodePlatform extends AuthStrategy {
  public static ChangeQuickRedirect changeQuickRedirect;
  private AuthLoginBase.LoginCallback authListener;

  // 授权code
  private String authCode;

  /**
   * Copied from the login base's autoLogin flag and passed as the first boolean of
   * sendAuthCodeWithOptions.
   */
  private boolean useSsl;

  private boolean forceLogin;

  private boolean useWebView;

  private boolean checkMobile;

  private AuthBindBase.BindCallback tokenListener;
  private AuthDirectBase.DirectCallback userListener;
  private Map<String, String> extras;

  AuthCodePlatform(AuthDirectBase direct) {
    super(direct);
  }

  AuthCodePlatform(AuthLoginBase login) {
    super(login);
    // The login flags are copied once here, so changes to the base after construction are not seen
    // by this strategy.
    this.checkMobile = login.extendedMode;
    this.useSsl = login.autoLogin;
    this.forceLogin = login.showLoginUi;
    // Holds the same map object as the base, so the check_mobile entry added in startLogin also
    // appears in login.extraParams.
    this.extras = login.extraParams;
    this.useWebView = login.checkSso;
  }

  AuthCodePlatform(AuthBindBase base) {
    super(base);
    // Only checkMobile and extras come from a bind base; useSsl, forceLogin and useWebView stay
    // false.
    this.checkMobile = base.silent;
    this.extras = base.extraParams;
  }

  private void parseAuthCode(final Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "a3891a75cbf1d59ad558ce114777ca0c") != null) {
      return;
    }
    // Null when the Bundle has no auth_code entry; the null is still sent.
    authCode = data.getString("auth_code");
  }

  @Override
  void startLogin(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "385fa0a080b1c52db0335ae16d7ee38d") != null) {
      return;
    }
    if (loginBase != null) {
      parseAuthCode(data);
      authListener = loginBase.new LoginCallback();
      // Example: with checkMobile true and forceLogin false, the code goes through
      // sendAuthCodeWithOptions without adding check_mobile; with checkMobile false, forceLogin is
      // ignored and sendAuthCode is called with a 0L argument.
      if (checkMobile) {
        if (forceLogin) {
          // The map is created only when needed, so a null extras from the base becomes a
          // one-entry map here; repeat calls just overwrite the same key.
          if (extras == null) {
            extras = new HashMap<>();
          }
          extras.put("check_mobile", "1");
        }
        loginBase.api.sendAuthCodeWithOptions(loginBase.platform, loginBase.scope, authCode, null,
            useSsl, useWebView, extras, authListener);
      } else {
        loginBase.api.sendAuthCode(loginBase.platform, loginBase.scope, authCode,
            0L, extras, authListener);
      }
    }
  }

  @Override
  void startBind(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0fb373f48d85f8d298fa4f0c7add37af") != null) {
      return;
    }
    if (bindBase != null) {
      parseAuthCode(data);
      tokenListener = bindBase.new BindCallback();

      // For bind, checkMobile selects the profile variant, whose extra slots are all passed as
      // null or 0L.
      if (checkMobile) {
        bindBase.api.sendAuthCodeWithProfile(bindBase.platform, bindBase.scope, authCode, null, null, null,
            null, 0L, null, null, extras, tokenListener);
      } else {
        bindBase.api.sendAuthCode(bindBase.platform, bindBase.scope, authCode,
            0L, extras, tokenListener);
      }
    }
  }

  @Override
  void startDirect(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "f3e525ff958fc020eed5974354e475c7") != null) {
      return;
    }
    if (directBase != null) {
      parseAuthCode(data);
      userListener = directBase.new DirectCallback();
      // The direct flow always uses the plain call and passes null instead of extras.
      directBase.client.sendAuthCode(directBase.platform, directBase.scope, authCode,
          0L, null, userListener);
    }
  }

  @Override
  void detachLogin() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3443b62df639a0c17da7ccf78a91d628") != null) {
      return;
    }
    if (authListener != null) {
      authListener.cancel();
      authListener = null;
    }
    loginBase = null;
  }

  @Override
  void detachBind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e28ffe836984dfb605146cb32e20970e") != null) {
      return;
    }
    if (tokenListener != null) {
      tokenListener.cancel();
      tokenListener = null;
    }
    bindBase = null;
  }

  @Override
  void detachDirect() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e70c68f72b80f8c08b14bfbd047a79b6") != null) {
      return;
    }
    if (userListener != null) {
      userListener.cancel();
      userListener = null;
    }

    directBase = null;
  }

  public static class AuthCodeFactory implements AuthStrategy.StrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    AuthCodeFactory() {}

    @Override
    public AuthStrategy createForLogin(AuthLoginBase login) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{login}, this, changeQuickRedirect, false, "ec51df12f72db2ac78ad1202937db541");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AuthCodePlatform(login);
    }

    @Override
    public AuthStrategy createForBind(AuthBindBase bind) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bind}, this, changeQuickRedirect, false, "b884a7ca17630d18159d9a5922057f48");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AuthCodePlatform(bind);
    }

    @Override
    public AuthStrategy createForDirect(AuthDirectBase direct) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{direct}, this, changeQuickRedirect, false, "e78068a20c07eb56051a1aad29b2b763");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AuthCodePlatform(direct);
    }
  }

}
