/*
 * Reads back the BOE and sandbox switches that DebugFlagManager stores, from the same preferences
 * file and keys; a switch never set reads as false.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;

public class DebugSwitchInfo {
    public static boolean isBoeFlagOpen(Context context) {
        return context.getSharedPreferences(DebugFlagManager.SP_NAME, Context.MODE_PRIVATE).getBoolean("boe_flag_open", false);
    }

    public static boolean isSandBoxFlagOpen(Context context) {
        return context.getSharedPreferences(DebugFlagManager.SP_NAME, Context.MODE_PRIVATE).getBoolean("sandbox_flag_open", false);
    }
}
