package cn.com.chinatelecom.account.api.thread;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One shared worker thread, so submitted tasks run one at a time, in submission order.
     */
    private static Executor backgroundExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable command) {
        // A hotfix patch may take over this call
        if (PatchProxy.proxy(new Object[]{command}, null, changeQuickRedirect, true, "79072d607d39fc8615d6edb9ddb00e1f") != null) {
            return;
        }
        backgroundExecutor.execute(command);
    }
}
