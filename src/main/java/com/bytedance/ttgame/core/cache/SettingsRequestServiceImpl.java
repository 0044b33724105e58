/*
 * Fetches remote settings over HTTP and turns the response into the settings library's result
 * object. It reads the unique id and registration time from the game config service, runs the
 * request synchronously, and parses the settings and vid info into JSON objects. Any failure gives
 * a result whose success flag is false.
 */
package com.bytedance.ttgame.core.cache;

import com.bytedance.retrofit2.Call;
import com.bytedance.ttgame.core.sdkmonitor.ModuleLogger;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import gsdk.library.wrapper_settings_manager.j;
import gsdk.library.wrapper_settings_manager.k;
import gsdk.library.wrapper_settings_manager.m;

import org.json.JSONObject;

import timber.log.Timber;

public class SettingsRequestServiceImpl implements j {

    /**
     * One logger shared by all instances, tagged with the abtest service name.
     */
    private static final IModuleLogger moduleLogger = new ModuleLogger("gsdk_abtest_service");

    @Override
    public k a() {
        moduleLogger.d("SettingsRequestServiceImpl", "start");
        // A new Retrofit instance is built for the SDK server on every request.
        Call<SettingsResponse> call = ModuleManager.INSTANCE.getService(IRetrofitService.class)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(UpdateSettingsApi.class).fetchSettings(true, ModuleManager.INSTANCE.getService(
                        IGameSdkConfigService.class).getUniqueId(),
                        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUserCreateTime());
        SettingsResponse result = null;
        try {
            // execute() blocks the calling thread until the response arrives, so this must not run
            // on the main thread.
            result = call.execute().body();
            Timber.tag("gsdk_abtest_service").i("perfrom request abtest settings success.");
        } catch (Exception e) {
            // Network or parse exceptions are logged and swallowed, leaving result null so the
            // failure branch below is taken.
            moduleLogger.e("SettingsRequestServiceImpl", "error:" + e.getCause() + " " + e.getLocalizedMessage());
        }

        // Both a non-null body and a success flag are needed, so a well-formed reply that reports
        // failure is treated like a network error.
        if (result != null && result.isSuccess()) {
            return constructSettingsData(result);
        } else {
            moduleLogger.d("SettingsRequestServiceImpl", "failed");
            // Only the success flag is set; the settings and vid fields keep their defaults.
            k settings = new k();
            settings.a = false;
            return settings;
        }
    }


    /**
     * Returns null when the response carries no data, even though the caller has already checked
     * that it succeeded.
     */
    private k constructSettingsData(SettingsResponse result) {
        if (result == null || result.getData() == null) return null;
        k settings;
        JSONObject settingJson;
        JSONObject vidsJson;
        settings = new k();
        try {

            if (result.getData().getSettings() != null) {
                // The settings payload is serialized and parsed again, giving a separate
                // JSONObject; missing settings become an empty object.
                settingJson = new JSONObject(result.getData().getSettings().toString());
            } else {
                settingJson = new JSONObject();
            }

            settings.a = result.isSuccess();
            // The settings JSON is wrapped together with a null second argument.
            settings.b = new m(settingJson, null);

            if (result.getData().getVidInfos() != null) {
                // Vid info arrives as a JSON string; a null string yields an empty object.
                vidsJson = new JSONObject(result.getData().getVidInfos());
            } else {
                vidsJson = new JSONObject();
            }

            settings.c = vidsJson;
            moduleLogger.d("SettingsRequestServiceImpl", "settingJson:" + settingJson + " vids:" + vidsJson);

        } catch (Exception e) {
            // A parse error is only printed, and the partly filled object is still returned; for
            // example, bad vid JSON leaves the success flag and settings set but the vid field
            // unset.
            e.printStackTrace();
        }

        return settings;
    }
}
