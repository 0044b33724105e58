/*
 * Reports through ConnectivityManager whether the device has an active, connected network, and
 * returns false on any failure.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Description：网络工具类
 */
public class NetworkUtils {
  public static ChangeQuickRedirect changeQuickRedirect;

  public static boolean isNetworkAvailable(Context context) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, "8b8193e75751d6cbc004b651bb6b64aa");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    // Any exception, such as a null context or a missing network-state permission, yields false
    // instead of propagating.
    try {
      NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
      // A null active network means none is up.
      if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
        return false;
      }
      return true;
    } catch (Exception unused) {
      return false;
    }
  }
}
