package com.brivania.core.utils;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.volley.FYVolley;

import java.util.HashMap;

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
            handler.postDelayed(new FYServerTime$1(this), failureTimes * 1000L);
        }
    }

    void getServerTimeWithRequest() {
        volley.request(FYCoreConfigManager.getInstance().getURL(URL_KEY), new HashMap<String, String>(),
                new FYServerTime$2(this, System.currentTimeMillis()));
    }

    public long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    static long access$002(FYServerTime serverTime, long offset) {
        return serverTime.offset = offset;
    }

    static int access$100(FYServerTime serverTime) {
        return serverTime.failureTimes++;
    }
}
