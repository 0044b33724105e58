/*
 * Runs push work on one background thread. getInstance lazily creates a single PushThread whose
 * MessageHandler is bound to the looper of a HandlerThread, either one supplied earlier through
 * setHandlerThread or one the constructor creates and starts itself. Callers queue Runnables
 * through post or postDelayed, and they run one after another on that thread. setHandlerThread has
 * to run before the first getInstance to change which thread does the work.
 */
package gsdk.library.wrapper_push;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.MessageHandler;

public class PushThread implements MessageHandler.Callback {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set only when the constructor starts its own thread; from then on setHandlerThread ignores
     * any new thread.
     */
    private static boolean threadStarted = false;
    private static HandlerThread handlerThread = null;
    private static PushThread instance;

    public static void setHandlerThread(HandlerThread hThread) {
        if (threadStarted || hThread == null) {
            return;
        }
        handlerThread = hThread;
    }

    public static PushThread getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, quickRedirect, true, "dd6c77add161574fbb5780c7a993f6f9");
        if (result != null) {
            return (PushThread) result.result;
        }
        // Double-checked creation under the class lock, so the constructor, and any thread it
        // starts, runs only once.
        if (instance == null) {
            synchronized (PushThread.class) {
                if (instance == null) {
                    instance = new PushThread();
                }
            }
        }
        return instance;
    }

    private final MessageHandler handler;

    private PushThread() {
        // A supplied thread is used as it is and is not started here. HandlerThread.getLooper
        // blocks until a started thread has a looper, and returns null if the thread is not alive.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("PushThreadHandler");
            handlerThread.start();
            threadStarted = true;
        }
        this.handler = new MessageHandler(handlerThread.getLooper(), this);
    }


    public Looper getLooper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, quickRedirect, false, "aa40dcc21479b99ce3f224f7cf0482b6");
        if (result != null) {
            return (Looper) result.result;
        }
        return handlerThread.getLooper();
    }

    public MessageHandler getHandler() {
        return handler;
    }


    public void post(Runnable r) {
        if (PatchProxy.proxy(new Object[]{r}, this, quickRedirect, false, "9915e94a3eb78eebfe0068a8bf14f68f") != null) {
            return;
        }
        postDelayed(r, 0L);
    }


    public void postDelayed(Runnable r, long delay) {
        if (PatchProxy.proxy(new Object[]{r, new Long(delay)}, this, quickRedirect, false, "1ff323fce032bb823694d062e2cb319b")
                != null) {
            return;
        }
        // Zero or negative delays post for immediate execution; for example, a delay of -50
        // behaves like 0.
        if (delay <= 0) {
            handler.post(r);
        } else {
            handler.postDelayed(r, delay);
        }
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
