/*
 * Answers network questions for the account code and forwards HTTP requests to a configurable
 * client. isConnected and getNetworkType2 read the active network from the system
 * ConnectivityManager; getNetworkType2 also asks TelephonyManager for the mobile sub-type to pick
 * a NetworkType. The three sendRequest overloads fetch the RequestClient from the AccountSettings
 * singleton on every call and pass their arguments straight through, so a client must be set there
 * before requests can run. Each static method first offers its arguments to PatchProxy and returns
 * that result when it is not null.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.Map;

public class NetworkUtils2 {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Network kinds with fixed integer codes. The codes do not follow declaration order (MOBILE_4G
     * is 5 while WIFI is 4), so use getCode rather than ordinal when a number is needed.
     */
    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5),
        ;

        public static ChangeQuickRedirect patchRedirect;
        final int code;

        NetworkType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public static boolean isConnected(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "a3f2fcf814baca4e9df4e85d87752ae8");
        if (proxyResult != null) {
            return (boolean) proxyResult.result;
        }
        // Any exception, such as a null context or a missing service, is reported as not
        // connected.
        try {
            ConnectivityManager connectivity =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static NetworkType getNetworkType2(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "753aafbcf73ca805d4d33c0f61af514b");
        if (proxyResult != null) {
            return (NetworkType) proxyResult.result;
        }
        // Stays NONE when there is no active network or the active network is not available.
        NetworkType netType = NetworkType.NONE;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {

                int nType = info.getType();
                if (1 == nType) {
                    netType = NetworkType.WIFI;
                } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                    int nSubType = ((TelephonyManager)
                            context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();

                    // UMTS, the HSPA family, EHRPD and the EVDO sub-types count as 3G, and LTE
                    // counts as 4G. Every other sub-type, including unknown ones, falls to plain
                    // MOBILE, so this method never returns MOBILE_2G.
                    switch (nSubType) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            netType = NetworkType.MOBILE_3G;
                            break;

                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netType = NetworkType.MOBILE_4G;
                            break;
                        default:
                            netType = NetworkType.MOBILE;
                            break;
                    }


                } else {
                    // Any active network type other than the two handled above is reported as
                    // MOBILE.
                    netType = NetworkType.MOBILE;
                }
            }
        } catch (Throwable e) {
            // A failure while probing, for example a missing telephony service, gives MOBILE
            // rather than NONE.
            netType = NetworkType.MOBILE;
        }

        return netType;
    }

    public static ApiResponse2 sendRequest(int method, String url, List<RequestItem> postParams) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, url, postParams}, null, patchRedirect, true, "6488a6e8879be161d4a9024aa87ca194");
        if (proxyResult != null) {
            return (ApiResponse2) proxyResult.result;
        }
        // With no client configured, the request is not sent and null is returned, so callers must
        // handle a null response. Exceptions thrown by the client propagate to the caller.
        RequestClient client = AccountSettings.getInstance().getRequestClient();
        if (client != null) {
            return client.execute(method, url, postParams);
        }
        return null;
    }

    public static ApiResponse2 sendRequest(int method, String url, Map<String, String> headers, List<RequestItem> postParams) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, url, headers, postParams}, null, patchRedirect, true, "ca644414a0d70013159b12d3b4d91452");
        if (proxyResult != null) {
            return (ApiResponse2) proxyResult.result;
        }
        RequestClient client = AccountSettings.getInstance().getRequestClient();
        if (client != null) {
            return client.execute(method, url, headers, postParams);
        }
        return null;
    }
    
    /**
     * This overload also hands a media type and a body string to the client, along with the
     * headers and request items.
     */
    public static ApiResponse2 sendRequest(int method, String url, Map<String, String> headers, String mediaType,
                                                  String body, List<RequestItem> requestItems) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{method, url, headers, mediaType, body, requestItems}, null, patchRedirect, true, "d962ab6731fc7b72bc4655f3b0e82fb6");
        if (proxyResult != null) {
            return (ApiResponse2) proxyResult.result;
        }
        
        RequestClient client = AccountSettings.getInstance().getRequestClient();
        if (client != null) {
            return client.execute(method, url, headers, mediaType, body, requestItems);
        }
        return null;
    }

}
