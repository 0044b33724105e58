package com.bytedance.ttgame.channel;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.CookieSyncManager;
import androidx.core.content.ContextCompat;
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
import com.bytedance.ttnet.TTNetInit;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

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

public class BaseCnChannel implements IRocketCnApi {
    private static final String TAG = "BaseCnChannel";
    protected static final String GSDK_INIT_TAG = "gsdk_init";

    public static ChangeQuickRedirect changeQuickRedirect;

    private static Map<String, String> routerMap = new HashMap<String, String>() {
        {
            // Keys are route paths and values are target class names. Several routes map to the
            // same activity.
            put("//gmrn", "com.bytedance.react.framework.GReactNativeActivity");
            put("//bt.notify/notification", "com.bytedance.ttgame.channel.smartRouter.NotificationMgr");
            put("//bt.InviteBind/InviteBind", "com.bytedance.ttgame.module.rn.smartrouter.InviteBindMgr");
            put("//rnpage", "com.bytedance.react.framework.GReactNativeActivity");
            put("//rnpage_p", "com.bytedance.react.framework.GReactNativeActivityPortrait");
            put("//rnpage_u", "com.bytedance.react.framework.GReactNativeActivityUn");
            put("//gmrn_u", "com.bytedance.react.framework.GReactNativeActivityUn");
        }
    };

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    private IAccountService accountService;
    protected IAccountStatusChangeListener accountStatusChangeListener;
    protected ConfigParserCommon.Config config;
    protected InitCallback initCallback;
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    protected InitWraper initWraper = new InitWraper();

    /**
     * 主线程Handler
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    private Boolean firstInitResult = null;
    private Boolean initOnHomeResult = null;

    private volatile boolean sIsInitialized = false;
    private final AtomicBoolean didRequesting = new AtomicBoolean(false);
    private ILifecycleService lifecycleService = null;

    private static final String GSDK_TOUTIAO_CHANEL="bsdk";

    private boolean hasSuccessForToutiao =false;

    protected boolean isInit;

    @Override
    public void initAfterAttachBaseContext(Context context) {
        // When the patch proxy returns a result, the method ends here and neither onApiEnter nor
        // onApiExit is recorded.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "182f651231f5877695adee10b2e3fb9a") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
        // 提前结束时也要走到下面的 onApiExit
        initSteps:
        try {
            ErrorReporter.reporter.init(context);
            ModuleManager.INSTANCE.setAppContext(context);

            // 加载config文件
            config = new ConfigParserCommon().parseConfig(context);
            //初始化全局数据
            SdkCoreData.getInstance().init(context,config.sdkConfig,config.channelConfig);
            ModuleManager.INSTANCE.setDebug(config.sdkConfig.mIsDebug);

            ErrorReporter.reporter.attachContext(context.getApplicationContext());

            /**
             * 皮肤设置
             */
            SkinManager.INSTANCE.init(context);
            // Either a stored skin preference or the config value of red is enough to switch the
            // skin colour.
            if("red".equals(SpUtil.getSharedPreferences("skin", context)) || "red".equals(config.sdkConfig.rawConfig.optString("skin"))){
                SkinConfig.color = "red";
            }

            // 隐私保护进程中不执行下面的操作
            if (isPrivacyProtectionProcess(context)) {
                // In the privacy-protection process only the error reporter, module context,
                // config, core data and skin get set up.
                break initSteps;
            }

            // Starts ErrorReporter.initWithConfig so it can run while the steps below go on. The
            // runnable reads the config field, so config must be assigned before this call, and
            // the latch is awaited before the boot trigger.
            final CountDownLatch latch = RaceExecutor.start(new Runnable() {
                @Override
                public void run() {
                    // The raced task has its own patch hook, so a patch can replace it separately
                    // from the outer method.
                    if (PatchProxy.proxy(new Object[]{context}, BaseCnChannel.this, changeQuickRedirect, false, "b14e1e659bc3371620eb13f904df746e") != null) {
                        return;
                    }
                    ErrorReporter.reporter.initWithConfig(context, config.sdkConfig);
                }
            });

            ErrorReporter.reporter.configure(context.getApplicationContext());

