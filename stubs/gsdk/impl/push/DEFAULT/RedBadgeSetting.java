// Stand-in for the push SDK: the app-icon red badge switch and its strategy, kept in shared
// preferences.
package gsdk.impl.push.DEFAULT;

import android.content.Context;
import android.content.SharedPreferences;

public final class RedBadgeSetting {
    private static RedBadgeSetting instance;
    private final SharedPreferences prefs;

    private RedBadgeSetting(Context context) {
        prefs = context.getSharedPreferences("push_sdk_red_badge", Context.MODE_PRIVATE);
    }

    public static synchronized RedBadgeSetting getInstance(Context context) {
        if (instance == null) {
            instance = new RedBadgeSetting(context.getApplicationContext());
        }
        return instance;
    }

    public void setRedBadgeShow(boolean show) {
        prefs.edit().putBoolean("show", show).apply();
    }

    public void setRedBadgeConfig(String config) {
        prefs.edit().putString("config", config).apply();
    }
}
