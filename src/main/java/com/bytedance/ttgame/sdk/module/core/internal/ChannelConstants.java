package com.bytedance.ttgame.sdk.module.core.internal;

import com.bytedance.ttgame.channel.commondep.MiscUtilKt;

public final class ChannelConstants {
    /**
     * The GSDK server: config.json "gsdk_server_url", as read when this class is first used.
     */
    public static String GSDK_SERVER_URL = MiscUtilKt.getServerUrl();

    private ChannelConstants() {
    }
}
