/*
 * Builds a small JSON parameter object for each anti-addiction alert event and passes it to the
 * main internal service's sendLog. Every event goes through one helper, which drops the event when
 * that service is not registered.
 */
package com.bytedance.ttgame.channel.event;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-log events of the anti-addiction alert: shown (as a dialog or to the listener) and the
 * clicks on its buttons.
 */
public final class AppLogEventUtils {
    /**
     * Only static helpers; the class is never instantiated.
     */
    private AppLogEventUtils() {
    }

    public static void sendAntiAddictionAlert(int code, boolean enableAlert, String message) {
        JSONObject params = new JSONObject();
        try {
            // enable_alert is sent as 1 or 0 rather than as a JSON boolean.
            params.put("code", code).put("enable_alert", enableAlert ? 1 : 0).put("message", message);
        } catch (JSONException ignored) {
        }
        send("anti_addiction_alert", params);
    }

    public static void sendAntiAddictionKnownClick(int code) {
        send("anti_addiction_known_click", codeParams(code));
    }

    public static void sendAntiAddictionCheckDetailClick(int code) {
        send("anti_addiction_check_detail_click", codeParams(code));
    }

    private static JSONObject codeParams(int code) {
        JSONObject params = new JSONObject();
        try {
            params.put("code", code);
        } catch (JSONException ignored) {
        }
        return params;
    }

    /**
     * The service is looked up at each send, so events sent before it is registered are lost
     * rather than queued.
     */
    private static void send(String event, JSONObject params) {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (main != null) {
            main.sendLog(event, params);
        }
    }
}
