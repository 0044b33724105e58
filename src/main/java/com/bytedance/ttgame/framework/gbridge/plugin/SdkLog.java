/*
 * Passes bridge log lines straight to Android's Log at verbose or info level.
 */
package com.bytedance.ttgame.framework.gbridge.plugin;

import android.util.Log;

/**
 * Log of the bridge modules.
 */
public class SdkLog {

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
