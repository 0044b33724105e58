package gsdk.library.wrapper_utility;

import android.util.Log;

/**
 * Logcat output of the SDK's libraries; lines below the set level (a android.util.Log priority,
 * DEBUG at first) are dropped.
 */
public final class Logger {
    private static volatile int logLevel = Log.DEBUG;

    private Logger() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void d(String tag, String msg) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (logLevel <= Log.WARN) {
            Log.w(tag, msg);
        }
    }
}
