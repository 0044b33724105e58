/*
 * One instance serves Frankie as both its config and its load listener. init builds that instance
 * from the app and the SDK config, sets the patch-list URL on the Frankie singleton, and passes
 * the instance in both roles. loadLocalPatch and fetchRemotePatch only forward to that singleton,
 * and each load result is logged through onPatchLoaded.
 */
package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.frankie.Frankie;
import com.bytedance.frankie.IFrankieConfig;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.Collections;
import java.util.Map;

import gsdk.impl.main.DEFAULT.FrankieExtra;
import gsdk.impl.main.DEFAULT.FrankieListener;
import gsdk.impl.main.DEFAULT.SdkConstants;

/**
 * Runs Frankie for the SDK: patches are made for the SDK's version, and the GSDK server lists them
 * under PATCH_LIST_PATH.
 */
public class FrankiePatchManager implements IFrankieConfig, FrankieListener {
    /**
     * Joined to ChannelConstants.GSDK_SERVER_URL by plain string concatenation.
     */
    static final String PATCH_LIST_PATH = "/frankie/patch/list/";

    private final Application application;
    private final String appId;
    private final boolean mainProcess;

    /**
     * The constructor is private, so instances come only from init.
     */
    private FrankiePatchManager(Application application, String appId, boolean mainProcess) {
        this.application = application;
        this.appId = appId;
        this.mainProcess = mainProcess;
    }

    public static boolean init(Context context, ConfigParserCommon.Config config, boolean isMainProcess) {
        // During attachBaseContext the Application has no application context yet.
        Application application = context instanceof Application
                ? (Application) context : (Application) context.getApplicationContext();
        FrankiePatchManager manager = new FrankiePatchManager(application, config.sdkConfig.appId, isMainProcess);
        Frankie.getInstance().setConfigUrl(ChannelConstants.GSDK_SERVER_URL + PATCH_LIST_PATH);
        // Returns Frankie's own init result; the channel op is passed in the extras under the key
        // "channel".
        return Frankie.getInstance().init(manager, manager, new FrankieExtra().put("channel", config.sdkConfig.getChannelOp()));
    }

    public static void loadLocalPatch() {
        Frankie.getInstance().loadLocalPatch();
    }

    public static void fetchRemotePatch() {
        Frankie.getInstance().loadRemotePatch();
    }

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
        // The SDK name serves as both the patch folder and the preferences file name.
        return SdkConstants.SDK_NAME;
    }

    @Override
    public Map<String, String> getSDKVersionMap() {
        // The version is looked up on each call, and the map holds only the "main" entry.
        return Collections.singletonMap("main", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
    }

    @Override
    public boolean isMainProcess() {
        return mainProcess;
    }

    @Override
    public void onPatchLoaded(boolean remote, boolean success) {
        // Logs a line such as "remote patches loaded: false".
        Log.i("Frankie", (remote ? "remote" : "local") + " patches loaded: " + success);
    }
}
