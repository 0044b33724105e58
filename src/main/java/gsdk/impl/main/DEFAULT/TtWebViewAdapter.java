/*
 * Keeps process-wide slots for the host's event reporter, logger, crash-log listener and status
 * listener, and reports which WebView serves. Each setter only stores into a volatile field, so
 * the last call wins and null clears the slot; their Context arguments are not used.
 * getCrashUserData returns a one-entry immutable map. onCrashUserDataCollected sends the current
 * use status to the crash-log listener when one is set.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;

import com.bytedance.lynx.webview.TTWebSdk;

import java.util.Collections;
import java.util.Map;

/**
 * Holds the reporters, logger and listeners the host gives the TTWebView kernel, and what the
 * kernel adds to crash reports.
 */
public class TtWebViewAdapter {
    private static volatile TtWebViewEventReporter sEventReporter;
    private static volatile TtWebViewLogger sLogger;
    private static volatile TtWebViewCrashLogListener sCrashLogListener;
    private static volatile TtWebViewStatusListener sStatusListener;

    /**
     * 1 while the TTWebView kernel serves WebViews, 0 while the system WebView does.
     */
    public static int getUseStatus() {
        return TTWebSdk.isTTWebView() ? 1 : 0;
    }

    public static void setEventReporter(Context context, TtWebViewEventReporter reporter) {
        sEventReporter = reporter;
    }

    public static void setLogger(Context context, TtWebViewLogger logger) {
        sLogger = logger;
    }

    public static void setCrashLogListener(Context context, TtWebViewCrashLogListener listener) {
        sCrashLogListener = listener;
    }

    public static void setStatusListener(Context context, TtWebViewStatusListener listener) {
        sStatusListener = listener;
    }

    public static Map<String, String> getCrashUserData() {
        return Collections.singletonMap("TTWebViewSdkVersion", SdkBuildConfig.SDK_VERSION);
    }

    public static void onCrashUserDataCollected() {
        // Reading the volatile field once into a local keeps a concurrent setter from nulling it
        // between the check and the call.
        TtWebViewCrashLogListener listener = sCrashLogListener;
        if (listener != null) {
            listener.onLog("crash user data collected, UseStatus " + getUseStatus());
        }
    }
}
