package com.bytedance.ttgame.channel.utils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;

/**
 * Tells the deep links meant for the SDK's router: those with the scheme named in the config
 * ("router_scheme").
 */
public class RouterUtil {
    public static boolean isRouteMatch(String scheme) {
        SdkConfig config = SdkCoreData.getInstance().getConfig();
        return scheme != null && config != null && scheme.equals(config.rawConfig.optString("router_scheme", null));
    }
}
