/*
 * Builder for one log event: chained setters fill top-level params and an extra JSON object, and
 * netWorkReport writes extra into the params as text and sends them with no response listener.
 */
package com.brivania.core.trace;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.volley.FYVolley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one event for the FY log server and sends it once, without queueing or retry.
 */
public class FYCLogService {
    private static final String URL_KEY = "clog";
    private final Map<String, String> params = new HashMap<>();
    private final JSONObject extra = new JSONObject();

    /**
     * Each call returns a fresh builder, so events never share params or extras.
     */
    public static FYCLogService init() {
        return new FYCLogService();
    }

    public FYCLogService eventId(String eventId) {
        params.put("event_id", eventId);
        return this;
    }

    public FYCLogService desc(String desc) {
        params.put("desc", desc);
        return this;
    }

    public FYCLogService project(String project) {
        params.put("project", project);
        return this;
    }

    public FYCLogService projectVersion(String projectVersion) {
        params.put("project_version", projectVersion);
        return this;
    }

    public FYCLogService addExtra(String key, String value) {
        putExtra(key, value);
        return this;
    }

    /**
     * JSON object text is kept as an object; other text as it is.
     */
    public FYCLogService addJsonExtra(String key, String json) {
        try {
            putExtra(key, new JSONObject(json));
        } catch (JSONException e) {
            // Text that is no JSON object, e.g. "abc" or "[1]", is stored as a plain string.
            putExtra(key, json);
        }
        return this;
    }

    public FYCLogService addNetCodeExtra(Map headers) {
        if (headers != null) {
            // A missing statusCode gives null, and org.json's put with a null value removes the
            // key, so net_code is then left out.
            putExtra("net_code", headers.get("statusCode"));
        }
        return this;
    }

    public void netWorkReport() {
        // Extra is turned into text here, so extras added after this call are not sent; a second
        // call sends the event again.
        params.put("extra", extra.toString());
        new FYVolley(1).request(FYCoreConfigManager.getInstance().getURL(URL_KEY), params, null);
    }

    private void putExtra(String key, Object value) {
        try {
            extra.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
