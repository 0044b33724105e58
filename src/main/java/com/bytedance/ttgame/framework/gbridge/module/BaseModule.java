package com.bytedance.ttgame.framework.gbridge.module;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge module: its @GBridgeMethod methods are reached from the script side over its tunnel.
 */
public interface BaseModule {

    String getBridgeTunnel();

    /**
     * Puts a value into an event or result object; a value JSON cannot hold is left out.
     */
    static void add(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
