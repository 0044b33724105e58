// Stand-in for TTNet, the maker's network library (not served by any registry). It takes the
// callbacks a process registers and keeps whether the network was started; no native network
// kernel is loaded.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;
import org.json.JSONObject;

public class TTNetInit {
    /** The app's side of the network start. */
    public interface Depend {
    }

    /** Gets a report of each request. */
    public interface MonitorHook {
        void onRequestReport(JSONObject report);
    }

    private static volatile boolean initialized;
    private static volatile boolean kernelLoaded;
    private static volatile MonitorHook monitorHook;

    public static void tryInitTTNet(Context context, Application application, Depend depend, MonitorHook hook,
                                    Object extra, boolean isMainProcess) {
        monitorHook = hook;
        initialized = true;
    }

    public static void forceInitCronetKernel() {
        kernelLoaded = initialized;
    }
}
