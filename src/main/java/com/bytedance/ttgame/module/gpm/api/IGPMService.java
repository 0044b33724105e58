package com.bytedance.ttgame.module.gpm.api;

import java.util.Map;

/**
 * Game performance monitor: events of a module, with their parameters.
 */
public interface IGPMService {
    void monitorReport(String eventName, String moduleName, Map params);

    void monitorRateFailed(String eventName, String moduleName, Map params);

    void monitorRateSuccess(String eventName, String moduleName, Map params);

    void monitorCost(String eventName, String moduleName, long costMillis, Map params);
}
