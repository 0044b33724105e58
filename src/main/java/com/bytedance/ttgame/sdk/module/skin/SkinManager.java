package com.bytedance.ttgame.sdk.module.skin;

import android.content.Context;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;

/**
 * Starts each process on the default skin; init code then switches it when the game asks.
 */
public class SkinManager {
    public static final SkinManager INSTANCE = new SkinManager();

    public void init(Context context) {
        SkinConfig.color = "default";
    }
}
