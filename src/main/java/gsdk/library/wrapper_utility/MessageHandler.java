/*
 * Delivers messages from the given Looper's queue to a Callback on that Looper's thread, so
 * callers can handle messages without subclassing Handler.
 */
package gsdk.library.wrapper_utility;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes every message it receives to a Callback.
 */
public class MessageHandler extends Handler {
    private final Callback callback;

    public MessageHandler(Looper looper, Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback, each message is taken off the queue and dropped.
        if (callback != null) {
            callback.handleMsg(msg);
        }
    }

    public interface Callback {
        void handleMsg(Message msg);
    }
}
