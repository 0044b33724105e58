package com.bytedance.ttgame.main.internal.sdkmonitor;

import org.json.JSONObject;

/**
 * The SDK's own health reports: monitor events with category, metrics and extra data, plain
 * common logs, and a logger per module.
 */
public interface ISdkMonitorLogService {
    void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorCommonLog(String logType, JSONObject log);

    IModuleLogger newModuleLogger(String module);
}
