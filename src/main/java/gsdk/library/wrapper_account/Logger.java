package gsdk.library.wrapper_account;

import android.util.Log;

/**
 * Log of the cloud-game bridge and its message channel. Debug lines (debug, log) print only after
 * setDebug(true); setEnabled(false) silences every line. A handler set with setLogHandler gets each
 * printed line as well.
 */
public class Logger {
    private static final String TAG = "CloudGame";

    public interface LogHandler {
        void onLog(String msg);
    }

    private static boolean enabled = true;
    private static boolean debug = false;
    private static LogHandler logHandler;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void setDebug(boolean debug) {
        Logger.debug = debug;
    }

    public static void setLogHandler(LogHandler handler) {
        logHandler = handler;
    }

    public static void debug(String msg) {
        if (debug) {
            print(Log.DEBUG, msg);
        }
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        print(Log.INFO, msg);
    }

    public static void error(String msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int priority, String msg) {
        if (!enabled) {
            return;
        }
        Log.println(priority, TAG, String.valueOf(msg));
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.onLog(msg);
        }
    }
}
