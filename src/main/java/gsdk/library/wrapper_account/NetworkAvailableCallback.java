/*
 * Reports a network found by the connectivity system to a NetworkResultListener and cancels the
 * owner's pending TimeoutTimer. It shares owner.timeoutTimer with that timer: whichever side finds
 * the field non-null acts and then clears it.
 */
package gsdk.library.wrapper_account;

import android.net.ConnectivityManager;
import android.net.Network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络可用回调：取消超时计时器，并把获取到的网络交给监听者
 */
public final class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback {
    public static ChangeQuickRedirect quickRedirect;
    private ConnectionTask owner;
    private NetworkResultListener listener;

    /* package */ NetworkAvailableCallback(ConnectionTask owner, NetworkResultListener listener) {
        super();
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onAvailable(Network network) {
        if (PatchProxy.proxy(new Object[]{network}, this, quickRedirect, false, "b4c99108c4da11cd1c5c39ac60edd75d") != null) {
            return;
        }
        super.onAvailable(network);
        try {
            // A null timer means the timeout already expired or an earlier callback won, so this
            // network is ignored.
            if (owner.timeoutTimer != null) {
                owner.timeoutTimer.cancel();
                // Clearing the field makes a still-pending TimeoutTimer.onFinish report nothing.
                owner.setTimeoutTimer(null);
                if (listener != null) {
                    listener.onResult(true, network);
                }
            }
        } catch (Exception e) {
            // Failures in cancel or in the listener land here, so a listener whose success call
            // throws is then called again with false.
            if (listener != null) {
                listener.onResult(false, null);
            }
        }
    }

}
