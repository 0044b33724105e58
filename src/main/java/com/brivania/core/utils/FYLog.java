/*
 * Writes debug and info messages to the Android log under one fixed tag; a null message is logged
 * as the text "null".
 */
package com.brivania.core.utils;

import android.util.Log;

public class FYLog {
    private static final String TAG = "FYLog";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
