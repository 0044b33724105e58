/*
 * Holds one queued request's id, URL and params, and converts it to and from a flat map of strings
 * for storage; a round trip keeps id, URL and the params' text values but not the failure count.
 */
package com.brivania.core.queue;

import com.brivania.core.utils.FYJSONUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One request of FYRequestQueue. getMap and getTask turn it into a flat map of text (params as
 * JSON) for storage and back.
 */
public class FYRequestQueueTask {
    private final String taskId;
    private final String url;
    private Map params;
    /**
     * Not part of getMap, so a task rebuilt by getTask starts at 0.
     */
    private int failureTimes;

    public FYRequestQueueTask(String taskId, String url, Map params) {
        this.taskId = taskId;
        this.url = url;
        this.params = params;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public Map getParams() {
        return params;
    }

    public void setParams(Map params) {
        this.params = params;
    }

    public void setFailureTimes(int failureTimes) {
        this.failureTimes = failureTimes;
    }

    public Map getMap() {
        Map<String, String> map = new HashMap<>();
        map.put("taskId", taskId);
        map.put("url", url);
        map.put("params", new JSONObject(params).toString());
        return map;
    }

    /**
     * Params come back as strings: {"n":1} written by getMap returns as n="1".
     */
    public static FYRequestQueueTask getTask(Map map) {
        return new FYRequestQueueTask((String) map.get("taskId"), (String) map.get("url"),
                FYJSONUtils.jsonToMap((String) map.get("params")));
    }
}
