// Stand-in for the AppLog event SDK (not served by any registry): the events it would upload are
// written to the log under the tag "AppLog".
package com.ss.android.common.lib;

import android.util.Log;
import org.json.JSONObject;

public class AppLogNewUtils {
    public static void onEventV3(String event, JSONObject params) {
        Log.d("AppLog", event + " " + params);
    }
}
