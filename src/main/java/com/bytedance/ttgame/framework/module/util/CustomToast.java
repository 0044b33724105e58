/*
 * Shows a short toast through the application context of whatever context is passed.
 */
package com.bytedance.ttgame.framework.module.util;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {
    public static void showToast(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
