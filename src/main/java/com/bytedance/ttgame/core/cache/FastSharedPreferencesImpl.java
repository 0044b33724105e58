/*
 * Hands the settings library a faster SharedPreferences store when it asks for one, unless a
 * remote crash setting turns this off. Requests that are not marked fast get null. The remote
 * setting is read once and the resulting switch is kept for later calls on the same instance.
 */
package com.bytedance.ttgame.core.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.keva.adapter.KevaSpFastAdapter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;

import gsdk.library.wrapper_settings_manager.o;

import org.json.JSONObject;

import timber.log.Timber;

public class FastSharedPreferencesImpl implements o {

    private static final String TAG = "FastSharedPreferencesImpl";

    /**
     * Defaults to true, so the fast store is used unless the crash setting explicitly holds false.
     */
    private boolean fastSettingsSwitch = true;
    private volatile JSONObject jsonObject = null;

    @Override
    public SharedPreferences a(Context context, String name, int mode, boolean fast) {
        // Non-fast requests never read the crash setting or touch the switch.
        if(!fast){ return null; }
        // The crash setting is read on fast calls until it is there; later calls reuse the switch
        // decided then.
        if (jsonObject == null) {
            jsonObject = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonObject("godzilla_crash_setting");
            if (jsonObject != null && jsonObject.has("switch")) {
                final JSONObject switchInfo = jsonObject.optJSONObject("switch");
                if (switchInfo != null && switchInfo.has("switch_thread_fast_settings")) {
                    // A missing key inside "switch" leaves the previous value (initially true) in
                    // place.
                    fastSettingsSwitch = switchInfo.optBoolean("switch_thread_fast_settings", true);
                }
            }
        }
        if(fastSettingsSwitch){
            // The caller's mode and the fast flag are not passed on; a fixed mode and false are
            // used for every name.
            return KevaSpFastAdapter.getSharedPreferences(context, name, 4, false);
        } else {
            Timber.tag(TAG).d("close fast settings");
        }
        return null;
    }
}
