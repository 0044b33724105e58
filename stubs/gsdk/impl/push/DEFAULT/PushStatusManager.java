// Stand-in for the push SDK: the player's push switches, kept in shared preferences.
package gsdk.impl.push.DEFAULT;

import android.content.Context;

public final class PushStatusManager {
    private static final PushStatusManager INSTANCE = new PushStatusManager();
    static final String PREFS = "push_sdk_status";

    private PushStatusManager() {
    }

    public static PushStatusManager getInstance() {
        return INSTANCE;
    }

    public void setPushEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", enabled).apply();
    }

    public void setPushPaused(Context context, boolean paused) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("paused", paused).apply();
    }

    /** Messages are delivered unless push was switched off or paused. */
    boolean isReceiving(Context context) {
        android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getBoolean("enabled", true) && !prefs.getBoolean("paused", false);
    }
}
