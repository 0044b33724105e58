/*
 * Lets code handle messages on a chosen Looper without subclassing Handler: every message this
 * handler receives goes straight to the MessageCallback given at construction.
 */
package gsdk.impl.main.DEFAULT;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

/**
 * Handler that hands every message to its callback.
 */
public class FrankieHandler extends Handler {
    public interface MessageCallback {
        void handleMsg(@NonNull Message msg);
    }

    private final MessageCallback callback;

    public FrankieHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        // Runs on the looper's thread; a null callback makes this throw.
        callback.handleMsg(msg);
    }
}
