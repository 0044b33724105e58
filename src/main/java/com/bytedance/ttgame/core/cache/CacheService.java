package com.bytedance.ttgame.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import java.util.Iterator;

import org.json.JSONObject;

import gsdk.library.wrapper_settings_manager.m;

/**
 * Repositories of values in SharedPreferences of the repository's name. The remote settings
 * repository holds each setting of the last fetch, as JSON text; the fetch starts with the service.
 */
public class CacheService implements ICacheService, SettingsManager.SettingsUpdateListener {
    static final String REMOTE_REPO = "_gsdk_remote_config_repo";

    public CacheService() {
        SettingsManager.registerListener(this);
        SettingsManager.updateSettings();
    }

    @Override
    public void onSettingsUpdate(m settings) {
        SharedPreferences.Editor editor = repo(REMOTE_REPO).edit().clear();
        JSONObject values = settings.getAppSettings();
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            editor.putString(key, String.valueOf(values.opt(key)));
        }
        editor.commit();
    }

    @Override
    public JSONObject optJsonObject(String key) {
        try {
            return new JSONObject(getString(REMOTE_REPO, key, null));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean optBoolean(String key, boolean defValue) {
        String value = getString(REMOTE_REPO, key, null);
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    /**
     * Before the SDK has its context every repository is empty.
     */
    @Override
    public String getString(String repo, String key, String defValue) {
        SharedPreferences values = repo(repo);
        return values == null ? defValue : values.getString(key, defValue);
    }

    @Override
    public boolean contains(String repo, String key) {
        SharedPreferences values = repo(repo);
        return values != null && values.contains(key);
    }

    private static SharedPreferences repo(String name) {
        Context context = SdkCoreData.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
