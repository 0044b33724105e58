// Stand-in for the game's Unity script side of GBridge (a host, not in this SDK): it calls the
// SDK's bridge modules by name over its tunnel and keeps the events the SDK sends to it, in order.
package com.unity3d.gbridge;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityScriptSide implements GBridgeManager.IScriptSide, IApplicationProvider {
    public static final String TUNNEL = "tunnel_unity";

    /** Received events, each as {event, data}. */
    public final List<String[]> events = new CopyOnWriteArrayList<>();

    public UnityScriptSide() {
        GBridgeManager.connect(TUNNEL, this, this);
    }

    public Object call(String callName) throws Exception {
        return GBridgeManager.call(TUNNEL, callName);
    }

    @Override
    public void onEvent(String event, String data) {
        events.add(new String[]{event, data});
    }
}
