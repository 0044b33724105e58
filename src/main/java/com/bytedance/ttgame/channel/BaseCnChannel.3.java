package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.ss.android.common.lib.AppLogNewUtils;
import gsdk.impl.main.DEFAULT.SdkConfigInitializer;
import gsdk.impl.main.DEFAULT.ErrorReporter;
import gsdk.impl.main.DEFAULT.DidInitializer;
import gsdk.library.wrapper_applog.NetUtils;
import gsdk.library.wrapper_applog.AppLogInfo;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Entry point for the CN API. Every public method is bracketed by moduleApiMonitor enter/exit
 * calls, and init state is kept in isInit and initWraper.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * Set to true only on the did success path, on the main thread. This class never resets it.
     */
    protected boolean isInit;
    protected ConfigParserCommon.Config config;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    protected InitWraper initWraper = new InitWraper();
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected InitCallback initCallback;
    private IAccountService accountService;
    private boolean hasSuccessForToutiao = false;

    /**
     * 是否正在请求did。 避免存在一些初始化错误导致的重复拉取did的问题
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);

    /**
     * Requests the did once and, on the main thread, completes SDK init. The game is notified of
     * success only after both the did and the channel side have succeeded. A failure is passed to
     * the game at once.
     */
    private void initDid(Context app) {
        // Only the first caller while no request is in flight starts a did request; later calls
        // return at once. Both failure paths clear the flag so a later call can retry. The success
        // path leaves it set, so once a did is obtained this method does nothing again.
        if (didRequesting.compareAndSet(false, true)) {
            ICallback<SdkEngineCallback> didCallback = new ICallback<SdkEngineCallback>() {

                @Override
                public void onSuccess(@Nullable SdkEngineCallback result) {
                    // Results are posted to the main looper, so isInit, initWraper, config reads
                    // and the game's initCallback are all handled on the main thread, whatever
                    // thread the result arrives on.
                    BaseCnChannel.this.mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // With no initCallback set by the time this runs, the result is
                            // dropped: nothing is initialised or reported, and didRequesting stays
                            // set.
                            if (BaseCnChannel.this.initCallback == null) {
                                return;
                            }
                            SdkEngineCallback callback = result;
                            if (callback != null) {
                                // A result that arrives through onSuccess but has an empty did is
                                // treated as a failure and reported with the result's own code and
                                // message.
                                if (!TextUtils.isEmpty(callback.did)) {
                                    // The remote patch is fetched only from the main process; the
                                    // steps below run in every process.
                                    if (ProcessUtils.isInMainProcess(app)) {
                                        FrankiePatchManager.fetchRemotePatch();
                                    }
                                    // Config setup and cloud info loading come before isInit is
                                    // set and before the game hears of success, so those are
                                    // already in place when the game's callback runs.
                                    SdkConfigInitializer.initialize(app, BaseCnChannel.this.config);
                                    ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
                                    BaseCnChannel.this.isInit = true;
                                    logInitResult("init success", 0);
                                    // The secure service gets the device and install ids from
                                    // AppLogInfo only after a non-empty did has come back.
                                    RocketCn.getInstance().getComponent(ISecureService.class)
                                            .setParams(AppLogInfo.getDeviceId(), AppLogInfo.getInstallId());
                                    BaseCnChannel.this.initWraper.isDidInitSuccess = true;
                                    // the channel side may finish after the did; only report once both are done
                                    if (BaseCnChannel.this.initWraper.isChannelInitSuccess) {
                                        InitResult initResult = new InitResult();
                                        initResult.code = result.code;
                                        initResult.did = result.did;
                                        BaseCnChannel.this.initCallback.onSuccess(initResult);
                                        // hasSuccessForToutiao becomes true only for the "bsdk"
                                        // channel and only after the game was told of success.
                                        // Nothing in this class sets it back to false.
                                        if (BaseCnChannel.this.config.sdkConfig.channel.equals("bsdk")) {
                                            BaseCnChannel.this.hasSuccessForToutiao = true;
                                        }
                                        // onDidObtained runs only after the game's onSuccess, and
                                        // only when config, sdkConfig, appId and channel are all
                                        // non-null.
                                        if (BaseCnChannel.this.config != null
                                                && BaseCnChannel.this.config.sdkConfig != null
                                                && BaseCnChannel.this.config.sdkConfig.appId != null
                                                && BaseCnChannel.this.config.sdkConfig.channel != null) {
                                            onDidObtained(app, result.did);
                                        }
                                    }
                                    // The report counts as a success whenever the did is
                                    // non-empty, even if the channel side has not finished and the
                                    // game has not been notified yet.
                                    ErrorReporter.INSTANCE.reportInitResult(0, "success", true);
                                } else {
                                    // Failure order: the init wrapper is cleared, then the game is
                                    // notified, then the event and report are sent. didRequesting
                                    // is reset last, so a retry from the game's onFailed is still
                                    // ignored while the current request winds down.
                                    BaseCnChannel.this.clearInitWraper();
                                    BaseCnChannel.this.initCallback.onFailed(new GSDKError(result.code, result.message));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(result.code), result.message);
                                    logInitResult("init fail", 1);
                                    ErrorReporter.INSTANCE.reportInitResult(result.code, result.message, false);
                                    BaseCnChannel.this.didRequesting.set(false);
                                }
                            } else {
                                // A null result counts as a failure with the fixed code -909999.
                                // The game gets the localised resource message, while the event
                                // carries a fixed text.
                                BaseCnChannel.this.clearInitWraper();
                                BaseCnChannel.this.initCallback.onFailed(new GSDKError(-909999,
                                        app.getString(com.bytedance.ttgame.main.R.string.gsdk_init_error)));
                                EventUtil.sendGsdkIntialzationFail(String.valueOf(-909999),
                                        "\u521d\u59cb\u5316\u5931\u8d25");
                                logInitResult("init fail", 1);
                                ErrorReporter.INSTANCE.reportInitResult(-909999, "other", false);
                                BaseCnChannel.this.didRequesting.set(false);
                            }
                        }
                    });
                }

                @Override
                public void onFailed(@Nullable SdkEngineCallback exception) {
                    BaseCnChannel.this.mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // The wrapper is cleared even with no callback or no exception.
                            // Reporting and resetting didRequesting happen only when both are
                            // non-null.
                            BaseCnChannel.this.clearInitWraper();
                            if (BaseCnChannel.this.initCallback != null && exception != null) {
                                BaseCnChannel.this.initCallback.onFailed(new GSDKError(exception.code,
                                        exception.message));
                                EventUtil.sendGsdkIntialzationFail(String.valueOf(exception.code), exception.message);
                                logInitResult("init fail", 1);
                                ErrorReporter.INSTANCE.reportInitResult(exception.code, exception.message, false);
                                BaseCnChannel.this.didRequesting.set(false);
                            }
                        }
                    });
                }
            };
            Timber.tag("gsdk_init").d("\u5f00\u59cb\u62c9\u53d6did");
            ErrorReporter.INSTANCE.addCallback(app, didCallback);
            // config and config.sdkConfig must already be set; they are read here without a check.
            DidInitializer.INSTANCE.requestDid(config.sdkConfig, didCallback, false);
        }
    }

    @Override
    public boolean isAvailable(String apiPath) {
        // The enter and exit strings must match for each method. If the delegate call throws,
        // onApiExit is skipped.
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAvailable",
                new String[]{"java.lang.String"},
                "boolean"
        );
        // accountService must be assigned before isAvailable, getSdkOpenId,
        // dispatchPermissionResult or isNeedPrivateVerify is called; it is dereferenced without a
        // check.
        boolean res = accountService.isAvailable(apiPath);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                    "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAvailable",
                new String[]{"java.lang.String"},
                "boolean"
        );
        return res;
    }

    @Override
    public Map<String, String> getBasicData(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getBasicData",
                new String[]{"android.content.Context"},
                "java.util.Map"
        );
        // A new map is built on every call, so callers can change the result without affecting
        // later calls.
        HashMap<String, String> params = new HashMap<>();
        NetUtils.putCommonParams(params, false);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getBasicData",
                new String[]{"android.content.Context"},
                "java.util.Map"
        );
        return params;
    }

    @Override
    public String getDeviceID(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getDeviceID",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        String deviceId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getDeviceID",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return deviceId;
    }

    @Override
    public String getInstallID(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getInstallID",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        String installId = ModuleManager.INSTANCE.getService(IMainInternalService.class).getInstallId();
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getInstallID",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return installId;
    }

    @Override
    public String getSdkOpenId(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getSdkOpenId",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        String sdkOpenId = accountService.getSdkOpenId(context);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getSdkOpenId",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return sdkOpenId;
    }

    @Override
    public String getChannelOp(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getChannelOp",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        // config itself must be non-null. Only a null sdkConfig falls back to an empty string.
        String channelOp = config.sdkConfig == null ? "" : config.sdkConfig.getChannelOp();
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getChannelOp",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return channelOp;
    }

    @Override
    public String getChannel(Context context) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getChannel",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        String channel = ApplogUtils.getChannel(context, config.sdkConfig);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getChannel",
                new String[]{"android.content.Context"},
                "java.lang.String"
        );
        return channel;
    }

    @Override
    public String getGSDKVersion() {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getGSDKVersion",
                new String[]{},
                "java.lang.String"
        );
        String sdkVersion = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion();
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "getGSDKVersion",
                new String[]{},
                "java.lang.String"
        );
        return sdkVersion;
    }

    @Override
    public void onEvent(String eventName, JSONObject extraData) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "onEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"},
                "void"
        );
        // Events go straight to AppLog v3 with the name and data as given.
        AppLogNewUtils.onEventV3(eventName, extraData);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "onEvent",
                new String[]{"java.lang.String", "org.json.JSONObject"},
                "void"
        );
    }

    @Override
    public void requestPermission(Activity activity, String[] permissions, IPermissionReqListener reqListener) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestPermission",
                new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},
                "void"
        );
        PermissionController.checkPermission(activity,permissions,reqListener);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestPermission",
                new String[]{"android.app.Activity", "java.lang.String[]", "com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener"},
                "void"
        );
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "dispatchPermissionResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},
                "void"
        );
        // Every permission result goes to PermissionController first and then to the account
        // service; neither call filters by requestCode here.
        PermissionController.dispatchPermissionResult(activity,requestCode,permissions,grantResults);
        accountService.dispatchPermissionResult(activity,requestCode,permissions,grantResults);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "dispatchPermissionResult",
                new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"},
                "void"
        );
    }

    @Override
    public void monitorEvent(String eventName, JSONObject categoryData, JSONObject metricsData, JSONObject extraData) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void"
        );
        MonitorManager.INSTANCE.monitorEvent(eventName, categoryData, metricsData, extraData);
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "monitorEvent",
                new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
                "void"
        );
    }

    /**
     * 是否需要隐私验证。
     * @return true-需要隐私验证，false-不需要隐私验证。
     */
    @Override
    public boolean isNeedPrivateVerify() {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "isNeedPrivateVerify",
                new String[]{},
                "boolean"
        );
        boolean res = accountService.isNeedPrivateVerify();
        moduleApiMonitor.onApiExit(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "isNeedPrivateVerify",
                new String[]{},
                "boolean"
        );
        return res;
    }

}
