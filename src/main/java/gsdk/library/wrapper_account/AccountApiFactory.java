/*
 * Keeps one static AuthConfig and uses it to build the AuthSession implementation handed to
 * callers, so setConfig must succeed before createAccountApi if the client is to get a config.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description：AccountApi工厂类
 */
public class AccountApiFactory {
  public static ChangeQuickRedirect changeQuickRedirect;

  private static AuthConfig config;

  public static boolean setConfig(final AuthConfig config) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, null, changeQuickRedirect, true, "94b59aeb54aa6667c0d86d6bc67400ee");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // A rejected config leaves the earlier one in place; the parameter shadows the field, hence
    // the class-qualified assignment below.
    if (config == null || TextUtils.isEmpty(config.clientKey)) {
      return false;
    }
    AccountApiFactory.config = config;
    return true;
  }

  public static AuthSession createAccountApi(final Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "70cd55a233e18d414e8a4e34009524f3");
    if (proxy != null) {
      return (AuthSession) proxy.result;
    }
    // Passes null until setConfig has accepted a config.
    final AccountClient client = ClientFactory.createClient(context, config);
    return new AuthSessionImpl(context, client);
  }
}
