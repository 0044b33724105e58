/*
 * Holds process-wide SDK core state: the app context, the SDK and channel config, whether the
 * network is reachable and the last memory-trim level. It starts listening for network and memory
 * changes during init, which other code reads through the getters. The debug flag combines the
 * config with a local preference.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.ICoreInternalService;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeManager;
import com.bytedance.ttgame.sdk.module.utils.NetworkChangeReceiver;

import java.util.Map;

public class BaseSdkCoreData implements ICoreInternalService {

    private static final String SANDBOX = "sandbox";
    private static final String BOE = "boe";
    private static final String ON_LINE = "online";

    public Map<String, Object> channelConfig;

    public SdkConfig config;
    /**
     * Static, so the context set by any instance is seen by all of them.
     */
    public static Context appContext;

    /**
     * Assumed reachable until the network manager reports otherwise.
     */
    private static boolean isNetworkAvailable = true;

    /**
     * Stays 0 until the first onTrimMemory callback arrives.
     */
    private int memoryLevel = 0;

    protected void init(Context applicationContext, SdkConfig config) {
        // A null context leaves config unset and registers no listeners.
        if(applicationContext == null) return;
        appContext = applicationContext;
        this.config = config;
        NetworkChangeManager.getInstance().register(applicationContext, new NetworkChangeReceiver.INetworkAvailable() {
            @Override
            public void isAvailable(boolean isAvailable) {
                isNetworkAvailable = isAvailable;
            }
        });
        appContext.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int i) {
                memoryLevel = i;
            }

            @Override
            public void onConfigurationChanged(@NonNull Configuration configuration) {

            }

            @Override
            public void onLowMemory() {

            }
        });
    }

    public String getEnv() {
        // The BOE flag wins over sandbox, so if both are true the result is "boe"; neither gives
        // "online".
        return config.mIsBoe ? BOE : (config.mIsSandBox ? SANDBOX : ON_LINE);
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable;
    }

    @Override
    public boolean isDebug() {
        try {
            // A debug config returns true without reading preferences.
            if (config != null && config.mIsDebug) {
                return true;
            }

            if (appContext == null) {
                return false;
            } else {
                // Otherwise a locally stored flag can still turn debug on; it defaults to false.
                SharedPreferences preferences = appContext.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                return preferences.getBoolean("debug_flag_open", false);
            }
        } catch (Exception exception) {
            // Any error while reading counts as not debug.
            return false;
        }
    }

    public int getMemoryLevel(){
        return memoryLevel;
    }
}
