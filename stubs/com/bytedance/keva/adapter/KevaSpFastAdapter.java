// Stand-in for the Keva key-value store (not served): its SharedPreferences face, here plain
// SharedPreferences of the same name.
package com.bytedance.keva.adapter;

import android.content.Context;
import android.content.SharedPreferences;

public class KevaSpFastAdapter {
    public static SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean multiProcess) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
