package com.bytedance.ttgame.channel.utils;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;

/**
 * Applies the developer switches of DebugFlagManager to the config of this start.
 */
public class DebugSdkUtils {
    public static void setEnvironment(SdkConfig config, Context context) {
        if (DebugSwitchInfo.isBoeFlagOpen(context)) {
            config.mIsBoe = true;
        }
        if (DebugSwitchInfo.isSandBoxFlagOpen(context)) {
            config.mIsSandBox = true;
        }
    }
}
