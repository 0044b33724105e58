package gsdk.impl.main.DEFAULT;

import com.bytedance.ttgame.core.sdkmonitor.ModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.ss.android.common.lib.AppLogNewUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the SDK's monitor events through the event log, as "sdk_monitor" events.
 */
public class SdkMonitorLogService implements ISdkMonitorLogService {
    @Override
    public void monitorEvent(String event, JSONObject category, JSONObject metric, JSONObject extra) {
        JSONObject log = new JSONObject();
        try {
            log.put("service", event);
            log.put("category", category);
            log.put("metric", metric);
            log.put("extra", extra);
        } catch (JSONException e) {
            // event is a plain string; nothing to recover
        }
        AppLogNewUtils.onEventV3("sdk_monitor", log);
    }

    @Override
    public void monitorCommonLog(String logType, JSONObject log) {
        JSONObject common = new JSONObject();
        try {
            common.put("log_type", logType);
            common.put("log", log);
        } catch (JSONException e) {
            // logType is a plain string; nothing to recover
        }
        AppLogNewUtils.onEventV3("sdk_monitor", common);
    }

    @Override
    public IModuleLogger newModuleLogger(String module) {
        return new ModuleLogger(module);
    }
}
