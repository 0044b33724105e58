// Stand-in for the remote settings SDK (not served): finds the app's SettingsConfigProvider,
// fetches the settings through the provider's request on the provider's executor, keeps the last
// good answer in the provider's storage and tells the listeners.
package com.bytedance.news.common.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import java.util.ServiceLoader;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import gsdk.library.wrapper_settings_manager.c;
import gsdk.library.wrapper_settings_manager.k;
import gsdk.library.wrapper_settings_manager.m;

public class SettingsManager {
    public interface SettingsUpdateListener {
        void onSettingsUpdate(m settings);
    }

    private static final String STORE = "__local_settings_data";
    private static final List<SettingsUpdateListener> listeners = new CopyOnWriteArrayList<>();
    private static volatile SettingsConfigProvider provider;

    public static void registerListener(SettingsUpdateListener listener) {
        listeners.add(listener);
    }

    /**
     * Starts a fetch; false when the app has no SettingsConfigProvider.
     */
    public static boolean updateSettings() {
        final c cfg = config();
        if (cfg == null) {
            return false;
        }
        cfg.executor.execute(new Runnable() {
            @Override
            public void run() {
                k answer = cfg.request.a();
                if (answer == null || !answer.a || answer.b == null) {
                    return;
                }
                store(cfg).edit().putString("settings_" + cfg.id, answer.b.getAppSettings().toString()).apply();
                for (SettingsUpdateListener listener : listeners) {
                    listener.onSettingsUpdate(answer.b);
                }
            }
        });
        return true;
    }

    /**
     * The settings of the last good fetch, or {} before any.
     */
    public static JSONObject getLocalSettings() {
        c cfg = config();
        try {
            return new JSONObject(cfg == null ? "{}" : store(cfg).getString("settings_" + cfg.id, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * The provider's config, asked anew for each fetch.
     */
    private static c config() {
        if (provider == null) {
            Iterator<SettingsConfigProvider> providers = ServiceLoader.load(SettingsConfigProvider.class,
                    SettingsManager.class.getClassLoader()).iterator();
            if (providers.hasNext()) {
                provider = providers.next();
            }
        }
        return provider == null ? null : provider.getConfig();
    }

    private static SharedPreferences store(c cfg) {
        SharedPreferences fast = cfg.storage == null ? null : cfg.storage.a(cfg.context, STORE, Context.MODE_PRIVATE, true);
        return fast != null ? fast : cfg.context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }
}
