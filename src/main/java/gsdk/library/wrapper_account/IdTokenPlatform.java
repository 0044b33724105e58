/*
 * Passes an ID token and its expiry from a result Bundle to the account API for the login, bind or
 * direct flow. Which Bundle keys are read depends on the base's mode: login and bind go through
 * parseByType, while direct always reads the key set used by mode 0. Of the parsed fields, only
 * idToken and expireIn reach sendIdToken. As in the other strategies, each start stores its
 * callback, and the matching detach cancels it and drops the base so that later starts do nothing.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class IdTokenPlatform extends AuthStrategy {
  public static ChangeQuickRedirect changeQuickRedirect;
  private AuthLoginBase.LoginCallback authListener;
  private String id;
  private String idToken;
  /**
   * Holds either expire_in or access_token_expiration_time, depending on which parser ran last;
   * zero when that key is absent.
   */
  private long expireIn;
  private String displayName;
  private AuthBindBase.BindCallback tokenListener;
  private AuthDirectBase.DirectCallback userListener;

  IdTokenPlatform(AuthBindBase bind) {
    super(bind);
  }

  IdTokenPlatform(AuthLoginBase login) {
    super(login);
  }

  IdTokenPlatform(AuthDirectBase direct) {
    super(direct);
  }

  /**
   * Reads the camel-case idToken key, so a Bundle that uses id_token leaves idToken null here.
   */
  private void parseIdToken(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "c1fe1eabbddf3bb7af6d91576a4e814e") != null) {
      return;
    }
    id = data.getString("id");
    idToken = data.getString("idToken");
    expireIn = data.getLong("expire_in", 0L);
    displayName = data.getString("display_name");
  }

  /**
   * Updates only idToken and expireIn; id and displayName keep whatever an earlier parse stored.
   */
  private void parseIdTokenExpiry(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "f8cf44db79437cc61af3296466eeed49") != null) {
      return;
    }
    idToken = data.getString("id_token");
    expireIn = data.getLong("access_token_expiration_time");
  }

  private void parseByType(Bundle data, int type) {
    if (PatchProxy.proxy(new Object[]{data, new Integer(type)}, this, changeQuickRedirect, false, "a6bb914dd10ba8904ead579308f3a4c1") != null) {
      return;
    }
    // Example: mode 0 reads idToken and expire_in, while mode 2 or any negative value reads
    // id_token and access_token_expiration_time.
    if (type == 0) {
      parseIdToken(data);
    } else if (type == 1) {
      // Mode 1 reads the full token data only while the authorizer is ready
      IdAuthorizer tokenAuthorizer = ConfigManager2.getService(IdAuthorizer.class);
      // A missing service is treated the same as one that is not ready.
      if (tokenAuthorizer != null && tokenAuthorizer.isReady()) {
        parseIdToken(data);
      } else {
        parseIdTokenExpiry(data);
      }
    } else {
      parseIdTokenExpiry(data);
    }
  }

  @Override
  void startLogin(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "29dec68bc08a82aa99a07b0034b4df0a") != null) {
      return;
    }
    if (loginBase != null) {
      // The mode is read from loginBase when this method runs, not when the strategy is built.
      parseByType(data, loginBase.mode);
      authListener = loginBase.new LoginCallback();
      loginBase.api.sendIdToken(loginBase.platform, loginBase.scope, null, idToken,
          expireIn, null, authListener);
    }

  }

  @Override
  void startBind(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "afdbc1db0a87558d50cf7e5f96bda8ea") != null) {
      return;
    }
    if (bindBase != null) {
      parseByType(data, bindBase.mode);
      tokenListener = bindBase.new BindCallback();
      bindBase.api.sendIdToken(bindBase.platform, bindBase.scope, null, idToken, expireIn, null,
          tokenListener);
    }
  }

  @Override
  void startDirect(Bundle data) {
    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "3e030f1235549a390d334a08e978f344") != null) {
      return;
    }
    // Null unless this instance was built with the direct constructor and has not yet been
    // detached.
    if (directBase != null) {
      parseIdToken(data);
      userListener = directBase.new DirectCallback();
      directBase.client.sendIdToken(directBase.platform, directBase.scope,
          null, idToken, expireIn, null, userListener);
    }
  }

  @Override
  void detachLogin() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "88e7e23cb02fe65a8cb3c598ff20516c") != null) {
      return;
    }
    if (authListener != null) {
      authListener.cancel();
      authListener = null;
    }
    // After this, startLogin on this instance does nothing while loginBase stays null.
    loginBase = null;
  }

  @Override
  void detachBind() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3c0352bc5e9acc83fd4634bfdd061f00") != null) {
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
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "916728a92982ac7c6179802bdd4af3fa") != null) {
      return;
    }
    if (userListener != null) {
      userListener.cancel();
      userListener = null;
    }
    directBase = null;
  }

  /**
   * Registered in BasePlatform under the google key; each call builds a new strategy tied to one
   * base.
   */
  public static class IdTokenFactory implements AuthStrategy.StrategyFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    IdTokenFactory() {}

    @Override
    public AuthStrategy createForLogin(AuthLoginBase login) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{login}, this, changeQuickRedirect, false, "ff4c1d24bf59932384d134b1582038e4");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new IdTokenPlatform(login);
    }

    @Override
    public AuthStrategy createForBind(AuthBindBase bind) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bind}, this, changeQuickRedirect, false, "e448abf65054822f6acb5543a7d4ea5b");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new IdTokenPlatform(bind);
    }

    @Override
    public AuthStrategy createForDirect(AuthDirectBase direct) {
      PatchProxyResult proxy = PatchProxy.proxy(new Object[]{direct}, this, changeQuickRedirect, false, "44a0bf6b80305e9972d74d8746d640d1");
      if (proxy != null) {
        return (AuthStrategy) proxy.result;
      }
      return new IdTokenPlatform(direct);
    }
  }

}
