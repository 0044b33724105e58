/*
 * Forwards a monitor event, with its category, metric and extra JSON, to the SDK monitor log
 * service, looked up at each call; when no service is registered the event is dropped.
 */
package com.bytedance.ttgame.core.monitor;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import org.json.JSONObject;

/**
 * The game's own monitor events, sent with the SDK's.
 */
public class MonitorManager {
    public static final MonitorManager INSTANCE = new MonitorManager();

    public void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        ISdkMonitorLogService service = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        if (service != null) {
            service.monitorEvent(event, category, metric, extra);
        }
    }
}
