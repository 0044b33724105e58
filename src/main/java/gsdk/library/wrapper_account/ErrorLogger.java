package gsdk.library.wrapper_account;

import android.util.Log;

/**
 * Logs exceptions that a bridge handler catches and does not pass on.
 */
public class ErrorLogger {
    private static final String TAG = "ErrorLogger";

    public static void logError(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
