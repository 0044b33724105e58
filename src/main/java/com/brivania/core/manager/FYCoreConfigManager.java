package com.brivania.core.manager;

import com.brivania.core.utils.FYStringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's ids and the FY server URLs. The URLs come only from the dev URL map
 * (FYCombine.setDevURLMap); a key that is not in it gives "".
 */
public class FYCoreConfigManager {
    private static FYCoreConfigManager instance;
    public String FY_GAME_APPID = "";
    public String FY_GAME_CHANNELID = "";
    private Map<String, String> devURLMap = new HashMap<>();

    public static FYCoreConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCoreConfigManager();
        }
        return instance;
    }

    public void setDevURLMap(Map<String, String> map) {
        devURLMap = map == null ? new HashMap<String, String>() : map;
    }

    public String getURL(String key) {
        return FYStringUtils.clearNull(devURLMap.get(key));
    }
}
