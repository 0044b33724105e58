package com.bytedance.ttgame.framework.gbridge;

import com.bytedance.ttgame.framework.gbridge.annotation.GBridgeMethod;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;

/**
 * Joins the script side of the game (one per tunnel, e.g. "tunnel_unity") and the SDK's bridge
 * modules. The script side calls a module method by its @GBridgeMethod callName on its tunnel, and
 * receives the events that were registered on that tunnel.
 */
public class GBridgeManager {
    private static final String TAG = "GBridge";

    /**
     * The script side of a tunnel.
     */
    public interface IScriptSide {
        void onEvent(String event, String data);
    }

    private static final Map<String, IScriptSide> sScriptSides = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> sEvents = new ConcurrentHashMap<>();
    private static final Map<String, Callable<Object>> sMethods = new ConcurrentHashMap<>();

    private static final List<BiFunction<String, IApplicationProvider, BaseModule>> sModuleFactories = new CopyOnWriteArrayList<>();

    /**
     * A module the SDK builds for every script side that connects, on its tunnel.
     */
    public static void addModuleFactory(BiFunction<String, IApplicationProvider, BaseModule> factory) {
        sModuleFactories.add(factory);
    }

    public static void connect(String tunnel, IScriptSide scriptSide, IApplicationProvider application) {
        sScriptSides.put(tunnel, scriptSide);
        for (BiFunction<String, IApplicationProvider, BaseModule> factory : sModuleFactories) {
            registerModule(factory.apply(tunnel, application));
        }
    }

    /**
     * Makes the module's methods callable on its tunnel; a later module with the same callName
     * replaces the earlier one. null (an optional module that is not in the build) is skipped.
     */
    public static void registerModule(BaseModule module) {
        if (module == null) {
            SdkLog.i(TAG, "registerModule: module not available");
            return;
        }
        for (Method method : module.getClass().getMethods()) {
            GBridgeMethod bridgeMethod = method.getAnnotation(GBridgeMethod.class);
            if (bridgeMethod != null) {
                sMethods.put(module.getBridgeTunnel() + "/" + bridgeMethod.callName(), () -> method.invoke(module));
            }
        }
        SdkLog.v(TAG, "registerModule: " + module.getClass().getName() + " on " + module.getBridgeTunnel());
    }

    /**
     * Called by the script side; returns what the module method returns.
     */
    public static Object call(String tunnel, String callName) throws Exception {
        Callable<Object> method = sMethods.get(tunnel + "/" + callName);
        if (method == null) {
            throw new NoSuchMethodException("no bridge method " + callName + " on " + tunnel);
        }
        try {
            return method.call();
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    public static void registerEvent(String tunnel, String event) {
        sEvents.computeIfAbsent(tunnel, t -> ConcurrentHashMap.newKeySet()).add(event);
    }

    /**
     * Only an event registered on the tunnel reaches its script side.
     */
    public static void sendEvent(String tunnel, String event, JSONObject data) {
        Set<String> events = sEvents.get(tunnel);
        IScriptSide scriptSide = sScriptSides.get(tunnel);
        if (events == null || !events.contains(event) || scriptSide == null) {
            SdkLog.i(TAG, "sendEvent: " + event + " not registered on " + tunnel + " or no script side");
            return;
        }
        scriptSide.onEvent(event, String.valueOf(data));
    }
}
