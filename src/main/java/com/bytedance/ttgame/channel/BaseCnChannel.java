/*
 * Implements IRocketCnApi as a thin channel layer over the SDK's module services. Startup takes
 * two calls: initAfterAttachBaseContext parses config and sets up error reporting, logging,
 * lifecycle and account services, then init brings up networking, modules and the device-id
 * request, reading the config and accountService fields the first call stored. The game's
 * InitCallback gets success only when both initWraper flags are true. The accountService.init and
 * initOnHomeActivity callbacks drive the channel flag, initDid drives the did flag, and whichever
 * finishes last reports. Nearly every other method forwards to accountService, Manager,
 * DebugFlagManager or a ModuleManager service between moduleApiMonitor enter and exit records, and
 * many first let PatchProxy handle the call and return early.
 */
package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieSyncManager;
import androidx.core.content.ContextCompat;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttgame.channel.utils.DebugSdkUtils;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.core.init.InitWraper;
import com.bytedance.ttgame.core.init.MainActivityTaskLifecycleCallback;
import com.bytedance.ttgame.core.monitor.TTNetMonitorHook;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.core.scheduler.RaceExecutor;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.main.internal.log.LogManager;
import com.bytedance.ttgame.main.internal.log.ReleaseTree;
import com.bytedance.ttgame.main.internal.log.ThreadAwareDebugTree;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.sdk.module.skin.SkinManager;
import com.bytedance.ttgame.sdk.module.skin.constants.SkinConfig;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.core.DEFAULT.Environment2;
import gsdk.impl.core.DEFAULT.TTNetInitCallback;
import gsdk.impl.main.DEFAULT.ApplicationInitializer;
import gsdk.impl.main.DEFAULT.SdkConfigInitializer;
import gsdk.impl.main.DEFAULT.ErrorReporter;
import gsdk.impl.main.DEFAULT.ModuleInitializer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;
import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.bumptech.glide.request.target.ViewTarget;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.core.init.InitResultUtils;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.net.TTNetUtil;
import com.bytedance.ttgame.core.net.TTRetrofitFactory;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.framework.module.util.CustomToast;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.cloud.api.ICloudService;
import com.bytedance.ttgame.module.database.api.IDatabaseService;
import com.bytedance.ttgame.module.loccom.impl.LocationCommon;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.module.main.bridge.common.OptionalBridgeManager;
import com.bytedance.ttgame.module.netdiagnose.bridge.NetDiagnoseBridgeModule;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.PatchProxyResult;
import gsdk.impl.main.DEFAULT.DidInitializer;
import gsdk.impl.main.DEFAULT.ProcessHelper;
import gsdk.impl.main.DEFAULT.TtWebViewManager;
import gsdk.impl.main.DEFAULT.UserInfoHelper;
import gsdk.library.wrapper_smartrouter.EventDispatcher;
import android.app.Activity;
import androidx.annotation.NonNull;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.monitor.MonitorManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.privacy.IPermissionReqListener;
import com.ss.android.common.lib.AppLogNewUtils;
import gsdk.library.wrapper_applog.NetUtils;
import gsdk.library.wrapper_applog.AppLogInfo;
import org.json.JSONObject;
import android.util.Pair;
import com.bytedance.ttgame.channel.utils.RouterUtil;
import com.bytedance.ttgame.main.internal.CoreDataModel;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import android.content.Intent;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.module.secure.api.ISecureEmulatorCallback;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import gsdk.impl.main.DEFAULT.NetworkStateHelper;
import gsdk.library.wrapper_apm.ApmCommonParams;
import java.lang.reflect.Method;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.contact.GetRecommendContact;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import gsdk.library.wrapper_apm.yp;
import android.net.Uri;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.ttgame.channel.openauth.DouYinOpenAuthManager;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import org.jetbrains.annotations.NotNull;

/**
 * Channel-side implementation of IRocketCnApi. Most account calls go to accountService,
 * device-state calls go to the static Manager helpers, and every public method records
 * moduleApiMonitor enter/exit; many also start with a PatchProxy check.
 */
public class BaseCnChannel implements IRocketCnApi {
    /**
     * Log tag for this class; the init paths log under GSDK_INIT_TAG or the literal "gsdk_init"
     * instead.
     */
    private static final String TAG = "BaseCnChannel";
    /**
     * Holds the same text as the "gsdk_init" literal passed to Timber.tag elsewhere, so
     * android.util.Log and Timber init messages end up under one tag.
     */
    protected static final String GSDK_INIT_TAG = "gsdk_init";

    /**
     * Passed as the redirect argument to the PatchProxy.proxy calls of this class. Anonymous
     * classes that declare their own field of this name shadow it inside their bodies. The
     * anonymous Runnable in initAfterAttachBaseContext declares none, so it uses this one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Router paths mapped to handler class names, given to EventDispatcher.register by init only
     * in the main process and only when config and sdkConfig are present. The double-brace form
     * builds an anonymous HashMap subclass filled once when the class loads. "//gmrn" and
     * "//rnpage" share one target, and so do "//rnpage_u" and "//gmrn_u".
     */
    private static Map<String, String> routerMap = new HashMap<String, String>() {
        {
            put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
            put("//bt.notify/notification", "com.bytedance.ttgame.channel.smartRouter.NotificationMgr");
            put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
            put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
            put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
            put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
            put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        }
    };

    /**
     * Gets an enter record at the start and an exit record at the end of each public API method,
     * tagged with module, interface, class, method name, parameter type names and return type.
     * These strings are written by hand in every method, so changing a signature means changing
     * both of its records. Every early return inside a body must also emit the exit record, as
     * init and isEmulator do.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Looked up in initAfterAttachBaseContext; most account methods forward to it. It stays null
     * when that method stops early, in the privacy protection process or after an exception before
     * the lookup, and any forwarding call then throws NullPointerException.
     */
    private IAccountService accountService;
    /**
     * Protected for subclasses. Listeners passed to onAccountStatusChangedListener go straight to
     * accountService and are not stored here.
     */
    protected IAccountStatusChangeListener accountStatusChangeListener;
    /**
     * Parsed config set by initAfterAttachBaseContext. init, getChannel, getCoreData,
     * sdkMonitorEvent and the init callbacks read config.sdkConfig without checking config, so
     * initAfterAttachBaseContext must have completed its parse step first.
     */
    protected ConfigParserCommon.Config config;
    /**
     * The game callback as stored by init. It is assigned only in the main process, after the
     * private-verify check passes. The initDid callbacks read this field and drop their result
     * while it is null. The accountService.init callback uses init's parameter instead.
     */
    protected InitCallback initCallback;
    /**
     * Set through setDeepLinkUrlCallback and called by handleIntent with the string form of a VIEW
     * intent's data URI. While it is null, handleIntent only logs the link.
     */
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    /**
     * Carries isChannelInitSuccess and isDidInitSuccess, and a success report to the game needs
     * both to be true. The accountService.init and initOnHomeActivity callbacks write the channel
     * flag, initDid's success path writes the did flag, and clearInitWraper resets both on every
     * did failure.
     */
    protected InitWraper initWraper = new InitWraper();

    /**
     * 主线程Handler
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Outcome of accountService.init: null until its callback fires, then true or false.
     * initOnHomeActivity's success sets the channel flag from this value. If the home-activity
     * result comes first, the flag stays false until accountService.init reports.
     */
    private Boolean firstInitResult = null;
    /**
     * Outcome of initOnHomeActivity: null until its callback fires. accountService.init's success
     * treats the channel as ready when this is true, or when it is still null and the channel is
     * "bsdk". For example, channel "abc" with this still null leaves the flag false and waits for
     * the home activity.
     */
    private Boolean initOnHomeResult = null;

