package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps the offset of the FY server's clock from this device's. Until an answer arrives the
 * offset is 0, so getServerTime gives the device time.
 */
public class FYServerTime {
    private static final String URL_KEY = "server_time";
    private static final int MAX_FAILURE_TIMES = 3;
    private static FYServerTime instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FYVolley volley = new FYVolley(1);
    private long offset;
    private int failureTimes;

    public static FYServerTime getInstance() {
        if (instance == null) {
            instance = new FYServerTime();
        }
        return instance;
    }

    /**
     * Asks the server for its time; after a failed answer this runs again, one second later per
     * failure, until MAX_FAILURE_TIMES failures.
     */
    public void setServerTime() {
        if (failureTimes < MAX_FAILURE_TIMES) {
            handler.postDelayed(new RequestTask(), failureTimes * 1000L);
        }
    }

    void getServerTimeWithRequest() {
        volley.request(FYCoreConfigManager.getInstance().getURL(URL_KEY), new HashMap<String, String>(),
                new TimeResponse(System.currentTimeMillis()));
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    private class RequestTask implements Runnable {
        @Override
        public void run() {
            // Wraps the request so it can be posted to run later or on another thread.
            getServerTimeWithRequest();
        }
    }

    private class TimeResponse implements FYVolley.FYVolleyResponse {
        private final Long clientTime;

        TimeResponse(Long clientTime) {
            this.clientTime = clientTime;
        }

        @Override
        public void onResponse(boolean isSuccess, String response, Map header) {
            if (isSuccess) {
                JSONObject responseJsonObject = FYJSONUtils.jsonToJSONObject(response);
                // Taken on arrival, so the round trip covers the whole request.
                long serveResponseTime = System.currentTimeMillis();
                String serverTimeText = responseJsonObject.optString("");
                // Missing or non-numeric text is handled like a failed request.
                if (!FYStringUtils.isEmpty(serverTimeText) && FYStringUtils.isInteger(serverTimeText)) {
                    // server time minus half the round trip, relative to the client's request time
                    long delta = Long.valueOf(serverTimeText) - (serveResponseTime - this.clientTime) / 2L - this.clientTime;
                    // For example, sent at 1000, received at 1200, server says 1150: delta = 1150
                    // - 100 - 1000 = 50.
                    offset = delta;
                } else {
                    failureTimes++;
                    setServerTime();
                }
            } else {
                failureTimes++;
                setServerTime();
            }
        }
    }
}
