/*
 * Carries a platform access token from a result Bundle into the account API for one of three
 * flows: login, bind or direct. AccessTokenFactory builds a separate strategy for each flow, and
 * each constructor hands just one base to AuthStrategy, so only the matching start and detach pair
 * does any work. A start method parses the Bundle into fields, creates a callback bound to that
 * base and sends the token. The matching detach cancels that callback and drops the base, so a
 * later start for that flow does nothing.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccessTokenPlatform extends AuthStrategy {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Callback from the last startLogin; it is kept here so that detachLogin can cancel it.
   */
  private AuthLoginBase.LoginCallback authListener;
  private String accessToken;
  private String userId;
  /**
   * Zero when the Bundle has no expires_in entry, since Bundle.getLong defaults to 0.
   */
  private long expiresIn;
  private AuthBindBase.BindCallback tokenListener;
  private AuthDirectBase.DirectCallback userListener;

  AccessTokenPlatform(AuthLoginBase login) {
    super(login);
  }

  AccessTokenPlatform(AuthBindBase base) {
    super(base);
  }

  AccessTokenPlatform(AuthDirectBase direct) {
    super(direct);
  }

  private void parseToken(final Bundle data) {
    // A non-null proxy result means a patch handled the call, so the parse is skipped and the
    // fields keep their earlier values.
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "98364644e542cc6c89fd31a2b59b7b36") != null) {
      return;
    }
    accessToken = data.getString("access_token");
    userId = data.getString("user_id");
    expiresIn = data.getLong("expires_in");
  }

  @Override
  void startLogin(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "59ffc1bfa802dec1d21645572afedeb3") != null) {
      return;
    }
    // Null when this strategy was built for bind or direct, or after detachLogin; the call then
    // does nothing.
    if (loginBase != null) {
      parseToken(data);
      // The callback is created as an inner object of loginBase, so the result goes back to that
      // login base.
      authListener = loginBase.new LoginCallback();
      loginBase.api.sendAccessToken(loginBase.platform, loginBase.scope, accessToken, expiresIn,
          null, authListener);
    }

  }

  @Override
  void startBind(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "8424d5df334cbb9524e79518e9770ff7") != null) {
      return;
    }
    if (bindBase != null) {
      parseToken(data);
      tokenListener = bindBase.new BindCallback();
      bindBase.api.sendAccessToken(bindBase.platform, bindBase.scope, accessToken, expiresIn,
          null, tokenListener);
    }
  }

  @Override
  void startDirect(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "4c09198280be487a132299201a21da9e") != null) {
      return;
    }
    if (directBase != null) {
      parseToken(data);
      userListener = directBase.new DirectCallback();
      // Unlike login and bind, the direct flow sends through the base's client field rather than
      // its api field.
      directBase.client.sendAccessToken(directBase.platform, directBase.scope, accessToken,
          expiresIn, null, userListener);
    }
  }

  @Override
  void detachLogin() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cd61ddfc2fa1639d3b614ff8262559c6") != null) {
      return;
    }
    if (authListener != null) {
      authListener.cancel();
      authListener = null;
    }
    // Dropping the base makes any later startLogin on this instance do nothing.
    loginBase = null;
  }

  @Override
  void detachBind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1236644c5a523d0dd8426b8d83e32bd7") != null) {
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
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ac31469c2cecfec419b495059ff4cae6") != null) {
      return;
    }
    if (userListener != null) {
      userListener.cancel();
      userListener = null;
    }
    directBase = null;
  }

  /**
   * Registered in BasePlatform under the facebook key; each call returns a new strategy tied to
   * the one base it is given.
   */
  public static class AccessTokenFactory implements AuthStrategy.StrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    AccessTokenFactory() {}

    @Override
    public AuthStrategy createForLogin(AuthLoginBase login) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{login}, this, changeQuickRedirect, false, "dcc401be346aaf2244d96ab16bede6d4");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AccessTokenPlatform(login);
    }

    @Override
    public AuthStrategy createForBind(AuthBindBase bind) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bind}, this, changeQuickRedirect, false, "b8e9f0d3cdff8730faf3f339e144b39b");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AccessTokenPlatform(bind);
    }

    @Override
    public AuthStrategy createForDirect(AuthDirectBase direct) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{direct}, this, changeQuickRedirect, false, "cc126b949a5430b4cee69a5a25ba9c40");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new AccessTokenPlatform(direct);
    }
  }
}
