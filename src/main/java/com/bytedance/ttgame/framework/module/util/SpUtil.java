/*
 * Reads and writes string and boolean values in private SharedPreferences. It uses the file
 * gsdk_sp unless the caller passes a file name.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own preferences: a key in the SDK's file, or in a file the caller names.
 */
public class SpUtil {
    private static final String SP_NAME = "gsdk_sp";

    private static SharedPreferences sp(String file, Context context) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferences(String key, Context context) {
        // A missing key reads as an empty string.
        return sp(SP_NAME, context).getString(key, "");
    }

    public static boolean getSharedPreferences(String key, Context context, boolean defValue) {
        // defValue is returned when the key is missing.
        return sp(SP_NAME, context).getBoolean(key, defValue);
    }

    public static void setSharedPreferences(String key, String value, Context context) {
        // apply() updates memory at once and writes to disk in the background, so no write failure
        // reaches the caller.
        sp(SP_NAME, context).edit().putString(key, value).apply();
    }

    public static void setSharedPreferences(String key, boolean value, Context context) {
        sp(SP_NAME, context).edit().putBoolean(key, value).apply();
    }

    /**
     * Writes to the named file instead of gsdk_sp, for example the flag another module reads from
     * its own file.
     */
    public static void setSharedPreferences(String file, String key, boolean value, Context context) {
        sp(file, context).edit().putBoolean(key, value).apply();
    }
}
