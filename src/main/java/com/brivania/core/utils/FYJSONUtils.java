package com.brivania.core.utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FYJSONUtils {

    /**
     * Text that is no JSON object (null included) gives an empty object, so callers can read
     * it with opt* at once.
     */
    public static JSONObject jsonToJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Each value is kept as its text.
     */
    public static Map<String, String> jsonToMap(String json) {
        JSONObject jsonObject = jsonToJSONObject(json);
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, jsonObject.optString(key));
        }
        return map;
    }
}
