package com.bytedance.ttgame.core.monitor;

import android.content.Context;
import com.bytedance.ttnet.TTNetInit;
import org.json.JSONObject;

/**
 * Passes the network library's request reports to the SDK monitor, as "ttnet_request" events.
 */
public class TTNetMonitorHook implements TTNetInit.MonitorHook {
    public TTNetMonitorHook(Context context) {
    }

    @Override
    public void onRequestReport(JSONObject report) {
        MonitorManager.INSTANCE.monitorEvent("ttnet_request", report, null, null);
    }
}
