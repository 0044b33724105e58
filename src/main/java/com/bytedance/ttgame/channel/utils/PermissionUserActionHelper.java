package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import org.json.JSONObject;

/**
 * Keeps the game's info (name, what it uses each permission for) that the permission prompts show.
 */
public class PermissionUserActionHelper {
    public static void setGameInfo(Context context, JSONObject infoData) {
        context.getSharedPreferences("gsdk_permission", Context.MODE_PRIVATE).edit()
                .putString("game_info", infoData == null ? null : infoData.toString()).apply();
    }
}
