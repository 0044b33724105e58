package com.bytedance.ttgame.module.main.bridge.common;

import com.bytedance.ttgame.framework.gbridge.GBridgeManager;
import com.bytedance.ttgame.framework.gbridge.IApplicationProvider;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.framework.gbridge.plugin.SdkLog;
import com.bytedance.ttgame.module.main.bridge.AppServiceModule;
import com.bytedance.ttgame.module.main.bridge.OptionalModuleCompat;

/**
 * Builds the bridge module of an optional SDK module by class name, so that only the modules in
 * the build are registered.
 */
public class OptionalBridgeManager {
    private static final String TAG = "OptionalBridgeManager";

    /**
     * Called at SDK init: deep links go to the script side, and every script side that connects
     * gets OptionalModuleCompat, through which it registers the modules it uses.
     */
    public static void registerBridges() {
        AppServiceModule.registerDeeplinkCallback();
        GBridgeManager.addModuleFactory(OptionalModuleCompat::new);
    }

    /**
     * Returns null when the module's bridge class is not in the build or cannot be built.
     */
    public static BaseModule getBridgeInstance(String className, String tunnel, IApplicationProvider application) {
        try {
            return (BaseModule) Class.forName(className)
                    .getConstructor(String.class, IApplicationProvider.class)
                    .newInstance(tunnel, application);
        } catch (ClassNotFoundException e) {
            SdkLog.i(TAG, "optional module absent: " + className);
        } catch (ReflectiveOperationException | ClassCastException e) {
            SdkLog.i(TAG, "optional module not built: " + className + " " + e);
        }
        return null;
    }
}
