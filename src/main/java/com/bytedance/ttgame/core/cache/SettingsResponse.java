package com.bytedance.ttgame.core.cache;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * The settings server's answer: {"code":0,"data":{"settings":{...},"vid_info":{...}}}.
 */
public class SettingsResponse {
    private int code = -1;
    private Data data;

    public boolean isSuccess() {
        return code == 0;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        // Kept as JSON, so a number reads back as published (a Map would hold Doubles: 5 as 5.0).
        private JsonObject settings;
        @SerializedName("vid_info")
        private Map<String, Object> vidInfos;

        public JsonObject getSettings() {
            return settings;
        }

        public Map<String, Object> getVidInfos() {
            return vidInfos;
        }
    }
}
