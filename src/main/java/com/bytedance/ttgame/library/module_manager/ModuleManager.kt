package com.bytedance.ttgame.library.module_manager

import android.content.Context
import com.bytedance.ttgame.framework.module.spi.IModuleApi
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the SDK's services by their interface. Each module lists its implementations below by
 * class name, so a module that is not in the build is simply absent (its services come back null).
 * A service is created once, on first use: through its static getInstance() when it is a singleton,
 * else through its no-arg constructor. Public services are the ones a game may fetch through
 * RocketCn.getComponent; every public service is a service too.
 */
object ModuleManager {
    private class Entry(val module: String, val api: String, val impl: String, val isPublic: Boolean)

    private val entries = listOf(
        Entry("main", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.rocketapi.RocketCn", true),
        Entry("main", "com.bytedance.ttgame.main.internal.IMainInternalService", "gsdk.impl.main.DEFAULT.MainInternalService", false),
        Entry("main", "com.bytedance.ttgame.main.internal.IGameSdkConfigService", "gsdk.impl.main.DEFAULT.GameSdkConfigService", false),
        Entry("main", "com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService", "gsdk.impl.main.DEFAULT.LifecycleService", false),
        Entry("main", "com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService", "gsdk.impl.main.DEFAULT.SdkMonitorLogService", false),
        Entry("main", "com.bytedance.ttgame.main.internal.net.IRetrofitService", "com.bytedance.ttgame.core.net.RetrofitService", false),
        Entry("main", "com.bytedance.ttgame.main.internal.cache.ICacheService", "com.bytedance.ttgame.core.cache.CacheService", false),
        Entry("secure", "com.bytedance.ttgame.module.secure.api.ISecureService", "com.bytedance.ttgame.module.secure.SecureService", true),
        Entry("cloud", "com.bytedance.ttgame.module.cloud.api.ICloudService", "com.bytedance.ttgame.module.cloud.CloudService", false),
        Entry("database", "com.bytedance.ttgame.module.database.api.IDatabaseService", "com.bytedance.ttgame.module.database.DatabaseService", false),
        Entry("godzilla", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService", "com.bytedance.ttgame.module.godzilla.GodzillaService", false),
        Entry("monitor", "com.bytedance.ttgame.module.monitor.api.IMonitorService", "com.bytedance.ttgame.module.monitor.MonitorService", false),
        Entry("gpm", "com.bytedance.ttgame.module.gpm.api.IGPMService", "com.bytedance.ttgame.module.gpm.GPMService", false),
        Entry("webview", "com.bytedance.ttgame.module.webview.api.IWebViewService", "com.bytedance.ttgame.module.webview.WebViewService", false),
        Entry("account", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.Proxy__AntiAddictionService", true),
        Entry("account", "com.bytedance.ttgame.rocketapi.account.IAccountService", "com.bytedance.ttgame.module.account.AccountService", false),
        Entry("crash", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", true),
        Entry("log", "com.bytedance.ttgame.main.module.log.api.ILogService", "com.bytedance.ttgame.module.log.impl.Proxy__LogService", true),
        Entry("netdiagnose", "com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService", "com.bytedance.ttgame.module.netdiagnose.NetDiagnoseService", false),
        Entry("privacy", "com.bytedance.ttgame.module.privacy.api.IPrivacyService", "com.bytedance.ttgame.module.privacy.Proxy__PrivacyService", true),
        Entry("push", "com.bytedance.ttgame.module.push.api.IPushService", "com.bytedance.ttgame.module.push.Proxy__PushService", true),
        Entry("main", "com.bytedance.ttgame.main.internal.ICoreInternalService", "com.bytedance.ttgame.core.coredata.SdkCoreData", false),
        Entry("main", "com.bytedance.ttgame.main.internal.INetService", "com.bytedance.ttgame.module.net.NetService", false),
    )

    /** The libraries every module is built on. */
    private val libraries = listOf(GSDKArtifact("module_manager"), GSDKArtifact("boot_manager"))

    private val services = ConcurrentHashMap<String, Any>()

    var appContext: Context? = null

    var debug = false

    fun <T> getService(clazz: Class<T>): T? {
        return clazz.cast(find(clazz.name, false))
    }

    fun <T : IModuleApi> getPublicService(clazz: Class<T>): T? {
        return clazz.cast(find(clazz.name, true))
    }

    /** Puts an implementation under its interface, in place of the listed one. */
    fun <T> registerService(clazz: Class<T>, impl: T) {
        services[clazz.name] = impl as Any
    }

    fun getAllModules(): List<GSDKArtifact> {
        return entries.map { it.module }.distinct().map { ImplModule(it) }
    }

    fun getAllLibraries(): List<GSDKArtifact> {
        return libraries
    }

    private fun find(api: String, publicOnly: Boolean): Any? {
        val entry = entries.firstOrNull { it.api == api }
        if (publicOnly && entry != null && !entry.isPublic) {
            return null
        }
        services[api]?.let { return it }
        if (entry == null) {
            return null
        }
        synchronized(this) {
            services[api]?.let { return it }
            val impl = create(entry.impl) ?: return null
            services[api] = impl
            return impl
        }
    }

    private fun create(className: String): Any? {
        val cls = try {
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            return null
        }
        val getInstance = cls.declaredMethods.firstOrNull {
            it.name == "getInstance" && it.parameterTypes.isEmpty() && java.lang.reflect.Modifier.isStatic(it.modifiers)
        }
        return getInstance?.invoke(null) ?: cls.getDeclaredConstructor().newInstance()
    }
}
