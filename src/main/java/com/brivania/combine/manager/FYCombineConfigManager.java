package com.brivania.combine.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * The combine extras the game gave at init; a key not given reads as null.
 */
public class FYCombineConfigManager {
    private static FYCombineConfigManager instance;
    private Map<String, String> combineExtra = new HashMap<>();

    public static FYCombineConfigManager getInstance() {
        if (instance == null) {
            instance = new FYCombineConfigManager();
        }
        return instance;
    }

    public void setCombineExtra(Map<String, String> combineExtra) {
        this.combineExtra = combineExtra == null ? new HashMap<String, String>() : combineExtra;
    }

    public String getCombineExtra(String key) {
        return combineExtra.get(key);
    }
}
