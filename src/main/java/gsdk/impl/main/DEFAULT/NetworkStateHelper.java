/*
 * Maps the active network to a small code for callers that need a number rather than a type: 0
 * none, 1 mobile, 2 Wi-Fi, 3 anything else.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network: 0 none, 1 mobile, 2 Wi-Fi, 3 other.
 */
public class NetworkStateHelper {
    public static final NetworkStateHelper INSTANCE = new NetworkStateHelper();

    public int getNetState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as having no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is present but not connected, for example one still connecting, counts as
        // 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_MOBILE:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            default:
                // Connected types other than mobile and Wi-Fi, such as Ethernet or Bluetooth, all
                // fall here.
                return 3;
        }
    }
}