            // 根据配置决定是否切换到DEBUG环境
            DebugSdkUtils.setEnvironment(config.sdkConfig, context);

            ErrorReporter.reporter.enable(context.getApplicationContext());

            // Plants a tree only when none exists, so a second call or a tree already planted by
            // the host does not duplicate log output.
            if (Timber.treeCount() == 0) {
                // Depends on SdkCoreData having been initialised from the parsed config above.
                if (SdkCoreData.getInstance().isDebug()) {
                    Timber.plant(new ThreadAwareDebugTree());
                } else {
                    Timber.plant(new ReleaseTree());
                }
            }


            SdkConfigInitializer.init(context, config);

            ModuleInitializer.instance.start("godzilla", context, config.sdkConfig);

            accountService = ModuleManager.INSTANCE.getService(IAccountService.class);

            lifecycleService = ModuleManager.INSTANCE.getService(ILifecycleService.class);
            if (lifecycleService != null) {
                lifecycleService.init(context, config.sdkConfig, false);
                lifecycleService.registerActivityLifecycleCallbacks(new MainActivityTaskLifecycleCallback());

                lifecycleService.registerActivityLifecycleCallbacks(new LifecycleCallback(config.sdkConfig));

            }

            IAntiAddictionService antiAddictionService = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
            antiAddictionService.init();

            if (config.sdkConfig != null && config.sdkConfig.openLaunchTrace) {
                IMonitorService monitorService = ModuleManager.INSTANCE.getService(IMonitorService.class);
                monitorService.startTrace();
            }
            // The context must be an Application, otherwise the cast throws and the outer catch
            // skips the rest of the steps.
            ApplicationInitializer.initApplication((Application) context);

            // Blocks until the raced initWithConfig task completes, so the attach-time boot tasks
            // never run before the error reporter has its config.
            RaceExecutor.wait(latch);

            // 触发 attachBaseContext 之后的启动任务
            BootManager.getInstance().onTrigger(8);

            // This gate comes after the boot trigger, so attach-time boot tasks still run without
            // consent, while patches, Godzilla and logging do not start.
            if (config.sdkConfig.isNeedPrivacyProtection && !hasAgreedPrivacyProtection(context)) {
                Log.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意个人信息保护主指引对话框,初始化失败");
                break initSteps;
            }
            // All four must hold to abort: private mode, verification needed, no stored policy
            // agreement, and READ_PHONE_STATE not granted.
            if (config.sdkConfig.isPrivate && isNeedPrivateVerify() && !SpUtil.getSharedPreferences("policy_agree", SdkCoreData.appContext, false)) {
                if (ContextCompat.checkSelfPermission(SdkCoreData.appContext, "android.permission.READ_PHONE_STATE") != 0) {
                    Log.e(GSDK_INIT_TAG, "initAfterAttachBaseContext 用户未同意动态权限,初始化失败,");
                    break initSteps;
                }
            }

            // The local patch is loaded only when the patch manager reports a successful init.
            if(FrankiePatchManager.init(context,config, ProcessUtils.isInMainProcess(context))){
                FrankiePatchManager.loadLocalPatch();
            }

            // Only API 18 and lower create the CookieSyncManager instance here.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                CookieSyncManager.createInstance(context);
            }
            ModuleManager.INSTANCE.getService(IGodzillaService.class).start();

            LogManager.INSTANCE.init(context);

            // thanos hunter 进程需要单独初始化网络和日志
            if (ProcessUtils.isInThanosHunterProcess(context)) {
                Log.i("gsdk_thanos","init thanos hunter LogManager & npth");
                try {

                    TTService.init((Application) context);
                    TTNetInit.tryInitTTNet(context, (Application) context, new TTNetInitCallback(), new TTNetMonitorHook(context), null, true);
                    TTNetInit.forceInitCronetKernel();
                    ErrorReporter.reporter.startMonitor(context);

                    ModuleManager.INSTANCE.getService(IGodzillaService.class).start();
                    LogManager.INSTANCE.init(context);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.i("gsdk_thanos","bofore thanos init crash");
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(GSDK_INIT_TAG, "init AfterAttachBaseContext fail");
        }

        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "initAfterAttachBaseContext", new String[]{"android.content.Context"}, "void");
    }

}
