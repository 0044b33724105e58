/*
 * Builds monitor loggers, reached through the shared INSTANCE, that turn each record into one JSON
 * object and write it to the Android info log under a tag made from the logger's type.
 */
package com.bytedance.ttgame.channel.commondep;

import android.util.Log;

import org.json.JSONObject;

public class MonitorLoggerFactory {
    public static final MonitorLoggerFactory INSTANCE = new MonitorLoggerFactory();

    /**
     * Each record is written as one JSON line under the tag "gsdk_monitor_" + type.
     */
    public IMonitorLogger newMonitorLogger(int type) {
        return (event, status, categories, metrics) -> {
            JSONObject record = new JSONObject();
            try {
                record.put("event", event);
                record.put("status", status);
                // Null maps are left out of the record rather than written as null.
                if (categories != null) record.put("categories", new JSONObject(categories));
                if (metrics != null) record.put("metrics", new JSONObject(metrics));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("gsdk_monitor_" + type, record.toString());
        };
    }
}
