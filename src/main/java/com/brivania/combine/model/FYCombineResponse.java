/*
 * Result handed to the game and container callbacks; message and extra message start as "" so
 * toJSON never writes them as null, and data collects keyed values such as order_id.
 */
package com.brivania.combine.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A result for the game: status 0 is success. The data values are read by key; toJSON gives
 * {"status", "message", "extra_message", "data"}.
 */
public class FYCombineResponse {
    /**
     * Defaults to 0, so a response whose status is never set reads as success.
     */
    private int status;
    private String message = "";
    private String extraMessage = "";
    /**
     * setDataValue on an existing key replaces its value.
     */
    private final Map<String, Object> data = new HashMap<>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExtraMessage() {
        return extraMessage;
    }

    public void setExtraMessage(String extraMessage) {
        this.extraMessage = extraMessage;
    }

    public Object getDataValue(String key) {
        return data.get(key);
    }

    public void setDataValue(String key, Object value) {
        data.put(key, value);
    }

    public String toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("status", status);
            json.put("message", message);
            json.put("extra_message", extraMessage);
            // The map becomes a nested object; a JSONObject value, such as the create-order data,
            // stays an object.
            json.put("data", new JSONObject(data));
        } catch (JSONException e) {
            // Only printed: the text then lacks the field that failed and any after it.
            e.printStackTrace();
        }
        return json.toString();
    }
}
