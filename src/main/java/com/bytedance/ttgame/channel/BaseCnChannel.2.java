package com.bytedance.ttgame.channel;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitResultUtils;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.net.TTNetUtil;
import com.bytedance.ttgame.core.net.TTRetrofitFactory;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.DEFAULT.DidInitializer;
import gsdk.impl.main.DEFAULT.ErrorReporter;
import gsdk.impl.main.DEFAULT.ModuleInitializer;
import gsdk.impl.main.DEFAULT.ProcessHelper;
import gsdk.impl.main.DEFAULT.TtWebViewManager;
import gsdk.impl.main.DEFAULT.UserInfoHelper;
import gsdk.library.wrapper_smartrouter.EventDispatcher;

import timber.log.Timber;

/**
 * Cn channel entry point. init either runs the full SDK start-up once, or on later calls only
 * re-delivers the init result.
 */
public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAccountService accountService;
    protected ConfigParserCommon.Config config;
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    protected InitCallback initCallback;

    protected InitWraper initWraper = new InitWraper();
    /**
     * These are tri-state: null means no result has been reported yet. The account success
     * callback reads initOnHomeResult to tell "not reported" apart from "failed".
     */
    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;
    /**
     * Set only at the very end of a full init. Early returns leave it false, and two calls that
     * overlap both run the full path.
     */
    private volatile boolean sIsInitialized = false;
    private ILifecycleService lifecycleService = null;

    @Override
    public void init(final Context app, final InitCallback initCallback, IModuleApi... moduleApis) {
        // A non-null result means a patched implementation handled the call, so the original body
        // must not run.
        if (PatchProxy.proxy(new Object[]{app, initCallback, moduleApis}, this, changeQuickRedirect, false, "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        // Returns early without invoking initCallback. Every exit path is paired with onApiExit so
        // the monitor's enter/exit counts stay balanced.
        if (isPrivacyProtectionProcess(app)) {
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        // Repeat call. Non-main processes return without any callback. The main process answers
        // right away if a device id exists, otherwise it waits for the did fetch.
        if (sIsInitialized) {
            Timber.tag("gsdk_init").i("gsdk has already been initialized! retry get init result");
            if (!ProcessUtils.isInMainProcess(app)) {
                moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            if (!TextUtils.isEmpty(getDeviceID(app))) {
                initCallback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(app)));
            } else {
                ICallback didCallback = new ICallback<SdkEngineCallback>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable SdkEngineCallback sdkEngineCallback) {
                        if (PatchProxy.proxy(new Object[]{sdkEngineCallback}, this, changeQuickRedirect, false, "51e5c08e432ef7d989becb335eba1243") != null) {
                            return;
                        }
                        // A null payload drops the result, so initCallback is never called for
                        // this attempt.
                        if (sdkEngineCallback == null) return;
                        initCallback.onSuccess(InitResultUtils.getSucInitResult(sdkEngineCallback.did));
                    }

                    @Override
                    public void onFailed(@Nullable SdkEngineCallback sdkEngineCallback) {
                        if (PatchProxy.proxy(new Object[]{sdkEngineCallback}, this, changeQuickRedirect, false, "f495112319773a6020e056a2b048a145") != null) {
                            return;
                        }
                        if (sdkEngineCallback == null) return;
                        EventUtil.sendGsdkIntialzationFail(sdkEngineCallback.code + "", sdkEngineCallback.message);
                        initCallback.onFailed(
                                new GSDKError(sdkEngineCallback.code, sdkEngineCallback.message));
                    }
                };
                // Registers the callback for the did result first, then triggers did
                // initialisation so the result has a listener.
                DidInitializer.INSTANCE.fetchDid(config.sdkConfig, didCallback, true);
                initDid(app);
            }
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        // Must be set before the privacy check below, which reads SdkCoreData.appContext.
        SdkCoreData.appContext = app;
        final boolean isInMainProcess = ProcessUtils.isInMainProcess(app);
        // Local patches are loaded before any module starts, so patched code applies to everything
        // initialised after this.
        if (FrankiePatchManager.init(app, config, isInMainProcess)) {
            FrankiePatchManager.loadLocalPatch();
        }

        ModuleInitializer.INSTANCE.initModule("gpm", app, config.sdkConfig);
        ErrorReporter.INSTANCE.init();
        TtWebViewManager.initTtWebView(app);
        CoreModuleIniter.INSTANCE.initNet(app);
        // Precondition: app must be the Application instance. Any other Context makes this cast
        // throw ClassCastException.
        Application application = (Application) app;
        tryRegisterThanosLifecycleCallback(application);
        if (isInMainProcess) {
            new OptionalModuleHelper(app).uploadOptionalModuleData(config);
            // 私有化配置下未同意隐私协议且未授予电话权限时，初始化失败
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                Timber.tag("gsdk_init").d("初始化失败,请先同意动态权限");
                initCallback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                // 上报初始化失败
                EventUtil.sendGsdkIntialzationFail("-901001", "初始化失败,请先同意动态权限");
                ErrorReporter.INSTANCE.reportFailure(-901001, "初始化失败,请先同意动态权限", false);
                moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            this.initCallback = initCallback;
            if (config != null && config.sdkConfig != null) {
                EventDispatcher.register(app, routerMap);
                // Environment override is read from local prefs. Without it BOE stays off and the
                // header defaults to "prod".
                SharedPreferences boePreferences = app.getSharedPreferences("shared_prefs_doraemon", Context.MODE_PRIVATE);
                boolean isBoeEnabled = boePreferences.getBoolean("boe_flag_open", false);
                String boeHeader = boePreferences.getString("boe_header", "prod");
                TTRetrofitFactory.init(app.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(app)), isBoeEnabled, boeHeader);
                String gmPatchVersion = SpUtil.getSharedPreferences("gm_patch_version", app);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(gmPatchVersion);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);

                // Did initialisation starts before the cloud and database services and before the
                // start event.
                initDid(app);
                ModuleManager.INSTANCE.getService(ICloudService.class).init();

                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();

                EventUtil.sendGsdkInitialzationStart();

                // 吐司显示
                if (config.sdkConfig.mIsSandBox) {
                    CustomToast.showToast(app, "当前所处的环境为沙箱环境");
                }
                if (config.sdkConfig.mIsBoe) {
                    CustomToast.showToast(app, "当前所处的环境为Boe环境");
                }
                if (SdkCoreData.getInstance().isDebug()) {
                    CustomToast.showToast(app, "开启debug模式");
                }
                //保存上次是使用boe还是线上上次
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_boe_last", config.sdkConfig.mIsBoe, app);
                SpUtil.setSharedPreferences("shared_prefs_doraemon", "is_sandbox_last", config.sdkConfig.mIsSandBox, app);
            }
            LocationCommon.reportLocation(application);

            ModuleInitializer.INSTANCE.initModule("abtest", app, config.sdkConfig);
            ModuleInitializer.INSTANCE.initModule("redpacket", app, config.sdkConfig);
            ModuleInitializer.INSTANCE.initModule("secure", app, config.sdkConfig);
        } else {
            // Non-main processes only receive the config. Channel, did and module setup run in the
            // main process only.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }

        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b5cd77c4abe754d1ece34db6302b7e6e") != null) {
                    return;
                }
                // Looper.prepare throws if the thread already has a Looper, and pool threads may
                // be reused, so prepare only once.
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });

        BootManager.getInstance().onTrigger(1);
        lifecycleService.afterSdkInitialized();
        if (lifecycleService.getMainActivity() != null) {
            // The ready notification goes to a background executor and is sent only when a main
            // activity already exists.
            SchedulerService.getInstance().getExecutor(3).submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "070d74cd17306c75c80c1ecb918139bc") != null) {
                        return;
                    }
                    notifyMainActivityReady(BaseCnChannel.this);
                }
            });
        }

        // Glide rejects a tag id once one has been set or a ViewTarget has been used. The
        // exception is logged so init continues.
        try {
            ViewTarget.setTagId(com.bytedance.ttgame.main.R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag("gsdk_init").e(e);
        }

        accountService.init(app, new IAccountCallback<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "73f41e7c0bfb4f6a083bd83828b46604") != null) {
                    return;
                }
                firstInitResult = true;
                // An explicit home-init result wins. If none has been reported, only the "bsdk"
                // channel counts as ready. config.sdkConfig.channel must be non-null here.
                initWraper.isChannelInitSuccess = (initOnHomeResult != null && initOnHomeResult)
                        || (initOnHomeResult == null && config.sdkConfig.channel.equals("bsdk"));
                // Success is reported only when both channel and did are ready. If the did is
                // still pending, this callback reports nothing.
                if (initWraper.isChannelInitSuccess && initWraper.isDidInitSuccess) {
                    InitResult initResult = new InitResult();
                    initResult.did = getDeviceID(app);
                    initResult.code = 0;
                    onChannelReady(BaseCnChannel.this, app, initResult.did);
                    initCallback.onSuccess(initResult);
                }
            }

            @Override
            public void onFailed(@Nullable Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "c0c70865f277aed48d6cf019cf7b2f01") != null) {
                    return;
                }
                // Failure is delivered to the caller, counted as an init-fail event and reported
                // to the did and error reporters.
                firstInitResult = false;
                initWraper.isChannelInitSuccess = false;
                initCallback.onFailed(new GSDKError(integer, "渠道初始化错误."));
                //上报初始化失败
                EventUtil.sendGsdkIntialzationFail(integer + "", "渠道初始化错误");
                //上报渠道错误
                DidInitializer.INSTANCE.reportResult(1, integer);
                ErrorReporter.INSTANCE.reportFailure(integer, "渠道初始化错误", false);
            }
        });

        // User-info wiring happens only when the account service already has a context. Otherwise
        // WebView and network requests get no user id from here.
        final BsdkUserInfoContext userInfoContext = accountService.fetchBsdkUserInfoContext();
        if (userInfoContext != null) {
            try {
                ModuleManager
                        .INSTANCE
                        .getService(IWebViewService.class)
                        .setUserInfoContext(userInfoContext.getUserType(), userInfoContext.getUserId());
                Timber.tag("BaseCnChannel").d("setUserInfoContext");
            } catch (Exception e) {
                Timber.tag("BaseCnChannel").d("setUserInfoContext error: " + e);
            }
            UserInfoHelper.init();
            TTNetUtil.setUserInfoContext(new TTNetUtil.UserInfoContext() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getUserId() {
                    // Reads the captured context on every call, so requests see its current user
                    // id rather than a snapshot.
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "941717970c63e7180e781fc33dc8392e");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return userInfoContext.getUserId();
                }
            });
        }

        // Applies only below Android P and only in the main process.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                && ProcessUtils.isInMainProcess(app)) {
            ProcessHelper.getInstance().setState(1);
        }
        // Marks init done only after every step above has been started. Callbacks may still arrive
        // later.
        sIsInitialized = true;
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

}
