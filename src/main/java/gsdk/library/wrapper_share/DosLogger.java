/*
 * Thin wrapper over android.util.Log that adds "DOS:" to every tag, so tag "Share" is logged as
 * "DOS:Share". Debug and info messages are written only while the shared static flag debugEnabled
 * is true; warnings are always written.
 */
package gsdk.library.wrapper_share;

import android.util.Log;

public class DosLogger {
    private static final String TAG_PREFIX = "DOS:";

    /**
     * Public and mutable, so any caller can switch debug and info logging on or off for the whole
     * process.
     */
    public static boolean debugEnabled = false;

    public static void logDebug(String tag, String message) {
        if (debugEnabled) {
            Log.d(TAG_PREFIX + tag, message);
        }
    }

    public static void logDebugWithThrowable(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            Log.d(TAG_PREFIX + tag, message, tr);
        }
    }

    public static void logInfo(String tag, String message) {
        if (debugEnabled) {
            Log.i(TAG_PREFIX + tag, message);
        }
    }

    public static void logInfoWithThrowable(String tag, String message, Throwable tr) {
        if (debugEnabled) {
            Log.i(TAG_PREFIX + tag, message, tr);
        }
    }

    /**
     * Not gated by debugEnabled, unlike the debug and info methods.
     */
    public static void logWarn(String tag, String message) {
        Log.w(TAG_PREFIX + tag, message);
    }

    public static void logWarnWithThrowable(String tag, String message, Throwable tr) {
        Log.w(TAG_PREFIX + tag, message, tr);
    }

}
