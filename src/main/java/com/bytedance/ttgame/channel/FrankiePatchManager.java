package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import gsdk.impl.main.DEFAULT.SdkConstants;
import gsdk.library.tt_sdk_account_api.SdkBuildInfo;
import java.util.Collections;
import java.util.Map;

/**
 * Starts Frankie, the hot-patch loader, with the SDK's settings: the game's app id, the SDK
 * version the patches are made for, and the patch list on the GSDK server.
 */
public class FrankiePatchManager {
    public static boolean init(Context context, ConfigParserCommon.Config config, final boolean isMainProcess) {
        // During attachBaseContext the Application has no application context yet.
        final Application application = context instanceof Application
                ? (Application) context : (Application) context.getApplicationContext();
        final String appId = config.sdkConfig.appId;
        Frankie.getInstance().setConfigUrl(ChannelConstants.GSDK_SERVER_URL + "/frankie/patch/list/");
        return Frankie.getInstance().init(new IFrankieConfig() {
            @Override
            public Application getApplication() {
                return application;
            }

            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getPatchDirName() {
                return SdkConstants.SDK_NAME;
            }

            @Override
            public Map<String, String> getSDKVersionMap() {
                return Collections.singletonMap("main", SdkBuildInfo.VERSION_NAME);
            }

            @Override
            public boolean isMainProcess() {
                return isMainProcess;
            }
        }, null, null);
    }

    public static void loadLocalPatch() {
        Frankie.getInstance().loadLocalPatch();
    }

    public static void fetchRemotePatch() {
        Frankie.getInstance().loadRemotePatch();
    }
}
