/*
 * Configures and starts a push service for the game, using one shared PushManager instance.
 * initOnApplication stores the PushConfig, builds app info, host, locale, click, log, pass-through
 * and notification hooks into one PushServiceConfig, and registers it with PushServiceRegistry.
 * initPushSettings routes the push library's HTTP calls through the SDK network client. In the
 * main process it also enables push and writes the red badge settings, and in a process whose name
 * ends in "push" it starts networking. startPush hands off to PushNotificationHelper and sets a
 * started flag that isPushStarted reads.
 */
package gsdk.impl.push.DEFAULT

import android.app.Application
import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.util.Pair
import com.bytedance.ttgame.framework.module.util.SpUtil
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.INetService
import com.bytedance.ttgame.module.push.PushService
import com.bytedance.ttgame.module.push.api.IPushCallback
import com.bytedance.ttgame.module.push.api.PushConfig
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils
import gsdk.library.wrapper_applog.AppLogHelper
import gsdk.library.wrapper_utility.Logger
import gsdk.library.wrapper_utility.NetworkClient
import org.json.JSONObject
import timber.log.Timber
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class PushManager private constructor() {

    /** 获取初始化配置 */
    var pushConfig: PushConfig? = null
        private set

    /** 获取全局回调列表 */
    val callbacks: MutableList<IPushCallback> = mutableListOf()

    /**
     * 启动推送服务
     */
    fun startPush(context: Context) {
        Timber.tag("gsdk_push_service").d("init -> start push")
        PushNotificationHelper.startPush(context)
        // compareAndSet flips the flag only on the first call, so a later startPush leaves it true
        // rather than toggling it; no code here resets it to false.
        initialized.compareAndSet(false, true)
    }

    /**
     * 检查推送是否已启动
     */
    val isPushStarted: Boolean
        get() = initialized.get()

    /**
     * 应用启动时初始化推送
     * 配置推送调试日志、创建基础 Push SDK 配置并注册到 PushSDK
     *
     * @param context 应用上下文
     * @param pushConfig 推送配置
     */
    fun initOnApplication(context: Context, pushConfig: PushConfig) {
        // The builder below casts context straight to Application, so callers must pass the
        // Application object itself, since an Activity context would throw ClassCastException.
        Timber.tag("gsdk_push_service").d("init -> start initOnApplication")
        // Kept for later readers of pushConfig; getHost receives the same object directly as a
        // parameter.
        this.pushConfig = pushConfig

        // 配置推送调试日志（调试模式下开启详细日志）
        if (isDebugEnabled(context)) {
            // Verbose logging turns on when either the SDK debug setting or the stored debug flag
            // is set; otherwise the log level is left unchanged.
            Logger.setLogLevel(Log.VERBOSE)
        }

        // 构建应用信息
        val pushComponents = PushComponents().apply {
            // Every identity field given to the push SDK comes from AppInfoProvider, so aid, name,
            // version and channel all match what that provider reports for this context.
            val appInfoProvider = AppInfoProvider(context)
            setAid(appInfoProvider.getAid())
            setAppName(appInfoProvider.getAppName())
            setVersionName(appInfoProvider.getVersionName())
            setVersionCode(appInfoProvider.getVersionCode())
            setUpdateVersionCode(appInfoProvider.getUpdateVersionCode())
            setChannel(appInfoProvider.getChannel())
        }

        // 创建基础 Push SDK 配置
        val baseConfig = PushServiceConfig.Builder(
            context as Application,
            pushComponents,
            getHost(pushConfig))
            .setDebug(isDebugEnabled(context))
            .setI18n(isI18n())
            .setProcessName(ProcessUtils.getProcessName(context))
            .withLocaleInfoSource(object : LocaleInfoSource {
                override fun getCurrentLanguage2(): String? {
                    // The language comes from the main internal service rather than the device,
                    // while the country below comes from the JVM default Locale, so the two can
                    // disagree.
                    return (ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java) as IMainInternalService).getCurrentLanguage()
                }

                override fun getCountry(): String? = Locale.getDefault().country
            })
            .withPushClickListener(object : PushClickHandler {
                override fun onPushClick(ctx: Context, pushType: Int, body: PushMessage?): JSONObject? {
                    PushService.getInstance().d("withPushClickListener", "pushType:$pushType body:$body")
                    // Status values 1 at pass-through, 3 at click and 0 at main-process setup are
                    // reported under the same event name.
                    PushService.getInstance().monitorEvent("gsdk_push_status", 3)
                    // The activity is started from the click's ctx, but the intent is built with
                    // the outer context captured from initOnApplication; body is force-unwrapped
                    // here.
                    ctx.startActivity(PushNotificationHelper.createClickIntent(
                        context, body!!.msgId, body.passThrough, pushType, body.extra))
                    return null
                }
            })
            .withLogSink(object : LogSink {
                override fun sendLog(name: String?, params: JSONObject?) {
                    // If the main internal service is not available, the safe call drops the log
                    // silently.
                    ModuleManager.getService(IMainInternalService::class.java)?.sendLog(false, name, params)
                }

                override fun sendEvent(
                    context: Context?,
                    category: String?,
                    tag: String?,
                    label: String?,
                    value: Long,
                    extValue: Long,
                    extra: JSONObject?
                ) {
                    // Events go unchanged to AppLogHelper, with the context the push SDK supplies.
                    AppLogHelper.onEvent(context, category, tag, label, value, extValue, extra)
                }
            })
            .withPassThroughHandler(object : PassThroughHandler {
                override fun onReceivePassThoughMsg(context: Context?, from: Int, model: PushMessage?): Boolean {
                    PushService.getInstance().d("onReceivePassThoughMsg", "from:$from model:$model")
                    PushService.getInstance().monitorEvent("gsdk_push_status", 1)
                    // Only the message data as a string, the source code and the extra field are
                    // passed on; a null model becomes null arguments.
                    PushNotificationHelper.handlePassThroughMessage(
                            context,
                            model?.msgData?.toString(),
                            from,
                            model?.extra
                    );
                    // Returns true after every pass-through message, whatever
                    // PushNotificationHelper did with it.
                    return true;
                }

                override fun onReceivePushMsg(context: Context?, from: Int, model: PushMessage?): Boolean {
                    // Returns false without doing anything, so this handler takes no action on
                    // ordinary push messages.
                    return false
                }

            })
            .withNotificationBuilder(object : NotificationBuilder {
                override fun setCustomNotification(
                    context: Context?,
                    from: Int,
                    model: PushMessage?,
                    bitmap: Bitmap?
                ): Notification? {
                    // Only logs; returning null supplies no custom Notification.
                    Timber.tag("gsdk_push_service").d("withPushReceiveHandler.buildNotification -> from:$from model:$model")
                    return null
                }

            })
            .withPushHandler(DefaultPushHandler())
            .withPushListener(ContextualPushListener(context))
            .build()

        // 注册配置到推送服务注册表
        PushServiceRegistry.getInstance().register(baseConfig)
    }

    /**
     * 初始化推送设置和网络
     * 注册生命周期回调，配置红点显示策略，
     * 并在推送进程中初始化网络环境
     *
     * @param context 应用上下文
     * @param pushConfig 推送配置
     */
    fun initPushSettings(context: Context, pushConfig: PushConfig) {
        Timber.tag("gsdk_push_service").v("start init push setting and TTNet")
        // 初始化网络库：注入自定义请求客户端
        val networkClient =
            (ModuleManager.getService<INetService>(INetService::class.java) as INetService).newTTLogNetworkClient(context)
        // Replaces the process-wide default client, so every push-library request after this goes
        // through the SDK network client.
        NetworkClient.setDefault(object : NetworkClient() {
            override fun get(
                url: String?,
                headers: Map<String, String>?,
                callback: NetworkClient.ReqContext?
            ): String {
                // The ReqContext callback argument is not passed on; each request runs as a direct
                // blocking call whose response string is returned.
                return networkClient.get(url, headers)
            }

            override fun post(
                url: String?,
                params: MutableList<Pair<String, String>>?,
                headers: Map<String, String>?,
                callback: NetworkClient.ReqContext?
            ): String {
                return networkClient.post(url, params, headers)
            }

            override fun post(
                url: String?,
                data: ByteArray?,
                headers: Map<String, String>?,
                callback: NetworkClient.ReqContext?
            ): String {
                return networkClient.post(url, data, headers)
            }
        })

        // The lifecycle tracker, enable and unpause flags and badge settings are applied only in
        // the main process, so other processes keep whatever state they already had.
        val mainProcess: Boolean = ProcessUtils.isInMainProcess(context)
        if (mainProcess) {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
            PushStatusManager.getInstance().setPushEnabled(context, true)
            PushStatusManager.getInstance().setPushPaused(context, false)
            // The show flag is stored separately from the JSON config written below.
            RedBadgeSetting.getInstance(context).setRedBadgeShow(pushConfig.redBadgeShow)
            val redBadge = JSONObject()
            redBadge.put("query_waiting_duration", 30)
            // A redMaxShowTime of 0 counts as unset and becomes 4, so a config of 6 gives
            // max_show_times 6 and a config of 0 gives 4.
            if (pushConfig.redMaxShowTime != 0) {
                redBadge.put("max_show_times", pushConfig.redMaxShowTime)
            } else {
                redBadge.put("max_show_times", 4)
            }
            // An empty strategy string falls back to "default_strategy", and any other value is
            // stored as given.
            if (pushConfig.redStrategy.isEmpty()) {
                redBadge.put("strategy", "default_strategy")
            } else {
                redBadge.put("strategy", pushConfig.redStrategy)
            }
            // The badge config reaches RedBadgeSetting as a single JSON string, for example
            // {"query_waiting_duration":30,"max_show_times":4,"strategy":"default_strategy"}.
            RedBadgeSetting.getInstance(context).setRedBadgeConfig(redBadge.toString())
            PushService.getInstance().monitorEvent("gsdk_push_status", 0);
        }
        val currentProcessName = ProcessUtils.getProcessName(context)
        // A process named like "com.game:push" matches the suffix test, so networking is set up
        // there as well as in the main SDK process.
        if (currentProcessName.endsWith("push")) {
            val application = context.applicationContext as Application
            ModuleManager.getService(IMainInternalService::class.java)?.initNet(
                application,
                NetInitCallback()
            )
        }
    }

    /**
     * 根据环境获取推送服务域名（海外/国内区分）
     *
     * @param config 推送配置
     * @return 域名 URL
     */
    private fun getHost(config: PushConfig): String {
        // A non-empty host from the config always wins; only when it is empty does a built-in
        // constant apply, chosen between America and other overseas regions on the i18n side.
        val host: String = if (isI18n()) {
            if (config.appOverseaHost.isEmpty())
                if (I18nUtils.isAmerica()) {
                    americaHost
                } else {
                    overseaHost
                }
            else config.appOverseaHost
        } else if (config.appDomesticHost.isEmpty()) {
            domesticHost
        } else {
            config.appDomesticHost
        }
        Timber.tag("gsdk_push_service").d("getHost -> current host:$host")
        return host
    }

    /**
     * 判断是否开启调试模式
     *
     * @param context 应用上下文
     * @return 是否开启调试
     */
    private fun isDebugEnabled(context: Context): Boolean {
        // The stored flag defaults to false when the key is absent, so only the SDK config or an
        // explicitly saved true enables debug.
        return (ModuleManager.getService<IMainInternalService>(IMainInternalService::class.java) as IMainInternalService).sdkConfig.mIsDebug || SpUtil.getSharedPreferences(debugFlagKey, context,
                false)
    }

    /**
     * 判断当前地区是否为国际服
     *
     * @return true 表示国际服环境
     */
    private fun isI18n(): Boolean {
        return "cn".startsWith("i18n")
    }

    /**
     * Kotlin initializes this object the first time it is accessed, so the single PushManager is
     * created on first use of instance.
     */
    private object SingletonHolder {
        private val instance = PushManager()

        fun getInstance(): PushManager {
            return instance
        }
    }

    companion object {
        /** 海外域名 */
        private const val overseaHost = "https://push-oversea.example"
        /** 美洲域名 */
        private const val americaHost = "https://push-america.example"
        /** 国内域名 */
        private const val domesticHost = "https://push-domestic.example"
        /** 调试开关 SP key */
        private const val debugFlagKey = "debug_flag_open"
        /** 推送启动状态标志 */
        private val initialized = AtomicBoolean(false)

        /**
         * Every access returns the same PushManager, so pushConfig and callbacks are shared by all
         * callers.
         */
        val instance: PushManager
            get() = SingletonHolder.getInstance()
    }
}
