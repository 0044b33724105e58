package com.bytedance.ttgame.module.gpm;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the modules' monitor events as SDK log events, each with its module's name; a rate adds
 * its status (1 success, 0 failure), a cost its duration in ms.
 */
public class GPMService implements IGPMService {

    @Override
    public void monitorReport(String eventName, String moduleName, Map params) {
        send(eventName, moduleName, params, null, 0);
    }

    @Override
    public void monitorRateFailed(String eventName, String moduleName, Map params) {
        send(eventName, moduleName, params, "status", 0);
    }

    @Override
    public void monitorRateSuccess(String eventName, String moduleName, Map params) {
        send(eventName, moduleName, params, "status", 1);
    }

    @Override
    public void monitorCost(String eventName, String moduleName, long costMillis, Map params) {
        send(eventName, moduleName, params, "duration", costMillis);
    }

    private void send(String eventName, String moduleName, Map params, String metric, long value) {
        try {
            JSONObject event = new JSONObject(params == null ? new HashMap<>() : params);
            event.put("module_name", moduleName);
            if (metric != null) {
                event.put(metric, value);
            }
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, event);
        } catch (JSONException e) {
            // keys are plain strings; nothing to recover
        }
    }
}
