package com.brivania.core.trace;

import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.queue.FYRequestQueue;
import com.brivania.core.queue.FYRequestQueueTask;
import com.brivania.core.utils.FYStringUtils;

import java.util.Map;
import java.util.UUID;

/**
 * Sends trace records to the FY trace server through a persistent request queue, so a record
 * made offline is sent later.
 */
public class FYLogTrace {
    private static final String URL_KEY = "log_trace";
    private static FYLogTrace instance;
    private final FYRequestQueue queue;

    FYLogTrace() {
        queue = new FYRequestQueue("FYLogTrace", new QueueListener());
    }

    public static FYLogTrace getInstance() {
        if (instance == null) {
            instance = new FYLogTrace();
        }
        return instance;
    }

    public void report(FYLogTraceInfo info) {
        Map<String, String> params = info.getParams();
        params.put("app_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_APPID));
        params.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
        params.put("time", String.valueOf(System.currentTimeMillis()));
        queue.addTask(new FYRequestQueueTask(UUID.randomUUID().toString(),
                FYCoreConfigManager.getInstance().getURL(URL_KEY), params));
        queue.tick();
    }

    private static class QueueListener implements FYRequestQueue.FYRequestQueueListener {
        /**
         * Responses are ignored. Retrying and removal stay with the queue itself.
         */
        @Override
        public void response(boolean isSuccess, String response, Map map, FYRequestQueueTask task) {
        }
    }
}
