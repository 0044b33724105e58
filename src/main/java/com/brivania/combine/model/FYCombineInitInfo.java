package com.brivania.combine.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's FY app and channel ids, and the combine extras of its channel (e.g. "app_id" of the
 * channel, "type" "single" for login without a channel account).
 */
public class FYCombineInitInfo {
    private String appId;
    private String channelId;
    private Map<String, String> combineExtra = new HashMap<>();

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public Map<String, String> getCombineExtra() {
        return combineExtra;
    }

    public void setCombineExtra(Map<String, String> combineExtra) {
        this.combineExtra = combineExtra;
    }
}
