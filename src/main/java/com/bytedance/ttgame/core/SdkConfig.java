package com.bytedance.ttgame.core;

import org.json.JSONObject;

/**
 * The game's SDK settings, read from the "app" object of its config file.
 */
public class SdkConfig {
    public JSONObject rawConfig;
    public String appId;
    public String channel;
    public String channelOp;
    public String mainActivityName;
    public String launchActivityName;
    public boolean hasSplash;
    public int splashInterval;
    public boolean mIsDebug;
    public boolean mIsSandBox;
    public boolean mIsBoe;
    public boolean isNeedPrivacyProtection;
    public boolean isPrivate;
    public boolean openLaunchTrace;

    /**
     * The channel as reported to the servers: its own setting, else the channel itself.
     */
    public String getChannelOp() {
        return channelOp != null && !channelOp.isEmpty() ? channelOp : channel;
    }
}