    /**
     * Set only at the end of init's full path. While it is false, a repeat init runs the full path
     * again, which is what happens after the private-verify failure return. It is volatile so a
     * call on another thread sees the write.
     */
    private volatile boolean sIsInitialized = false;
    /**
     * 是否正在请求did。 避免存在一些初始化错误导致的重复拉取did的问题
     */
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);
    /**
     * Set in initAfterAttachBaseContext; it is null when the service is absent or that method
     * stopped early. init checks for null before each use. parseNewIntent dereferences it
     * directly, which holds because init schedules parseNewIntent only after its own non-null
     * check.
     */
    private ILifecycleService lifecycleService = null;

    /**
     * Holds "bsdk", the channel value the init callbacks compare against with string literals.
     */
    private static final String GSDK_TOUTIAO_CHANEL="bsdk";

    /**
     * Set by initDid's success path after it reports to the game on the "bsdk" channel.
     * initOnHomeActivity's success then skips its own report for that channel, so those two paths
     * do not both call onSuccess.
     */
    private boolean hasSuccessForToutiao =false;

    /**
     * Becomes true in initDid's success path when a non-empty did arrives; nothing in this class
     * sets it back to false.
     */
    protected boolean isInit;

    /**
     * First startup phase, run with the application context. It parses config into the config
     * field and sets up global core data, error reporting, skin, Timber, modules, lifecycle,
     * anti-addiction and account services. It then waits for the raced task and fires boot trigger
     * 8. Unless the privacy or permission gates stop it, it loads the local Frankie patch and
     * starts IGodzillaService and LogManager. All steps sit in one labeled try, so an early break
     * and an exception both land on the single onApiExit at the end.
     */
    @Override
    public void initAfterAttachBaseContext(Context context) {
        // A non-null PatchProxy result ends the method before the enter record, so neither monitor
        // record is written for that call.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        // 提前结束时也要走到下面的 onApiExit
        initSteps:
        try {
            // ErrorReporter comes up in stages through this method: init here, attachContext after
            // core data, initWithConfig in the raced task, then configure and enable, and
            // startMonitor only in the thanos hunter process. Later stages take the config or
            // application context that earlier steps supply, so keep this order when inserting
            // steps.
            ErrorReporter.INSTANCE.init(context);
            // ModuleManager needs the context before the getService lookups further down.
            ModuleManager.INSTANCE.setAppContext(context);

            // 加载config文件
            config = new ConfigParserCommon().parseConfig(context);
            //初始化全局数据
            SdkCoreData.getInstance().init(context,config.sdkConfig,config.channelConfig);
            // ModuleManager takes its debug flag from the same parsed sdkConfig that SdkCoreData
            // was just given.
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);

            // Attaches the application context rather than the context passed in.
            ErrorReporter.INSTANCE.attachContext(context.getApplicationContext());

            /**
             * 皮肤设置
             */
            SkinManager.INSTANCE.init(context);
            // Red skin is chosen when either the "skin" shared preference or the raw config's
            // "skin" key equals "red". Otherwise SkinConfig.color keeps whatever value it already
            // had. The tests use "red".equals, so a null preference value simply fails.
            if("red".equals(SpUtil.getSharedPreferences("skin", context)) || "red".equals(config.sdkConfig.rawConfig.optString("skin"))){
                SkinConfig.color = "red";
            }

            // 隐私保护进程中不执行下面的操作
            if (isPrivacyProtectionProcess(context)) {
                // Leaves the labeled try. The privacy protection process therefore gets only error
                // reporter, ModuleManager, config, core data and skin setup, and accountService
                // and lifecycleService stay null in it.
                break initSteps;
            }

            // The task goes to RaceExecutor.start, and the returned latch is passed to
            // RaceExecutor.wait just before boot trigger 8. initWithConfig is only known to be
            // done from that wait on, so the steps in between should not rely on it.
            final CountDownLatch latch = RaceExecutor.start(new Runnable() {
                @Override
                public void run() {
                    // This anonymous Runnable has no changeQuickRedirect of its own, so it passes
                    // the outer static field and BaseCnChannel.this to PatchProxy. A non-null
                    // result skips initWithConfig.
                    if (PatchProxy.proxy(new Object[]{context}, BaseCnChannel.this, changeQuickRedirect, false, "b14e1e659bc3371620eb13f904df746e") != null) {
                        return;
                    }
                    ErrorReporter.INSTANCE.initWithConfig(context, config.sdkConfig);
                }
            });

            // configure and enable bracket DebugSdkUtils.setEnvironment, which chooses the
            // environment from sdkConfig.
            ErrorReporter.INSTANCE.configure(context.getApplicationContext());

            // 根据配置决定是否切换到DEBUG环境
            DebugSdkUtils.setEnvironment(config.sdkConfig, context);

            ErrorReporter.INSTANCE.enable(context.getApplicationContext());

            // A tree is planted only when Timber has none, so a tree planted by the host or a
            // second call does not add another. Debug mode per SdkCoreData gets
            // ThreadAwareDebugTree and other modes get ReleaseTree.
            if (Timber.treeCount() == 0) {
                if (SdkCoreData.getInstance().isDebug()) {
                    Timber.plant(new ThreadAwareDebugTree());
                } else {
                    Timber.plant(new ReleaseTree());
                }
            }


            // Runs here with the parsed config, and again in initDid's success path once a device
            // id exists.
            SdkConfigInitializer.initialize(context, config);

            // The "godzilla" module is initialized before IGodzillaService.start is called further
            // down and in init.
            ModuleInitializer.INSTANCE.initModule("godzilla", context, config.sdkConfig);

            // Every forwarding method depends on this assignment, which happens only after the
            // skin, logging and config steps have succeeded.
            accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

            lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
            // Without a lifecycle service, neither activity callback is registered, and init later
            // skips afterSdkInitialized and the parseNewIntent task.
            // MainActivityTaskLifecycleCallback is registered before LifecycleCallback.
            if (lifecycleService != null) {
                lifecycleService.init(context, config.sdkConfig, false);
                lifecycleService.registerActivityLifecycleCallbacks(new MainActivityTaskLifecycleCallback());

                lifecycleService.registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));

            }

            // Initialized on every call that gets past the privacy process check, before launch
            // tracing and application init.
            IAntiAddictionService antiAddictionService = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
            antiAddictionService.init();

            // Launch tracing starts only when sdkConfig exists and its openLaunchTrace flag is
            // set.
            if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                IMonitorService monitorService = ModuleManager.INSTANCE.getService(IMonitorService.class);
                monitorService.startTrace();
            }
            // Casts the context to Application. Any other Context type throws ClassCastException
            // into the outer catch, which skips the latch wait, boot trigger 8 and everything
            // after.
            ApplicationInitializer.initApplication((Application) context);

            // Blocks until the raced initWithConfig task has released the latch.
            RaceExecutor.wait(latch);

            // 触发 attachBaseContext 之后的启动任务
            BootManager.getInstance().onTrigger(8);

            // When config requires privacy protection and IPrivacyService reports no agreement for
            // this context, setup stops after boot trigger 8. No Frankie patch, no
            // CookieSyncManager, no IGodzillaService start and no LogManager init happen then.
            if (config.sdkConfig.isNeedPrivacyProtection && !hasAgreedPrivacyProtection(context)) {
                Log.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意个人信息保护主指引对话框,初始化失败");
                break initSteps;
            }
            // Three conditions must all hold before the permission is checked: private mode,
            // isNeedPrivateVerify true, and no "policy_agree" preference. Only then does a missing
            // READ_PHONE_STATE grant stop setup. For example, private mode with no agreement but
            // the permission granted continues. isNeedPrivateVerify is itself a monitored API, so
            // it writes its own records nested inside this method's.
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false)) {
                if (ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    Log.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意动态权限,初始化失败,");
                    break initSteps;
                }
            }

            // FrankiePatchManager.init returns whether the local patch should be loaded. init
            // calls the same pair again with the stored config.
            if(FrankiePatchManager.init(context,config, ProcessUtils.isInMainProcess(context))){
                FrankiePatchManager.loadLocalPatch();
            }

            // CookieSyncManager is created only on API 18 (JELLY_BEAN_MR2) and below.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                CookieSyncManager.createInstance(context);
            }
            // Starts IGodzillaService in this process; init starts it again from a scheduler
            // thread.
            ModuleManager.INSTANCE.getService(IGodzillaService.class).start();

            LogManager.INSTANCE.init(context);

            // thanos hunter 进程需要单独初始化网络和日志
            if (ProcessUtils.isInThanosHunterProcess(context)) {
                Log.i("gsdk_thanos","init thanos hunter LogManager & npth");
                // The inner try keeps a failure in the thanos hunter setup from reaching the outer
                // catch. It is logged, and the method goes on to onApiExit as usual.
                try {

                    // Brings up TTService, TTNet with its monitor hook and the Cronet kernel, and
                    // ErrorReporter monitoring. It then repeats IGodzillaService.start and
                    // LogManager.init, which already ran above in this same process.
                    TTService.init((Application) context);
                    TTNetInit.tryInitTTNet(context, (Application) context, new TTNetInitCallback(), new TTNetMonitorHook(context), null, true);
                    TTNetInit.forceInitCronetKernel();
                    ErrorReporter.INSTANCE.startMonitor(context);

                    ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
                    LogManager.INSTANCE.init(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("gsdk_thanos","bofore thanos init crash");
                }

            }

        } catch (Exception ex) {
            // Any exception from the steps above lands here. It is printed and logged, and the
            // method goes on to onApiExit, keeping whatever fields were set before the failure.
            ex.printStackTrace();
            Log.e(GSDK_INIT_TAG, "init AfterAttachBaseContext fail");
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
    }

    /**
     * Second startup phase. It initializes networking, modules and routing, stores the game's
     * callback, starts the device-id request, gives accountService.init a callback and then marks
     * the instance initialized. A privacy protection process returns at once and a repeat call
     * only re-reports the did. In the main process, a failed private-verify check fails the
     * callback with -901001. The game hears success from whichever of accountService.init and
     * initDid completes second.
     */
    @Override
    public void init(final Context app, final InitCallback initCallback, IModuleApi... moduleApis) {
        if (PatchProxy.proxy(new Object[]{app, initCallback, moduleApis}, this, changeQuickRedirect, false, "b79b8897cf568fd2f8d8aa5a4fa89794") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
        // No callback is invoked in the privacy protection process, so the game's InitCallback
        // never hears back there.
        if (isPrivacyProtectionProcess(app)) {
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        // Repeat call after a full init. Outside the main process it returns silently. In the main
        // process it answers at once with the cached did. When no did is cached it asks
        // DidInitializer again and calls initDid, which does nothing if a request is in flight or
        // has already succeeded.
        if (sIsInitialized) {
            Timber.tag("gsdk_init").i("gsdk has already been initialized! retry get init result");
            if (!ProcessUtils.isInMainProcess(app)) {
                moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // getDeviceID is a monitored API, so each of its two calls adds its own enter and exit
            // records.
            if (!TextUtils.isEmpty(getDeviceID(app))) {
                initCallback.onSuccess(InitResultUtils.getSucInitResult(getDeviceID(app)));
            } else {
                // Used only by the repeat-call path. Success reports the engine's did, and failure
                // sends the init-fail event and reports the engine's code and message. A null
                // result is dropped on both paths, so the game then gets no answer from this
                // callback.
                ICallback didCallback = new ICallback<SdkEngineCallback>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable SdkEngineCallback sdkEngineCallback) {
                        if (PatchProxy.proxy(new Object[]{sdkEngineCallback}, this, changeQuickRedirect, false, "51e5c08e432ef7d989becb335eba1243") != null) {
                            return;
                        }
                        if (sdkEngineCallback == null) return;
                        initCallback.onSuccess(InitResultUtils.getSucInitResult(sdkEngineCallback.did));
                    }

                    @Override
                    public void onFailed(@Nullable SdkEngineCallback sdkEngineCallback) {
                        if (PatchProxy.proxy(new Object[]{sdkEngineCallback}, this, changeQuickRedirect, false, "f495112319773a6020e056a2b048a145") != null) {
                            return;
                        }
                        if (sdkEngineCallback == null) return;
                        // code + "" turns the int code into a String for the event call.
                        EventUtil.sendGsdkIntialzationFail(sdkEngineCallback.code + "", sdkEngineCallback.message);
                        initCallback.onFailed(
                                new GSDKError(sdkEngineCallback.code, sdkEngineCallback.message));
                    }
                };
                // fetchDid gets true as its last argument, while initDid's requestDid passes
                // false.
                DidInitializer.INSTANCE.fetchDid(config.sdkConfig, didCallback, true);
                initDid(app);
            }
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
            return;
        }
        // Stored first on the full path, because the private-verify check below reads
        // SdkCoreData.appContext.
        SdkCoreData.appContext = app;
        final boolean isInMainProcess = ProcessUtils.isInMainProcess(app);
        // Second Frankie init, now with the main-process flag, which is computed once and reused
        // below.
        if (FrankiePatchManager.init(app, config, isInMainProcess)) {
            FrankiePatchManager.loadLocalPatch();
        }

        // These steps run in every process: the "gpm" module, the error reporter, the web view,
        // the network core and the reflective thanos callback.
        ModuleInitializer.INSTANCE.initModule("gpm", app, config.sdkConfig);
        ErrorReporter.INSTANCE.init();
        TtWebViewManager.initTtWebView(app);
        CoreModuleIniter.INSTANCE.initNet(app);
        Application application = (Application) app;
        // Reflective registration. When the thanos module is absent, the lookup throws and the
        // helper ignores it.
        tryRegisterThanosLifecycleCallback(application);
        if (isInMainProcess) {
            // Main-process-only work starts here: optional module upload, the private-verify gate,
            // routing, the network factory with BOE settings, the did request, cloud and database,
            // environment toasts, location, and the abtest, redpacket and secure modules.
            new OptionalModuleHelper(app).uploadOptionalModuleData(config);
            // 私有化配置下未同意隐私协议且未授予电话权限时，初始化失败
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false) && ContextCompat.checkSelfPermission(SdkCoreData.appContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // This return comes before initCallback is stored and before sIsInitialized is
                // set. No did request starts, and a later init call runs the whole path again. The
                // code -901001 goes to the callback, the init-fail event and ErrorReporter.
                Timber.tag("gsdk_init").d("初始化失败,请先同意动态权限");
                initCallback.onFailed(new GSDKError(-901001, "初始化失败,请先同意动态权限"));
                // 上报初始化失败
                EventUtil.sendGsdkIntialzationFail("-901001", "初始化失败,请先同意动态权限");
                ErrorReporter.INSTANCE.reportFailure(-901001, "初始化失败,请先同意动态权限", false);
                moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
                return;
            }
            // Stored before initDid so that the did callbacks, which read this field, can reach
            // the game.
            this.initCallback = initCallback;
            if (config != null && config.sdkConfig != null) {
                EventDispatcher.register(app, routerMap);
                // BOE settings come from DebugFlagManager's preference file: "boe_flag_open"
                // defaults to false and "boe_header" to "prod" when never written. Both go to
                // TTRetrofitFactory with the package name and version code, and the header also
                // goes to IGameSdkConfigService.
                SharedPreferences boePreferences = app.getSharedPreferences(DebugFlagManager.SP_NAME, Context.MODE_PRIVATE);
                boolean isBoeEnabled = boePreferences.getBoolean("boe_flag_open", false);
                String boeHeader = boePreferences.getString("boe_header", "prod");
                TTRetrofitFactory.init(app.getPackageName(), String.valueOf(AppInfoUtil.getAppVersionCode(app)), isBoeEnabled, boeHeader);
                // The version stored by setGMPatchVersion is read back here and handed to
                // IGameSdkConfigService, and the UI flag starts at -1.
                String gmPatchVersion = SpUtil.getSharedPreferences("gm_patch_version", app);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setGMPatchVersion(gmPatchVersion);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setLoginId();
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setUiFlag(-1);
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setBoeHeader(boeHeader);

                // Environment2 gets the cloud command endpoint now. Commands are fetched only
                // after a did arrives, in initDid's success path, using that did.
                Environment2.getInstance().init(app, ChannelConstants.GSDK_SERVER_URL + "/cloud/command");

                // The did request starts inside the main-process config block. Its success path
                // later calls loadCloudInfo on the cloud service that is initialized next.
                initDid(app);
                ModuleManager.INSTANCE.getService(ICloudService.class).init();

                ModuleManager.INSTANCE.getService(IDatabaseService.class).init();

                // Start event; every failure path in this class sends the matching init-fail event
                // through EventUtil.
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
                SpUtil.setSharedPreferences(DebugFlagManager.SP_NAME, "is_boe_last", config.sdkConfig.mIsBoe, app);
                SpUtil.setSharedPreferences(DebugFlagManager.SP_NAME, "is_sandbox_last", config.sdkConfig.mIsSandBox, app);
            }
            // Location is reported with the application, in the main process only.
            LocationCommon.reportLocation(application);

            ModuleInitializer.INSTANCE.initModule("abtest", app, config.sdkConfig);
            ModuleInitializer.INSTANCE.initModule("redpacket", app, config.sdkConfig);
            ModuleInitializer.INSTANCE.initModule("secure", app, config.sdkConfig);
            // the script side (GBridge) and the SDK's pages (JS bridge) reach their modules
            OptionalBridgeManager.registerBridges();
            JsBridgeManager.registerJsBridge(new NetDiagnoseBridgeModule());
        } else {
            // Non-main processes only receive the sdkConfig and never start initDid.
            // isDidInitSuccess therefore stays false there, and accountService.init's success
            // branch never reports, while its failure branch still does.
            SdkCoreData.getInstance().setConfig(config.sdkConfig);
        }

        // Executor 0 runs IGodzillaService.start on a worker thread. Looper.prepare throws if a
        // thread already has a looper, hence the myLooper check before it.
        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            // Declared on this anonymous class, so inside run it shadows the outer static field
            // passed to PatchProxy.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b5cd77c4abe754d1ece34db6302b7e6e") != null) {
                    return;
                }
                if (Looper.myLooper() == null) {
                    Looper.prepare();
                }
                ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
            }
        });

        // Boot trigger 1 fires in every process that gets this far; initAfterAttachBaseContext
        // fired trigger 8.
        BootManager.getInstance().onTrigger(1);
        if (lifecycleService != null) {
            lifecycleService.afterSdkInitialized();
        }
        // parseNewIntent is queued on executor 3 only when the main activity already exists at
        // this point. The reflective deeplink call then reads that activity's intent.
        if (lifecycleService != null && lifecycleService.getMainActivity().get() != null) {
            SchedulerService.getInstance().getExecutor(3).submit(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "070d74cd17306c75c80c1ecb918139bc") != null) {
                        return;
                    }
                    parseNewIntent();
                }
            });
        }

        // Glide throws IllegalArgumentException when the tag id is set a second time or after a
        // request has been made. That case is logged and init continues.
        try {
            ViewTarget.setTagId(com.bytedance.ttgame.main.R.id.glide_tag_id);
        } catch (IllegalArgumentException e) {
            Timber.tag("gsdk_init").e(e);
        }

        // The channel result feeds the init handshake. Success records firstInitResult and decides
        // the channel flag, and failure reports at once with the channel's code. This callback
        // captures init's initCallback parameter, not the field.
        accountService.init(app, new IAccountCallback<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(@Nullable Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "73f41e7c0bfb4f6a083bd83828b46604") != null) {
                    return;
                }
                firstInitResult = true;
                // The channel counts as ready if initOnHomeActivity already succeeded, or if it
                // has not reported yet and the channel is "bsdk". Example: initOnHomeResult false
                // gives false even on "bsdk"; null on "bsdk" gives true; null on any other channel
                // gives false.
                initWraper.isChannelInitSuccess = (initOnHomeResult != null && initOnHomeResult)
                        || (initOnHomeResult == null && config.sdkConfig.channel.equals("bsdk"));
                // If the did has not arrived yet, nothing is reported here. initDid's success path
                // reports later because it finds the channel flag already set.
                if (initWraper.isChannelInitSuccess && initWraper.isDidInitSuccess) {
                    InitResult initResult = new InitResult();
                    initResult.did = getDeviceID(app);
                    initResult.code = 0;
                    // This path saves the thanos info before calling onSuccess; initDid's path
                    // saves it after.
                    trySaveInfoForThanos(app, initResult.did);
                    initCallback.onSuccess(initResult);
                }
            }

            @Override
            public void onFailed(@Nullable Integer integer) {
                if (PatchProxy.proxy(new Object[]{integer}, this, changeQuickRedirect, false, "c0c70865f277aed48d6cf019cf7b2f01") != null) {
                    return;
                }
                // Failure also clears the channel flag, so a did success that arrives later does
                // not report success.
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

        // When the account service already holds a user context, it is handed to the web view
        // service, UserInfoHelper and TTNetUtil.
        final BsdkUserInfoContext userInfoContext = accountService.fetchBsdkUserInfoContext();
        if (userInfoContext != null) {
            // The web view step is wrapped, so a failure there is only logged and the remaining
            // init steps still run.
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
            // The supplier asks the captured context for getUserId on each call instead of storing
            // the id once.
            TTNetUtil.setUserInfoContext(new TTNetUtil.UserInfoContext() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public String getUserId() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "941717970c63e7180e781fc33dc8392e");
                    if (proxy != null) {
                        return (String) proxy.result;
                    }
                    return userInfoContext.getUserId();
                }
            });
        }

        // ProcessHelper state 1 is set only in the main process on API levels below 28 (P).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P
                && ProcessUtils.isInMainProcess(app)) {
            ProcessHelper.getInstance().setState(1);
        }
        // Set only at the end of the full path. The privacy-process and private-verify returns
        // leave it false.
        sIsInitialized = true;
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "init", new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.InitCallback", "com.bytedance.ttgame.framework.module.spi.IModuleApi[]"}, "void");
    }

    /**
     * Starts at most one device-id request at a time, and its callbacks hop to the main thread. A
     * non-empty did runs the did-dependent steps, sets the did flag and reports success when the
     * channel flag is already set. An empty did, a null result or a failure clears both flags,
     * reports failure and releases didRequesting so a later call can retry.
     */
    private void initDid(Context app) {
        // compareAndSet lets only the first caller through. Concurrent or later calls return at
        // once until a failure path resets the flag.
        if (didRequesting.compareAndSet(false, true)) {
            ICallback<SdkEngineCallback> didCallback = new ICallback<SdkEngineCallback>() {

                @Override
                public void onSuccess(@Nullable SdkEngineCallback result) {
                    BaseCnChannel.this.mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            // With no stored callback the result is dropped entirely: no flags
                            // change and didRequesting is not reset.
                            if (BaseCnChannel.this.initCallback == null) {
                                return;
                            }
                            SdkEngineCallback callback = result;
                            if (callback != null) {
                                // An empty did counts as failure and takes the else branch, with
                                // the result's own code and message.
                                if (!TextUtils.isEmpty(callback.did)) {
                                    // The remote patch and cloud commands are fetched only from the
                                    // main process; the steps below run in every process.
                                    if (ProcessUtils.isInMainProcess(app)) {
                                        FrankiePatchManager.fetchRemotePatch();
                                        Environment2.getInstance().fetchCommands(callback.did);
                                        SettingsManager.updateSettings(); // again: now the request carries the device id
                                    }
                                    // Config initialization runs again now that a did exists, in
                                    // every process, before cloud info is loaded.
                                    SdkConfigInitializer.initialize(app, BaseCnChannel.this.config);
                                    ModuleManager.INSTANCE.getService(ICloudService.class).loadCloudInfo();
                                    BaseCnChannel.this.isInit = true;
                                    // Sends status 0 with "init success" through gsdkInitMonitor.
                                    gsdkInitMonitor("init success", 0);
                                    // The secure service gets device and install ids read from
                                    // AppLogInfo, not from the callback result.
                                    RocketCn.getInstance().getComponent(ISecureService.class)
                                            .setParams(AppLogInfo.getDeviceId(), AppLogInfo.getInstallId());
                                    // Set before the channel check below. If the channel finishes
                                    // later, its callback finds this flag true and does the
                                    // reporting.
                                    BaseCnChannel.this.initWraper.isDidInitSuccess = true;
                                    // the channel side may finish after the did; only report once both are done
                                    if (BaseCnChannel.this.initWraper.isChannelInitSuccess) {
                                        InitResult initResult = new InitResult();
                                        // The report carries the engine result's own code and did.
                                        initResult.code = result.code;
                                        initResult.did = result.did;
                                        BaseCnChannel.this.initCallback.onSuccess(initResult);
                                        if ("bsdk".equals(BaseCnChannel.this.config.sdkConfig.channel)) {
                                            BaseCnChannel.this.hasSuccessForToutiao = true;
                                        }
                                        // trySaveInfoForThanos runs only after the game's onSuccess, and
                                        // only when config, sdkConfig, appId and channel are all
                                        // non-null.
                                        if (BaseCnChannel.this.config != null
                                                && BaseCnChannel.this.config.sdkConfig != null
                                                && BaseCnChannel.this.config.sdkConfig.appId != null
                                                && BaseCnChannel.this.config.sdkConfig.channel != null) {
                                            trySaveInfoForThanos(app, result.did);
                                        }
                                    }
                                    // Success is reported to ErrorReporter even when the channel
                                    // has not finished and the game has not been told yet.
                                    ErrorReporter.INSTANCE.reportInitResult(0, "success", true);
                                } else {
                                    // Empty did: both flags are cleared and the failure goes out
                                    // with the engine's code and message. didRequesting is
                                    // released last so initDid can run again.
                                    BaseCnChannel.this.clearInitWraper();
                                    BaseCnChannel.this.initCallback.onFailed(new GSDKError(result.code, result.message));
                                    EventUtil.sendGsdkIntialzationFail(String.valueOf(result.code), result.message);
                                    gsdkInitMonitor("init fail", 1);
                                    ErrorReporter.INSTANCE.reportInitResult(result.code, result.message, false);
                                    BaseCnChannel.this.didRequesting.set(false);
                                }
                            } else {
                                // Null result: fails with code -909999 and the gsdk_init_error
                                // string resource. The event gets a fixed message and
                                // ErrorReporter gets "other".
                                BaseCnChannel.this.clearInitWraper();
                                BaseCnChannel.this.initCallback.onFailed(new GSDKError(-909999,
                                        app.getString(com.bytedance.ttgame.main.R.string.gsdk_init_error)));
                                EventUtil.sendGsdkIntialzationFail(String.valueOf(-909999),
                                        "\u521d\u59cb\u5316\u5931\u8d25");
                                gsdkInitMonitor("init fail", 1);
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
                            // The flags are cleared on every failure, even when nothing else below
                            // runs.
                            BaseCnChannel.this.clearInitWraper();
                            // The callback, event, monitor, report and didRequesting reset run
                            // only when both the stored callback and the failure object are
                            // non-null. Otherwise the guard stays set.
                            if (BaseCnChannel.this.initCallback != null && exception != null) {
                                BaseCnChannel.this.initCallback.onFailed(new GSDKError(exception.code,
                                        exception.message));
                                EventUtil.sendGsdkIntialzationFail(String.valueOf(exception.code), exception.message);
                                gsdkInitMonitor("init fail", 1);
                                ErrorReporter.INSTANCE.reportInitResult(exception.code, exception.message, false);
                                BaseCnChannel.this.didRequesting.set(false);
                            }
                        }
                    });
                }
            };
            Timber.tag("gsdk_init").d("\u5f00\u59cb\u62c9\u53d6did");
            // The same callback object is registered with ErrorReporter and passed to
            // DidInitializer.requestDid.
            ErrorReporter.INSTANCE.addCallback(app, didCallback);
            DidInitializer.INSTANCE.requestDid(config.sdkConfig, didCallback, false);
        }
    }

    /**
     * Asks accountService whether the named API path is available. Like the methods through
     * sdkMonitorEvent, it has no PatchProxy check and always writes both records.
     */
    @Override
    public boolean isAvailable(String apiPath) {
        moduleApiMonitor.onApiEnter(
                "main:impl:DEFAULT",
                "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAvailable",
                new String[]{"java.lang.String"},
                "boolean"
        );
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

    /**
     * Builds a new map on each call and lets NetUtils.putCommonParams fill it, with false as its
     * second argument. The caller owns the returned map.
     */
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

    /**
     * Device id as IMainInternalService holds it. init treats an empty value as not yet fetched
     * and requests it again.
     */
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

    /**
     * Install id from IMainInternalService, read fresh on each call.
     */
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

    /**
     * Forwards to accountService with the caller's context.
     */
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

    /**
     * Returns "" when sdkConfig is null, but config itself must already be set by
     * initAfterAttachBaseContext.
     */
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

    /**
     * The channel comes from ApplogUtils, given the context and sdkConfig, while getChannelOp
     * reads sdkConfig.getChannelOp directly.
     */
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

    /**
     * SDK version as held by IGameSdkConfigService.
     */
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

    /**
     * Forwards the event name and extra JSON unchanged to AppLogNewUtils.onEventV3, unlike
     * requestTrackSDKEvent, which goes through IMainInternalService.
     */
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

    /**
     * Hands the request to PermissionController.checkPermission; accountService is not called
     * here, unlike in dispatchPermissionResult.
     */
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

    /**
     * Results go first to PermissionController and then to accountService, so both see every
     * result, in that order.
     */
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

    /**
     * Goes to MonitorManager unchanged, whereas sdkMonitorEvent adds app_id and uses
     * ISdkMonitorLogService.
     */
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
        // Both init phases call this method in their private-mode checks. It needs accountService,
        // which initAfterAttachBaseContext sets before its own check runs.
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


    /**
     * Builds a new CoreDataModel on each call from four sdkConfig fields; splashInterval is copied
     * into splashLength.
     */
    @Override
    public CoreDataModel getCoreData() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getCoreData",
            new String[0],
            "com.bytedance.ttgame.main.internal.CoreDataModel");

        CoreDataModel coreDataModel = new CoreDataModel();
        coreDataModel.mainActivityName = config.sdkConfig.mainActivityName;
        coreDataModel.launchActivityName = config.sdkConfig.launchActivityName;
        coreDataModel.hasSplash = config.sdkConfig.hasSplash;
        coreDataModel.splashLength = config.sdkConfig.splashInterval;

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getCoreData",
            new String[0],
            "com.bytedance.ttgame.main.internal.CoreDataModel");

        return coreDataModel;
    }


    /**
     * Login state as accountService reports it at the moment of the call.
     */
    @Override
    public boolean isLogin() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isLogin",
            new String[0],
            "boolean");

        boolean res = accountService.isLogin();
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isLogin",
            new String[0],
            "boolean"
        );

        return res;
    }

    /**
     * The exit record is written when accountService.login returns, which need not be when the
     * callback fires.
     */
    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "login",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.login(activity, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "login",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void"
        );

    }

    /**
     * Forwarded with the same callback type as login; the exit record again marks only the return
     * of the call.
     */
    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "cloudGameLogin",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.cloudGameLogin(activity, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "cloudGameLogin",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void"
        );

    }

    /**
     * Runtime check answered entirely by accountService.
     */
    @Override
    public boolean isCloudRuntime() {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isCloudRuntime",
            new String[0],
            "boolean");

        boolean res = accountService.isCloudRuntime();

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "isCloudRuntime",
            new String[0],
            "boolean");

        return res;
    }

    /**
     * The logout result arrives on the callback passed through unchanged.
     */
    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "logout",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        accountService.logout(activity, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "logout",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");
    }

    /**
     * The parameter named activity is a Context and goes to accountService.exit as it is.
     */
    @Override
    public void exit(Context activity, IExitCallback callback) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "exit",
            new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},
            "void");

        accountService.exit(activity, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "exit",
            new String[]{"android.content.Context", "com.bytedance.ttgame.rocketapi.account.IExitCallback"},
            "void");

    }

    /**
     * Opens a deep link from the home activity's starting intent when its scheme matches the
     * router, then asks accountService to init on the home activity. Success sets
     * initOnHomeResult, recomputes the channel flag from firstInitResult and reports when the did
     * is also ready. Failure clears the channel flag and reports the pair's code and message.
     */
    @Override
    public void initOnHomeActivity(Context activity) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeActivity",
            new String[]{"android.content.Context"},
            "void");

        // The Context parameter must be an Activity; any other type throws ClassCastException
        // here, before the enter record is matched by an exit.
        Activity act = (Activity) activity;
        // open the deep link the home activity was started with, if the router handles its scheme
        if (act.getIntent().getData() != null && RouterUtil.isRouteMatch(act.getIntent().getData().getScheme())) {
            EventDispatcher.buildRoute(activity, act.getIntent().getData().toString()).open();
        }
        accountService.initOnHomeActivity(activity, new IAccountCallback<Pair<Integer, String>>() {
            @Override
            public void onSuccess(@Nullable Pair<Integer, String> successInfo) {
                Timber.tag("gsdk_init").d("init home activity success");
                initOnHomeResult = true;

                //这里设置一下InitWraper中的结果，以便检测全部初始化
                initWraper.isChannelInitSuccess = firstInitResult != null && firstInitResult;

                // Without both flags nothing is reported here; whichever completion comes last
                // does the reporting.
                if (!(initWraper.isDidInitSuccess && initWraper.isChannelInitSuccess)) {
                    return;
                }

                // On "bsdk", initDid may already have reported and set hasSuccessForToutiao, and
                // then the report here is skipped. Other channels always report here once both
                // flags hold.
                if (config.sdkConfig.channel.equals("bsdk")) {
                    if (!hasSuccessForToutiao) {
                        InitResult initResult = new InitResult();
                        // The result code comes from the pair's first value and the did from
                        // getDeviceID.
                        initResult.code = successInfo.first;
                        initResult.did = getDeviceID(activity);
                        Timber.tag("gsdk_init").e("init home activit success callback");
                        initCallback.onSuccess(initResult);
                    }
                } else {
                    InitResult initResult = new InitResult();
                    initResult.code = successInfo.first;
                    initResult.did = getDeviceID(activity);
                    Timber.tag("gsdk_init").e("init home activit success callback");
                    initCallback.onSuccess(initResult);
                }
            }

            @Override
            public void onFailed(@Nullable Pair<Integer, String> failInfo) {
                Timber.tag("gsdk_init").e("init home activity fail");
                // Failure records false and clears the channel flag before reporting, so a did
                // success that arrives later does not report success.
                initOnHomeResult = false;

                //这里设置一下InitWraper中的结果，以便检测全部初始化
                initWraper.isChannelInitSuccess = false;
                initCallback.onFailed(new GSDKError(failInfo.first, failInfo.second));
            }
        });

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeActivity",
            new String[]{"android.content.Context"},
            "void");
    }

    @Override
    public void initOnHomeDestroyActivity(Context activity) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeDestroyActivity",
            new String[]{"android.content.Context"},
            "void");

        // Forwarded to accountService; no init flags change here.
        accountService.initOnHomeDestroyActivity(activity);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "initOnHomeDestroyActivity",
            new String[]{"android.content.Context"},
            "void");
    }


    @Override
    public void enterGame(Activity activity, CpUploadInfo roleInfo) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "enterGame",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},
            "void");

        // Role info goes to accountService unchanged; createNewRole, roleLevelUp and roleExit take
        // the same CpUploadInfo type.
        accountService.enterGame(activity, roleInfo);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "enterGame",
            new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.CpUploadInfo"},
            "void");
    }


    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "setLoginCode",
            new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");

        // Hands the login code to accountService; the callback is typed for ExchangeTokenResponse.
        accountService.setLoginCode(code, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "setLoginCode",
            new String[]{"java.lang.String", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"},
            "void");
    }

    @Override
    public void pay(
        Activity activity,
        RocketPayInfo payInfo,
        IPayCallback<RocketPayResult> callback
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "pay",
            new String[]{"android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");

        // Payment is routed through accountService, not a separate pay service, with the pay
        // result on the callback.
        accountService.pay(activity, payInfo, callback);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "pay",
            new String[]{"android.app.Activity",
                "com.bytedance.ttgame.rocketapi.pay.RocketPayInfo",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");
    }

    @Override
    public void queryGoods(
        Context activity,
        QueryGoodsParams params,
        IPayCallback<RocketGoods> callback
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "queryGoods",
            new String[]{"android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");

        // The goods query is forwarded with its parameters and callback unchanged.
        accountService.queryGoods(activity, params, callback);

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "queryGoods",
            new String[]{"android.content.Context",
                "com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams",
                "com.bytedance.ttgame.rocketapi.pay.IPayCallback"},
            "void");
    }

    @Override
    public <T extends IModuleApi> T getComponent(Class<T> aClass) {

        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getComponent",
            new String[]{"java.lang.Class"},
            "com.bytedance.ttgame.framework.module.spi.IModuleApi");
        // The unchecked cast relies on ModuleManager returning an instance of aClass; a null
        // lookup stays null after the cast.
        IModuleApi res = ModuleManager.INSTANCE.getPublicService(aClass);
        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "getComponent",
            new String[]{"java.lang.Class"},
            "com.bytedance.ttgame.framework.module.spi.IModuleApi");

        return (T) res;
    }

    @Override
    public void sdkMonitorEvent(
        String event,
        JSONObject category,
        JSONObject metric,
        JSONObject extra
    ) {
        moduleApiMonitor.onApiEnter(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "sdkMonitorEvent",
            new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
            "void");

        try {
            if (category != null) {
                // Adds app_id to the caller's category object before forwarding, so the caller
                // sees the change. A null category is forwarded without it.
                category.put("app_id", config.sdkConfig.appId);
            }
            ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class)
                .monitorEvent(event, category, metric, extra);
        } catch (Exception e) {
            // Any exception, from the JSON put or from the log service, is printed and dropped,
            // and the exit record is still written.
            e.printStackTrace();
        }

        moduleApiMonitor.onApiExit(
            "main:impl:DEFAULT",
            "com.bytedance.ttgame.rocketapi.IRocketCnApi",
            "com.bytedance.ttgame.channel.BaseCnChannel",
            "sdkMonitorEvent",
            new String[]{"java.lang.String", "org.json.JSONObject", "org.json.JSONObject", "org.json.JSONObject"},
            "void");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // From here on, most methods ask PatchProxy first. A handled call returns before
        // onApiEnter, so it leaves no monitor records.
        if (PatchProxy.proxy(new Object[]{activity, intent}, this, changeQuickRedirect, false, "3a9a9ed72d7478ae494cf14d633ff381") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity","android.content.Intent"}, "void");
        // The intent always reaches accountService first. The router step below opens it only when
        // it has data, targets the configured main activity and has a matching scheme.
        accountService.onNewIntent(activity, intent);
        // getCanonicalName is null for anonymous and local classes, so such activities skip the
        // router step.
        if (intent.getData() != null && activity.getClass().getCanonicalName() != null) {
            String scheme = intent.getData().getScheme();
            // Open the deep link in the router only when it reaches the configured main activity
            if (activity.getClass().getCanonicalName().equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().mainActivityName)
                    && RouterUtil.isRouteMatch(scheme)) {
                EventDispatcher.buildRoute(activity, intent.getData().toString()).open();
            }
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onNewIntent", new String[]{"android.app.Activity","android.content.Intent"}, "void");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "4e0677bf91333ddde40a6af3b92683fd") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int","int","android.content.Intent"}, "void");
        // Result codes and data go to accountService unchanged.
        accountService.onActivityResult(requestCode, resultCode, data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResult", new String[]{"int","int","android.content.Intent"}, "void");
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity,
                                               IAccountStatusChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false, "375afe4098a3619197d9c952b29272b9") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
        // The listener is kept by accountService, not in this class's accountStatusChangeListener
        // field.
        accountService.onAccountStatusChangedListener(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onAccountStatusChangedListener", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener"}, "void");
    }

    @Override
    public void onRestart(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "65c2efc5e90686ab505f492f3f126300") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
        // Restart notice forwarded to accountService.
        accountService.onRestart(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onRestart", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "5ab14f90f72722bef51e4d12b01e8893") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
        // Same as onActivityResult but with the current activity passed along.
        accountService.onActivityResultForCurrent(activity, requestCode, resultCode, data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onActivityResultForCurrent", new String[]{"android.app.Activity","int","int","android.content.Intent"}, "void");
    }

    // Walks up the class hierarchy to BaseCnChannel and returns the subclass's first type argument
    protected Type getType() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bed9348867595d35db76277b16e198ce");
        if (result != null) {
            return (Type) result.result;
        }
        // Example: for class Impl extends Mid<Foo>, with Mid extending BaseCnChannel, Impl's
        // generic superclass is a ParameterizedType, so the loop stops at once and Foo is
        // returned. For class Plain extends BaseCnChannel, the walk meets BaseCnChannel.class
        // while it is still a Class, and the method throws.
        Type genericSuperclass = getClass().getGenericSuperclass();
        boolean isClass;
        while (true) {
            isClass = genericSuperclass instanceof Class;
            // Stops at the first parameterized superclass or at BaseCnChannel itself; otherwise it
            // steps one level up.
            if (!isClass || genericSuperclass.equals(BaseCnChannel.class)) {
                break;
            }
            genericSuperclass = ((Class<?>) genericSuperclass).getGenericSuperclass();
        }
        if (isClass) {
            throw new RuntimeException("Missing type parameter.");
        }
        return ((ParameterizedType) genericSuperclass).getActualTypeArguments()[0];
    }

    /**
     * Resets both init flags. Every did failure path calls it, so a later channel callback cannot
     * report success on a stale did flag.
     */
    protected void clearInitWraper() {
        InitWraper initWraper = this.initWraper;
        if (initWraper != null) {
            initWraper.isChannelInitSuccess = false;
            initWraper.isDidInitSuccess = false;
        }
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "1c7c4da3aa3e9f354f269ef350c2670b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Forwarded to the account service method of the same name, with the user result on the
        // callback.
        accountService.loginToutiao(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginToutiao", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "0584a483395f7fdcd0b6c95aed208286") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Forwarded to the account service method of the same name; no channel check is done here.
        accountService.loginDouyin(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginDouyin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "5801a6bb14eead752933272403a4697c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Forwarded to accountService under the same method name.
        accountService.loginVistor(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginVistor", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void sendcode(Activity activity, String mobile) {
        if (PatchProxy.proxy(new Object[]{activity, mobile}, this, changeQuickRedirect, false, "0dc1b41690c2fe6fb2506c1b2c80860c") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity","java.lang.String"}, "void");
        // No callback is passed, so this call gives the caller no result of its own.
        accountService.sendcode(activity, mobile);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcode", new String[]{"android.app.Activity","java.lang.String"}, "void");
    }

    @Override
    public void loginPhoneWithCode(final Activity activity, String phone, String code, final IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, code, callback}, this, changeQuickRedirect, false, "fcba373e42a254d773fa21f515e9cb1b") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Phone and code go to accountService unchanged; the login result arrives on the callback.
        accountService.loginPhoneWithCode(activity, phone, code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithCode", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginWithAuthCode(Activity activity, int channelCode, String authCode, IAccountCallback<UserInfoResult> callback) {
        // channelCode is boxed into an Integer only to fit PatchProxy's Object argument array.
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), authCode, callback}, this, changeQuickRedirect, false, "d40ea17e94c06d5b4e2c83fe9d937203") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Channel code and auth code are passed through; the login result comes back on the
        // callback.
        accountService.loginWithAuthCode(activity, channelCode, authCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginWithAuthCode", new String[]{"android.app.Activity","int","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void getAuthCode(Activity activity, int channelCode, IAccountCallback<String> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(channelCode), callback}, this, changeQuickRedirect, false, "dc0ec469562fe7fc239c0e772d4da53d") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAuthCode", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The auth code string is returned through the callback, not as a return value.
        accountService.getAuthCode(activity, channelCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAuthCode", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, callback}, this, changeQuickRedirect, false, "04e373e845c920a2acf24eef9d183633") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkPhoneHasPassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The Boolean answer arrives on the callback.
        accountService.checkPhoneHasPassword(activity, phone, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkPhoneHasPassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, callback}, this, changeQuickRedirect, false, "78f82e3ba48f00fcd6a9d44f7feb675a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The password goes to accountService; success or failure comes back as a Boolean on the
        // callback.
        accountService.setCurrentPhonePassword(activity, password, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void sendcodeForChangePwd(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "52d6bc14a5e9034f2f0b7777540a17f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
        // Takes only the activity and gives no callback, so the caller gets no result from this
        // call.
        accountService.sendcodeForChangePwd(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "sendcodeForChangePwd", new String[]{"android.app.Activity"}, "void");
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String password, String code, final IAccountCallback<Boolean> callback) {
        if (PatchProxy.proxy(new Object[]{activity, password, code, callback}, this, changeQuickRedirect, false, "28ef583251e571b1f3cc3c89e70d7645") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Password and code are passed together to accountService; the outcome arrives on the
        // callback.
        accountService.resetCurrentPhonePassword(activity, password, code, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "resetCurrentPhonePassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String verificationCode, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, phone, verificationCode, callback}, this, changeQuickRedirect, false, "8e7e0431179e70d630adcc776ac286fb") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The third argument is passed to accountService in the same position it arrives.
        accountService.loginPhoneWithPassword(activity, phone, verificationCode, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginPhoneWithPassword", new String[]{"android.app.Activity","java.lang.String","java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * True when the channel op is "bsdk" or "bsdkintl". It reads the config through
     * IMainInternalService rather than the config field and writes no monitor records.
     */
    private boolean isBsdkChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "0cf87d36fe288fe2b5bbcd3592f1ad69");
        if (result != null) {
            return (Boolean) result.result;
        }
        return "bsdk".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp())
                || "bsdkintl".equals(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp());
    }
    /**
     * 查询当前是否是模拟器
     */
    @Override
    public void isEmulator(final IEmulatorCallback<Boolean> iCallback){
        if(PatchProxy.proxy(new Object[]{iCallback},this,changeQuickRedirect,false,"25b143efcfc9c64caefa83bb3c3d4ad1")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
        // A null callback returns after the exit record, without asking the secure service.
        if(iCallback==null){
            moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
            return;
        }
        // Uses the secure service's isEmulatorBackUp and maps its OnFailed and OnSuccess onto the
        // game's callback. The boolean is wrapped in a Byte only for the PatchProxy argument
        // array.
        ModuleManager.INSTANCE.getService(ISecureService.class).isEmulatorBackUp(new ISecureEmulatorCallback(){
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void OnFailed(GSDKError gsdkError){
                if(PatchProxy.proxy(new Object[]{gsdkError},this,changeQuickRedirect,false,"78815e1e8700eeeec2bac7ddd020f74f")!=null){
                    return;
                }
                iCallback.onFailed(gsdkError);
            }
            @Override
            public void OnSuccess(boolean isEmulator,java.lang.String description){
                if(PatchProxy.proxy(new Object[]{Byte.valueOf(isEmulator?(byte)1:(byte)0),description},this,changeQuickRedirect,false,"f2a792b431f404c641cfb205cfed32a3")!=null){
                    return;
                }
                iCallback.onSuccess(isEmulator,description);
            }
        });
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isEmulator", new String[]{"com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback"}, "void");
    }
    /**
     * 上报创建角色
     */
    @Override
    public void createNewRole(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"8bbb0a809302a0d49fbe54e65fa92261")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        // Forwards the role info only; this class adds no data of its own.
        accountService.createNewRole(activity,cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "createNewRole", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }
    /**
     * 上报角色升级
     */
    @Override
    public void roleLevelUp(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"ba2e656fdf58262d13d4def215f620bd")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        // Level-up info is forwarded as it is.
        accountService.roleLevelUp(activity,cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleLevelUp", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }
    /**
     * 退出游戏
     */
    @Override
    public void roleExit(final Activity activity,final CpUploadInfo cpUploadInfo){
        if(PatchProxy.proxy(new Object[]{activity,cpUploadInfo},this,changeQuickRedirect,false,"171332c6e37350f0e0d81f0eef88740c")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
        // Exit info is forwarded as it is.
        accountService.roleExit(activity,cpUploadInfo);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "roleExit", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.CpUploadInfo"}, "void");
    }
    /**
     * 切换账号
     */
    @Override
    public void switchLogin(final Activity activity,final ISwitchCallback<UserInfoResult> iSwitchCallback){
        if(PatchProxy.proxy(new Object[]{activity,iSwitchCallback},this,changeQuickRedirect,false,"ed954563e2bdd29d2823723b9f92ebe0")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
        // The switch result arrives on the ISwitchCallback passed through.
        accountService.switchLogin(activity,iSwitchCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "switchLogin", new String[]{"android.app.Activity","com.bytedance.ttgame.rocketapi.account.ISwitchCallback"}, "void");
    }
    /***
     * 验证激活码，无UI
     */
    @Override
    public void verifyActivationCodeWithoutUI(java.lang.String activationString,final IAccountCallback<UserInfoResult> iAccountCallback){
        if(PatchProxy.proxy(new Object[]{activationString,iAccountCallback},this,changeQuickRedirect,false,"0ec70e6a6b67ba695fc19946c951e446")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The activation string is passed unchanged; the user result comes back on the callback.
        accountService.verifyActivationCodeWithoutUI(activationString,iAccountCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "verifyActivationCodeWithoutUI", new String[]{"java.lang.String","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    /**
     * Registers the lifecycle callback of the optional Thanos module, looked up by reflection.
     */
    private void tryRegisterThanosLifecycleCallback(final Application application){
        if(PatchProxy.proxy(new Object[]{application},this,changeQuickRedirect,false,"900b0f5a36f75adf561ebcff9eef5770")!=null){
            return;
        }
        try{
            // Any failure, from the class being absent to the invoked method throwing, is caught
            // and ignored so init carries on.
            Class serviceClass = Class.forName("com.bytedance.ttgame.module.thanos.api.IThanosService");
            serviceClass.getDeclaredMethod("registerHunterLifecycleCallback",Application.class)
                    .invoke(ModuleManager.INSTANCE.getService(serviceClass),application);
        }catch(Exception e){
        }
    }

    /**
     * Passes the main activity's intent to the optional deeplink module, looked up by reflection.
     */
    private void parseNewIntent(){
        if(PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"b3d3e562a39f0bfbcb3dc7ebbcdcaa2e")!=null){
            return;
        }
        try{
            Class serviceClass = Class.forName("com.bytedance.ttgame.module.deeplink.api.IDeeplinkService");
            Method parseMethod = serviceClass.getDeclaredMethod("parseNewIntent",Intent.class);
            // Checked again because this runs later on executor 3, and the reference may have
            // cleared since init checked it.
            if(lifecycleService.getMainActivity().get()!=null){
                parseMethod.invoke(ModuleManager.INSTANCE.getService(serviceClass),
                        lifecycleService.getMainActivity().get().getIntent());
            }
            Timber.tag("deeplink").v("parseNewIntent");
        }catch(Throwable e){
            Timber.tag("deeplink").v("\u672a\u5f15\u5165deeplink");
        }
    }

    /**
     * 获取当前网络状态
     */
    @Override
    public int getCurrentNetState(final Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"babff426fb4f3bb4f2de81ffb38488a0");
        if(proxyResult!=null){
            return (Integer)proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        // Net state comes from NetworkStateHelper; a PatchProxy result is unboxed from Integer
        // instead.
        int result = NetworkStateHelper.INSTANCE.getNetState(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getCurrentNetState", new String[]{"android.content.Context"}, "int");
        return result;
    }
    /**
     * 无UI登录
     */
    @Override
    public void loginNoUI(final Activity activity,final int loginType,final IAccountCallback<UserInfoResult> cnCallback){
        if(PatchProxy.proxy(new Object[]{activity,new Integer(loginType),cnCallback},this,changeQuickRedirect,false,"f82a1e924e980a29986c9fc7cb97c7f7")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // loginType goes to accountService unchanged.
        accountService.loginNoUI(activity,loginType,cnCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "loginNoUI", new String[]{"android.app.Activity","int","com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }
    /**
     * 是否支持无UI登录
     */
    @Override
    public boolean isCanAutoLoginNoUI(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"174737f2acd1861ee491c9c695531837");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, "boolean");
        // The answer comes from accountService; a PatchProxy result is unboxed from Boolean
        // instead.
        boolean result = accountService.isCanAutoLoginNoUI();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCanAutoLoginNoUI", new String[]{}, "boolean");
        return result;
    }
    /**
     * 是否是首次登录
     */
    @Override
    public boolean isFirstLogin(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"0330528d3669e0cee5a281aec4551f5e");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, "boolean");
        // First-login state is accountService's answer.
        boolean result = accountService.isFirstLogin();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isFirstLogin", new String[]{}, "boolean");
        return result;
    }
    /**
     * 设置GM维护的patch版本号，并同步到APM的公共参数
     */
    @Override
    public void setGMPatchVersion(final Context context,final java.lang.String patchVersion){
        if(PatchProxy.proxy(new Object[]{context,patchVersion},this,changeQuickRedirect,false,"2d0ed4ad132fa5d843c940e2cfa9f16b")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context","java.lang.String"}, "void");
        // Writes the argument to the "gm_patch_version" preference, which init reads back on its
        // next full run. The APM common parameter, however, gets
        // IGameSdkConfigService.getGMPatchVersion, the value that service holds, not this argument
        // directly.
        SpUtil.setSharedPreferences("gm_patch_version",patchVersion,context);
        ApmCommonParams.getInstance().put("gm_patch_version",ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGMPatchVersion());
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGMPatchVersion", new String[]{"android.content.Context","java.lang.String"}, "void");
    }

    /**
     * 用户协议界面
     */
    @Override
    public void openProtocolPanel(final Activity activity){
        if(PatchProxy.proxy(new Object[]{activity},this,changeQuickRedirect,false,"c20971f869d87c141df02066ea698037")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
        accountService.openProtocolPanel(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "openProtocolPanel", new String[]{"android.app.Activity"}, "void");
    }

    /*
     * 展示隐私保护弹窗
     */
    @Override
    public void privacyProtection(final Activity activity,final java.lang.String templateName,final ICallback<Boolean> iCallback){
        if(PatchProxy.proxy(new Object[]{activity,templateName,iCallback},this,changeQuickRedirect,false,"6a0ac01ede779756474ad1065f78614b")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // When agreement already exists, the callback gets true at once and no UI is requested.
        // Otherwise IPrivacyService shows the template and the wrapper relays its result.
        if(!isAgreedPrivacyProtection()){
            // The wrapper is a raw ICallback. Its Object overrides cast to Boolean and call the
            // typed overloads, which forward to the game's callback, so a non-Boolean value throws
            // ClassCastException in the cast.
            ICallback iCallbackWithVerifyMainProcess = new ICallback(){
                public static ChangeQuickRedirect changeQuickRedirect;
                public void onFailed(@Nullable Boolean msg){
                    if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,"53bb2d7daaa3642d5d8f0df1eaf3bbea")!=null){
                        return;
                    }
                    iCallback.onFailed(msg);
                }
                @Override
                public void onFailed(@Nullable Object msg){
                    if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,"f17714cfcf6c1198e6d12a285608b1e8")!=null){
                        return;
                    }
                    onFailed((Boolean)msg);
                }
                public void onSuccess(@Nullable Boolean data){
                    if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,"9b2bd51625f2f2df09ed78c80c300308")!=null){
                        return;
                    }
                    iCallback.onSuccess(data);
                }
                @Override
                public void onSuccess(@Nullable Object data){
                    if(PatchProxy.proxy(new Object[]{data},this,changeQuickRedirect,false,"75df73000b4e20b8944c085bbb75564e")!=null){
                        return;
                    }
                    onSuccess((Boolean)data);
                }
            };
            ModuleManager.INSTANCE.getService(IPrivacyService.class).privacyProtection(activity,templateName,iCallbackWithVerifyMainProcess);
        }else{
            iCallback.onSuccess(true);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity","java.lang.String","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void privacyProtection(final Activity activity,final ICallback<Boolean> iCallback){
        if(PatchProxy.proxy(new Object[]{activity,iCallback},this,changeQuickRedirect,false,"c5535f7a758816d61127cf985ea57bfb")!=null){
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Uses an empty template name. The three-argument method writes its own monitor records
        // nested inside these.
        privacyProtection(activity,"",iCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "privacyProtection", new String[]{"android.app.Activity","com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    /**
     * 标识是否同意了隐私授权
     */
    @Override
    public boolean isAgreedPrivacyProtection(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0],this,changeQuickRedirect,false,"7523b9a5372d1a57d7f420e44cd7fc23");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, "boolean");
        // Checks with the app context from IMainInternalService. hasAgreedPrivacyProtection checks
        // with the context passed to it and writes no monitor records.
        boolean result = ModuleManager.INSTANCE.getService(IPrivacyService.class).isAgreedPrivacyProtection(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isAgreedPrivacyProtection", new String[]{}, "boolean");
        return result;
    }

    /**
     * 判断是否已经同意隐私协议
     */
    private boolean hasAgreedPrivacyProtection(final Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"c531d739b3d4fd1bacde78a357e150d6");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        return ModuleManager.INSTANCE.getService(IPrivacyService.class).isAgreedPrivacyProtection(context);
    }

    /**
     * Both init phases call this first, and when it returns true they skip nearly all setup.
     */
    private boolean isPrivacyProtectionProcess(final Context context){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context},this,changeQuickRedirect,false,"7ee78069a3b70fd63d9a426b3f34ffce");
        if(proxyResult!=null){
            return (Boolean)proxyResult.result;
        }
        return ModuleManager.INSTANCE.getService(IPrivacyService.class).isPrivacyProtectionProcess(context);
    }

    @Override
    public void checkIsNeedChannelUpgrade(final Activity activity, final ICallback<Boolean> callback) {
        // A non-null PatchProxy result means the call was handled there, so the whole body below
        // is skipped. That includes both monitor records.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2ce20fba0e7502057cc5705a30ed663f")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Forwarded with the callback unchanged; the Boolean answer comes from accountService.
        accountService.checkIsNeedChannelUpgrade(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "fcbc2ea43e0f0e1d14e552902fb45119")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback",
                new String[] {"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The callback is kept by accountService; this class holds no copy of it.
        accountService.registerChannelGeneralCallback(callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback",
                new String[] {"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void channelGeneralAction(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0e08bbb9ab3e1ef061f39ae88de090df")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction",
                new String[] {"org.json.JSONObject"}, "void");
        // The JSON action is forwarded unchanged to accountService.
        accountService.channelGeneralAction(data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction",
                new String[] {"org.json.JSONObject"}, "void");
    }

    @Override
    public String getAwemeSecPlatformUid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ee15f4a9dfcb036a44cc5988db39a1d8");
        if (result != null) {
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid",
                new String[] {}, "java.lang.String");
        // The uid string comes from accountService; a PatchProxy result is cast to String instead.
        String ret = accountService.getAwemeSecPlatformUid();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid",
                new String[] {}, "java.lang.String");
        return ret;
        }

    @Override
    public void onLaunchEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5ecd397eb2035c07fe75dc4ac39dcf26")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent",
                new String[] {"android.app.Activity"}, "void");
        // The launch event is sent by EventUtil for the given activity.
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent",
                new String[] {"android.app.Activity"}, "void");
    }

    @Override
    public void setGameInfo(Context context, JSONObject infoData) {
        if (PatchProxy.proxy(new Object[]{context, infoData}, this, changeQuickRedirect, false, "b666e0c75b11e8ca621eccd0b7bc3e68")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo",
                new String[] {"android.content.Context", "org.json.JSONObject"}, "void");
        // Game info JSON goes to PermissionUserActionHelper, not to accountService.
        PermissionUserActionHelper.setGameInfo(context, infoData);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo",
                new String[] {"android.content.Context", "org.json.JSONObject"}, "void");
    }

    @Override
    public void recommendContactUserInfo(Activity activity, IAccountCallback<ContactUserResponse> userInfoResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoResultCallback}, this, changeQuickRedirect, false, "1a0d3e1e312e95ae6c5135c0434c68b5")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // A new GetRecommendContact is created for every call and does the lookup itself.
        new GetRecommendContact().recommendContact(activity, userInfoResultCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    // Stores app id, channel and device id in shared preferences when missing or changed.
    private void trySaveInfoForThanos(Context context, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, deviceId}, this, changeQuickRedirect, false, "3725cb3c5d18628a64a6eb0fe7c9a26a")!=null) {
            return;
        }
        // MODE_MULTI_PROCESS lets other processes of the app reload the "tt_game" file, and each
        // write uses commit, which blocks until written. appId and channel_op are written only
        // when absent, so a stored value is kept even if the config later differs.
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("appId", null) == null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("appId", config.sdkConfig.appId).commit();
            Log.i("gsdk_init","save appId to sp");
        }
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("channel_op", null) == null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("channel_op", config.sdkConfig.getChannelOp()).commit();
            Log.i("gsdk_init","save channel to sp");
        }
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("device_id", null) == null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("device_id", deviceId).commit();
            Log.i("gsdk_init","save device_id to sp");
        } else if (!context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("device_id", "").equals(deviceId)) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("device_id", deviceId).commit();
            Log.i("gsdk_init","change device_id to sp");
        }
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> userInfoResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoResultCallback}, this, changeQuickRedirect, false, "0a8bd4d86b64a3d79ef5195bad29238c")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "autoLoginWithPoorNetwork",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Login result under poor network conditions comes back as PeerNetworkUserInfoResult on
        // the callback.
        accountService.autoLoginWithPoorNetwork(activity, userInfoResultCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "autoLoginWithPoorNetwork",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void protocolAddress(final Activity activity, final ICallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "71eccc93ea99385e6a43bc867b4001f1")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Protocol address data comes back through the ICallback from accountService.
        accountService.protocolAddress(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void hasOpenFriendChainPermission(int permission, ICallback<ChainPermissionResult> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(permission), callback}, this, changeQuickRedirect, false, "7147f5d9ea4c76b3449a0ecd8c7fb05f")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission",
                new String[] {"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // permission is boxed into an Integer only for PatchProxy; accountService receives the
        // int.
        accountService.hasOpenFriendChainPermission(permission, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission",
                new String[] {"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void showFriendChainInfo(int queryType, boolean isOpen, ICallback<FriendChainInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{new Integer(queryType), new Byte(isOpen ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "6359acd66c0e9ce0102fa122dd713e67")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo",
                new String[] {"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // isOpen is wrapped in a Byte only for PatchProxy; accountService receives the boolean.
        accountService.showFriendChainInfo(queryType, isOpen, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo",
                new String[] {"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public boolean isHeadsetPlugged(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "aafe13802b6cac5eceb664e662965319");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged",
                new String[] {"android.content.Context"}, "boolean");
        // Headset state comes from the static Manager helper; a PatchProxy result is unboxed from
        // Boolean instead.
        boolean ret = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged",
                new String[] {"android.content.Context"}, "boolean");
        return ret;
        }

    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "c9ffebb1e207b7314928c900d134448f")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        // The callback goes to Manager. headsetUnregisterReceiver takes only the context, so
        // Manager itself keeps track of what to unregister.
        Manager.headsetRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    @Override
    public void headsetUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "87e7348a8147b72329d2d4a7cd1f91e5")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
        // Unregisters through Manager with the context alone.
        Manager.headsetUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
    }

    @Override
    public boolean isCharging(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9a78a88c7001bd74f582e61c33e64c9c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging",
                new String[] {"android.content.Context"}, "boolean");
        // Charging state comes from the static Manager helper.
        boolean ret = Manager.isCharging(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging",
                new String[] {"android.content.Context"}, "boolean");
        return ret;
        }

    @Override
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "d1a65dbba3beb42e95fb9bd4de7ff709")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        // Same register pattern as the headset receiver, with battery changes reported to the
        // callback.
        Manager.batteryRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    @Override
    public void batteryUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "95121c7911c6ff6ba52cdeea020aca7c")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
        // Battery receiver removal, matching batteryRegisterReceiver.
        Manager.batteryUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
    }

    @Override
    public double getBatteryLevel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8a887c08937626b6c4b5a154897ef787");
        if (result != null) {
            return (Double) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel",
                new String[] {"android.content.Context"}, "double");
        // Battery level comes from Manager as a double; a PatchProxy result is unboxed from Double
        // instead.
        double ret = Manager.getBatteryLevel(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel",
                new String[] {"android.content.Context"}, "double");
        return ret;
        }

    @Override
    public void setDebug(Context application, boolean isDebug) {
        if (PatchProxy.proxy(new Object[]{application, new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "058039eb305fef85a5490fff8c170aad")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug",
                new String[] {"android.content.Context", "boolean"}, "void");
        // true starts and false stops debug mode through DebugFlagManager; isDebugEnable reads
        // IMainInternalService instead.
        if (isDebug) {
            DebugFlagManager.get().startDebug(application);
        } else {
            DebugFlagManager.get().stopDebug(application);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug",
                new String[] {"android.content.Context", "boolean"}, "void");
    }

    @Override
    public void setBoe(Context context, boolean enable, String pubKeyFile) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0), pubKeyFile}, this,
                changeQuickRedirect, false, "1cb31edeb0baf9f0bd0f32773d2711a7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        // The enable flag and public key file go to setBoeflag in one call, unlike setDebug and
        // setSandbox, which pick separate start or stop methods.
        DebugFlagManager.get().setBoeflag(context, enable, pubKeyFile);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    @Override
    public void setSandbox(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "87bfa2bea2de249a8d0391bac68e1e3f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
        // true starts and false stops sandbox mode through DebugFlagManager; isSandboxEnable reads
        // through DebugSwitchInfo.
        if (enable) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
    }

    @Override
    public boolean isDebugEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "98270051a7bd8e10f6e5f85fccac2376");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isDebugEnable", new String[]{}, "boolean");
        // Debug state comes from IMainInternalService, not from DebugFlagManager, which setDebug
        // uses.
        boolean result = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isDebugEnable", new String[]{}, "boolean");
        return result;
    }

    @Override
    public boolean isBOEEnable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "a452e2f4fb7ff5948f6d6bc7f918af19");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        // Reads the stored BOE flag through DebugSwitchInfo, not DebugFlagManager.
        boolean result =DebugSwitchInfo.isBoeFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public boolean isSandboxEnable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3a2a1a285fbc95dc2eebd69dbfd63369");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        // Sandbox flag read through DebugSwitchInfo, as isBOEEnable does for the BOE flag.
        boolean result =DebugSwitchInfo.isSandBoxFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "9ff05709250f48e568fd28be4483818d");
        if (proxyResult != null) {
            return (Float) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        // Brightness comes from Manager; a PatchProxy result is unboxed from Float instead.
        float result =Manager.getScreenBrightness(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return result;
    }

    @Override
    public void setScreenBrightness(Activity activity, float brightness) {
        if (PatchProxy.proxy(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false,
                "a6e30885446e1511001afcf15a664dea") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        // brightness is boxed as a Float only for PatchProxy; Manager receives the float.
        Manager.setScreenBrightness(activity, brightness);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "6009031ddce17ba922652d0a9c6313f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        // Asynchronous variant; getLatestUserInfoSync returns the same kind of information
        // directly.
        accountService.getLatestUserInfo(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Builds {"status": status, "error_msg": errorMsg} and passes it to sendMonitorCommonLog;
     * initDid uses status 0 for success and 1 for failure. The static PatchProxy call passes null
     * as the instance and true as the static flag. JSON or sending exceptions are printed and
     * dropped.
     */
    private static void gsdkInitMonitor(String errorMsg, int status) {
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(status)}, null, changeQuickRedirect, true,
                "fcd99f2b31d8868612a9b412bd495e1d") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            jsonObject.put("error_msg", errorMsg);
            sendMonitorCommonLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{eventName, jsonObject}, this, changeQuickRedirect, false,
                "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        // Sent through IMainInternalService.sendLog, not AppLogNewUtils as in onEvent.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, jsonObject);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    private static void sendMonitorCommonLog(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                "4de2932e9a1a4da6fda4d5065554f708") != null) {
            return;
        }
        // The same JSON object goes to both calls under the "game_debug_monitor" name, first yp.a
        // and then ISdkMonitorLogService.monitorCommonLog.
        yp.a("game_debug_monitor", jsonObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", jsonObject);
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "326a8979bc61e64c3cfe8e33b87342ca");
        if (proxyResult != null) {
            return (LatestUserInfo) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        // Synchronous counterpart of getLatestUserInfo; the info comes straight from
        // accountService.
        LatestUserInfo latestUserInfo = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfo;
    }

    @Override
    public boolean checkProtocolVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ea078489383096096f3e79e72d296568");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkProtocolVersion", new String[]{}, "boolean");
        // Read-and-clear: returns the "updateProtocolTag" flag, default false, and resets it to
        // false when it was true. Two calls in a row give true then false until something sets the
        // flag again.
        boolean result = SpUtil.getSharedPreferences("updateProtocolTag",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        if (result) {
            SpUtil.setSharedPreferences("updateProtocolTag", false ,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkProtocolVersion", new String[]{}, "boolean");
        return result;
    }

    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "d1699c0c272dbd3ea70cec6a892dc401");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAnomalous", new String[]{"android.app.Activity"}, "int");
        // The statistics call comes first, so it is recorded even when the web view lookup fails.
        // -1 is returned when isConcaveDevice throws.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        int isAnomalous = -1;
        try {
            isAnomalous = ModuleManager.INSTANCE.getService(IWebViewService.class).isConcaveDevice(activity);
            Timber.tag("webview").d("isConcaveDevice:" + isAnomalous);
        } catch (Exception e) {
            Timber.tag("webview").d("isConcaveDevice error: " + e);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return isAnomalous;
    }

    @Override
    public void realNameVerify(Activity activity, int style, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(style), callback}, this, changeQuickRedirect, false,
                "68facd840b9aae64b3e983354fc5290e") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerify", new String[]{"android.app.Activity", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // style is passed through unchanged; the verified user result comes back on the callback.
        accountService.realNameVerify(activity, style, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerify", new String[]{"android.app.Activity", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNum, callback}, this, changeQuickRedirect, false,
                "1a01a4187834c053bc763b77c079f151") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Name and id number go to accountService as given.
        accountService.secondRealNameVerify(activity, realName, idNum, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void realNameVerifyNoUI(String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{realName, idNum, callback}, this, changeQuickRedirect, false,
                "033894631a24ae720bb1c78fdcca225f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // Same inputs as secondRealNameVerify but without an activity.
        accountService.realNameVerifyNoUI(realName, idNum, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public boolean isVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b8e5bd19c0ddb7cf46bd83d453f7775d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerify", new String[]{}, "boolean");
        // Verification state is accountService's synchronous answer.
        boolean result = accountService.isVerify();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerify", new String[]{}, "boolean");
        return result;
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false,
                "b8b9d4715ac5d4ae70f746a2bf6b6b0f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        // Callback variant of isVerify; the answer arrives on the listener.
        accountService.isVerifyV2(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    @Override
    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "2e820071b31dc4b8b84ce092a57a2823") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The real-name result comes back through the ICallback.
        accountService.checkRealNameResult(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false,
                "dc5a46c2e5349d79eec14313818bcb58") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "canSupportRealNameWithDouyin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        // The support answer comes back as DyRealNameInfo on the callback.
        this.accountService.canSupportRealNameWithDouyin(activity, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "canSupportRealNameWithDouyin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    @Override
    public void realNameWithDouyin(Activity activity, String realName, String idNumber, ICallback<UserInfoResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNumber, iCallback}, this, changeQuickRedirect, false,
                "504318831e3553e6086b43223e39fa5f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // Name and id number go to accountService as given, with the user result on the callback.
        this.accountService.realNameWithDouyin(activity, realName, idNumber, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "da257f7f240a0bc5b2295b44b879aace");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Returns accountService's int result directly; the overload below adds a boolean flag.
        int openUserCenter = this.accountService.openUserCenter(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openUserCenter(Activity activity, boolean flag, IAccountCallback<UserInfoResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0),
                iAccountCallback}, this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // flag is wrapped in a Byte only for PatchProxy; accountService receives the boolean.
        int openUserCenter = this.accountService.openUserCenter(activity, flag, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "b14b06944fa4633927fe291dbaa61f94");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Returns accountService's int result, with later account results on the callback.
        int openBindMobilePanel = this.accountService.openBindMobilePanel(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "e0435ba4009b9209269b5ff9a9bf8481");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // Same pattern as openBindMobilePanel, for the account management panel.
        int openAccountManagementPanel = this.accountService.openAccountManagementPanel(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openAccountManagementPanel;
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ba8dee9358ad174e709766eb39c4a53d");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        // Each bind check from here on is a direct boolean query on accountService with its own
        // PatchProxy entry.
        boolean isCurrentAccountBindPhone = this.accountService.isCurrentAccountBindPhone();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        return isCurrentAccountBindPhone;
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "72dee27fcb5ac318515c51d79da9115e");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        // Boolean bind state from accountService.
        boolean isCurrentAccountBindTT = this.accountService.isCurrentAccountBindTT();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        return isCurrentAccountBindTT;
    }

    @Override
    public boolean isCurrentAccountBindDY() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7a282262b75fb06f43d981e73b5cdf99");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        // Boolean bind state from accountService.
        boolean isCurrentAccountBindDY = this.accountService.isCurrentAccountBindDY();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        return isCurrentAccountBindDY;
    }

    @Override
    public boolean checkHasBindHuoShan() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e5250e3276086afd0439809581c68b3f");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindHuoShan", new String[0], "boolean");
        // Boolean bind state from accountService.
        boolean checkHasBindHuoShan = this.accountService.checkHasBindHuoShan();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindHuoShan", new String[0], "boolean");
        return checkHasBindHuoShan;
    }

    @Override
    public boolean checkHasBindXiGua() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "05b110afa217938d87efb980d97d8201");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindXiGua", new String[0], "boolean");
        // Boolean bind state from accountService.
        boolean checkHasBindXiGua = this.accountService.checkHasBindXiGua();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindXiGua", new String[0], "boolean");
        return checkHasBindXiGua;
    }

    @Override
    public boolean checkHasBindTapTap() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2f6e908d090a249830aa58e8cbe8cc6c");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        // Boolean bind state from accountService.
        boolean checkHasBindTapTap = this.accountService.checkHasBindTapTap();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        return checkHasBindTapTap;
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{iCallback}, this, changeQuickRedirect, false,
                "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The release result comes back through the ICallback.
        this.accountService.releaseGuest(iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void scanQRCodeLogin(@NotNull Context context, @NotNull String qrCodeContent, IQRCodeLoginCallback iQRCodeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{context, qrCodeContent, iQRCodeLoginCallback}, this, changeQuickRedirect,
                false, "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin",
                new String[]{"android.content.Context", "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        // The QR content string is passed unchanged; the login outcome arrives on
        // IQRCodeLoginCallback.
        this.accountService.scanQRCodeLogin(context, qrCodeContent, iQRCodeLoginCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin",
                new String[]{"android.content.Context", "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
    }

    @Override
    public void openDouyinAuthRequest(@NonNull Activity activity, @NonNull ICallback<DouyinAuthResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false,
                "81b80f19e10dba9398300cd8b8d4c891") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        // Handled by DouYinOpenAuthManager, not accountService.
        DouYinOpenAuthManager.openDouYinAuthRequest(activity, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback) {
        if (PatchProxy.proxy(new Object[]{deepLinkUrlCallback}, this, changeQuickRedirect, false,
                "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        // Replaces any earlier callback; passing null clears it, and handleIntent then only logs.
        this.mDeepLinkUrlCallback = deepLinkUrlCallback;
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"},
                "void");
        String action = intent.getAction();
        Uri data = intent.getData();
        Timber.tag("handleIntent").v("appLinkData=" + data);
        // Only an android.intent.action.VIEW intent with a data URI is passed on, in its string
        // form; other intents are only logged.
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            DeepLinkUrlCallback deepLinkUrlCallback = this.mDeepLinkUrlCallback;
            if (deepLinkUrlCallback != null) {
                deepLinkUrlCallback.onResult(data.toString());
            }
        }
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"},
                "void");
    }

    @Override
    public Authorization.Request getAllDouyinAuthScope() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "17950d386ea9b3d5b23354b0c9f99234");
        if (fix != null) {
            return (Authorization.Request) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getAllDouyinAuthScope", new String[0],
                "com.bytedance.sdk.open.aweme.authorize.model.Authorization$Request");
        // The request object comes from DouYinOpenAuthManager; a PatchProxy result is cast to
        // Authorization.Request instead.
        Authorization.Request allDouyinAuthScope = DouYinOpenAuthManager.getAllDouyinAuthScope();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getAllDouyinAuthScope", new String[0],
                "com.bytedance.sdk.open.aweme.authorize.model.Authorization$Request");
        return allDouyinAuthScope;
    }

}
