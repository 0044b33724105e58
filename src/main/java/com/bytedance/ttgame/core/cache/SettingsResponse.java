package com.bytedance.ttgame.core.cache;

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
        private Map<String, Object> settings;
        @SerializedName("vid_info")
        private Map<String, Object> vidInfos;

        public Map<String, Object> getSettings() {
            return settings;
        }

        public Map<String, Object> getVidInfos() {
            return vidInfos;
        }
    }
}
