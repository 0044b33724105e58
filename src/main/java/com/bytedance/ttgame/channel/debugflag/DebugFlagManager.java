package com.bytedance.ttgame.channel.debugflag;

import android.content.Context;

/**
 * The developer switches the game can turn on: debug mode, the BOE test environment (with its
 * header) and the sandbox. They are kept in the "shared_prefs_doraemon" preferences and take
 * effect at the next start.
 */
public class DebugFlagManager {
    public static final String SP_NAME = "shared_prefs_doraemon";
    private static final DebugFlagManager INSTANCE = new DebugFlagManager();

    public static DebugFlagManager get() {
        return INSTANCE;
    }

    private void put(Context context, String key, boolean value) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public void startDebug(Context context) {
        put(context, "debug_flag_open", true);
    }

    public void stopDebug(Context context) {
        put(context, "debug_flag_open", false);
    }

    public void setBoeflag(Context context, boolean enable, String boeHeader) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("boe_flag_open", enable).putString("boe_header", boeHeader).apply();
    }

    public void startSandBox(Context context) {
        put(context, "sandbox_flag_open", true);
    }

    public void stopSandBox(Context context) {
        put(context, "sandbox_flag_open", false);
    }
}
