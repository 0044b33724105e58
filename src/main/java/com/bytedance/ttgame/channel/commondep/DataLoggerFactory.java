/*
 * Hands out IDataLogger lambdas that write each event to the Android log at info level; nothing is
 * kept or sent anywhere else.
 */
package com.bytedance.ttgame.channel.commondep;

import android.util.Log;

import org.json.JSONObject;

public class DataLoggerFactory {
    public static final DataLoggerFactory INSTANCE = new DataLoggerFactory();

    /**
     * Each event is written as one JSON line under the tag "gsdk_data_" + type.
     */
    public IDataLogger newDataLogger(int type) {
        return (event, params) -> {
            JSONObject record = new JSONObject();
            try {
                record.put("event", event);
                // Null params are left out of the record; if a put fails, whatever was built so
                // far is still logged.
                if (params != null) record.put("params", new JSONObject(params));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("gsdk_data_" + type, record.toString());
        };
    }
}
