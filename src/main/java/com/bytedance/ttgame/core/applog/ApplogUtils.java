package com.bytedance.ttgame.core.applog;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;

public class ApplogUtils {
    /** The channel the event log is tagged with: the config's channel. */
    public static String getChannel(Context context, SdkConfig config) {
        return config == null ? null : config.channel;
    }
}
