/*
 * Counts down while a network is awaited and reports failure to the listener only if
 * owner.timeoutTimer is still set when time runs out. NetworkAvailableCallback clears that same
 * field on success, so an expiry after it finds null and stays silent.
 */
package gsdk.library.wrapper_account;

import android.os.CountDownTimer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 网络请求超时计时器，三秒后若计时器仍未被取消，则回调失败并清除计时器
 */
public final class TimeoutTimer extends CountDownTimer {
    public static ChangeQuickRedirect quickRedirect;
    private ConnectionTask owner;
    private NetworkResultListener listener;

    public TimeoutTimer(ConnectionTask owner, NetworkResultListener listener) {
        // 3000 ms total with 1000 ms ticks; onTick is empty, so only expiry matters.
        super(3000, 1000);
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onFinish() {
        if (PatchProxy.proxy(new Object[]{}, this, quickRedirect, false, "8db64e2329ece3740598b98363b2609a") != null) {
            return;
        }
        if (listener != null) {
            if (owner.timeoutTimer != null) {
                listener.onResult(false, null);
            }
        }
        // Cleared even when listener is null, so a later onAvailable finds no timer and reports
        // nothing.
        owner.setTimeoutTimer(null);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }

}
