package gsdk.library.wrapper_account;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONArray;

public class VerifyThreadManager {
    /**
     * Message codes read by VerifyHandler. Codes 1, 2 and 10 have no case, and any unknown code is
     * ignored.
     */
    public static final int MSG_CALLBACK = 8;
    public static final int MSG_CHECK = 7;
    public static final int MSG_CLEAR = 5;
    public static final int MSG_DATA = 6;
    public static final int MSG_INIT = 3;
    public static final int MSG_RELEASE = 11;
    public static final int MSG_RESULT = 9;
    public static final int MSG_STOP = 4;
    public static ChangeQuickRedirect redirect;
    /**
     * Both fields are volatile because start writes them under a lock while the send methods read
     * them without one.
     */
    private volatile HandlerThread handlerThread;
    private volatile VerifyHandler mHandler;

    public class VerifyHandler extends Handler {
        public static ChangeQuickRedirect redirect;

        private VerifyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, redirect, false, "593cfba60875590ecbd266a03aaae54e") != null) {
                return;
            }
            int i = message.what;
            // The case labels use raw numbers equal to the MSG_ constants: 3 is MSG_INIT, 4
            // MSG_STOP, 5 MSG_CLEAR, 6 MSG_DATA and 9 MSG_RESULT. MSG_RELEASE is handled outside
            // the switch.
            if (i != MSG_RELEASE) {
                switch (i) {
                    case 3:
                        TuringEventReporter.flushEventQueue();
                        return;
                    case 4:
                        // For MSG_STOP and MSG_RESULT the sender must put an ApiCallback in obj,
                        // or the cast fails on the verify thread.
                        TuringEventReporter.handleDataRequest((ApiCallback) message.obj);
                        return;
                    case 5:
                        TuringEventReporter.flushEvents();
                        return;
                    case 6:
                        VerifyThreadManager.this.handleJsonMessage(message);
                        return;
                    case MSG_CHECK:
                        VerifyThreadManager.this.checkTimeout();
                        return;
                    case MSG_CALLBACK:
                        VerifyThreadManager.this.handleCallback(message);
                        return;
                    case 9:
                        TuringEventReporter.handleTouchRequest((ApiCallback) message.obj);
                        return;
                    default:
                        return;
                }
            } else {
                TuringEventReporter.clearTouches();
            }
        }
    }

    /**
     * Holds the instance so it is created when getInstance first touches this class. JVM class
     * initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static ChangeQuickRedirect redirect;
        private static VerifyThreadManager INSTANCE = new VerifyThreadManager();

        private InstanceHolder() {
        }
    }

    private VerifyThreadManager() {
    }

    public static VerifyThreadManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, redirect, true, "a60f7b076fbd82d39e65debdd82e63d1");
        return proxy != null ? (VerifyThreadManager) proxy.result : InstanceHolder.INSTANCE;
    }

    public void start() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "3dd7d3ec06da8608abff87ae09dd1ec2") != null) {
            return;
        }
        // The fast path skips the lock once a handler exists. The inner check on handlerThread
        // stops two racing callers from creating two threads, and any later start is a no-op.
        if (this.mHandler == null) {
            synchronized (VerifyThreadManager.class) {
                if (this.handlerThread == null) {
                    this.handlerThread = new HandlerThread("TuringVerifyThread");
                    this.handlerThread.start();
                    // getLooper on a started HandlerThread waits until its looper is ready, so the
                    // handler is never built on a null looper.
                    this.mHandler = new VerifyHandler(this.handlerThread.getLooper());
                }
            }
        }
    }

    /**
     * Precondition: start has run, since handlerThread is null before that.
     */
    public Looper getLooper() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, redirect, false, "71e847479d035df5e46d3aff41c9b6be");
        return proxy != null ? (Looper) proxy.result : this.handlerThread.getLooper();
    }

    public void sendMessage(int i, Object obj) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), obj}, this, redirect, false, "30e992dd6036911918ff4cfd88e64abf") != null) {
            return;
        }
        if (this.mHandler != null) {
            Message obtainMessage = this.mHandler.obtainMessage(i, obj);
            this.mHandler.sendMessage(obtainMessage);
        }
    }

    public void sendMessage(int i, int i2, int i3, Object obj) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), Integer.valueOf(i2), Integer.valueOf(i3), obj}, this, redirect, false, "91d84df29704187ee05e31aa613eeb23") != null) {
            return;
        }
        if (this.mHandler != null) {
            Message obtainMessage = this.mHandler.obtainMessage(i, i2, i3, obj);
            this.mHandler.sendMessage(obtainMessage);
        }
    }

    /**
     * j is the delay in milliseconds. With no handler yet, the message is dropped rather than
     * held.
     */
    public void sendMessageDelayed(int i, Object obj, long j) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i), obj, new Long(j)}, this, redirect, false, "146d1e6cf055c72f27f774d2a9f78959") != null) {
            return;
        }
        if (this.mHandler != null) {
            Message obtainMessage = this.mHandler.obtainMessage(i, obj);
            this.mHandler.sendMessageDelayed(obtainMessage, j);
        }
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, redirect, false, "ca5eb0761c3055bdac0af9d8cea2783a") != null) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.post(runnable);
        }
    }

    /**
     * Removes only pending messages with that code; a message already being handled is not
     * stopped.
     */
    public void removeMessages(int i) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(i)}, this, redirect, false, "91bb04cd9c7ea34e20a264c792a350b6") != null) {
            return;
        }
        if (this.mHandler != null) {
            this.mHandler.removeMessages(i);
        }
    }

    private void handleJsonMessage(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, redirect, false, "71f2736d114440713d11490080d44efc") != null) {
            return;
        }
        // A null obj is skipped; a non-null obj must be a JSONArray.
        if (message.obj != null) {
            TuringEventReporter.sendReport((JSONArray) message.obj);
        }
    }

    /**
     * Self-rescheduling loop: each time replayStoredEvent returns true, another MSG_CHECK is
     * queued 500 ms later. Checks repeat every half second until it returns false or the pending
     * check is removed.
     */
    private void checkTimeout() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "3ec3871ff53900b16af9587580fae679") != null) {
            return;
        }
        if (TuringEventReporter.replayStoredEvent()) {
            sendMessageDelayed(MSG_CHECK, null, 500);
        }
    }

    private void handleCallback(Message message) {
        if (PatchProxy.proxy(new Object[]{message}, this, redirect, false, "c900f87d8735981ef9386aa47fa7acf2") != null) {
            return;
        }
        // obj must be a VerifyDialog, and onCallback then runs on the verify thread rather than
        // the main thread.
        if (message.obj != null) {
            ((VerifyDialog) message.obj).onCallback();
        }
    }
}
