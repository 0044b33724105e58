/*
 * Sets up the crash reporting library and exposes an API for attaching data to crash reports and
 * reporting crashes by hand. Every public API method calls onApiEnter on moduleApiMonitor, does
 * its work, then calls onApiExit with the same strings. init must run first: it reads the domain
 * switch into mUseGPMDomain, picks the three upload URLs from it, attaches npthAttachUserData and
 * then initialises Npth. addCustomParams puts entries into the map exposed by that same
 * npthAttachUserData instance. The five-argument reportCrash does not report on the calling
 * thread; it queues a ReportCrashTask.
 */
package com.bytedance.ttgame.module.crash

import android.content.Context
import android.text.TextUtils

import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.crash.runtime.ConfigManager
import com.bytedance.ttgame.framework.module.util.isI18nFlavor
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.ICoreInternalService
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.module.crash.api.ICrashService
import com.bytedance.ttgame.sdk.module.utils.I18nUtils
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils

import gsdk.impl.crash.DEFAULT.CrashActivityLifecycleCallback
import gsdk.impl.crash.DEFAULT.NpthAttachUserData
import gsdk.impl.crash.DEFAULT.NpthCommonParams
import gsdk.library.wrapper_apm.vr

import timber.log.Timber

class CrashService : ICrashService {

    /**
     * Receives an enter and an exit event for each API call, identified by module id, interface,
     * class, method name, parameter types and return type.
     */
    val moduleApiMonitor: ModuleApiMonitor = ModuleApiMonitor()

    /**
     * Used both as the cache key for the emulator flag and as the user-data key it is stored
     * under.
     */
    private val IS_EMULATOR = "is_emulator"

    /**
     * Adds the entries to the user-data map of npthAttachUserData, which init registers with Npth
     * for all crash types.
     */
    override fun addCustomParams(extraParams: Map<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void" )

        npthAttachUserData.getUserDataMap().putAll(extraParams)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addCustomParams", arrayOf("java.util.Map"), "void" )
    }

    override fun addTags(tagMap: MutableMap<String, String>) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void" )

        Npth.addTags(tagMap)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addTags", arrayOf("java.util.Map"), "void" )
    }

    /**
     * Each call registers a new SceneUserData for all crash types, holding only this scene string.
     */
    override fun addSceneTag(scene: String) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void" )

        Npth.addAttachUserData(SceneUserData(scene), CrashType.ALL)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "addSceneTag", arrayOf("java.lang.String"), "void" )
    }

    /**
     * Parameters arrive as (reason, name, stack) but are passed on as (name, reason, stack).
     */
    override fun reportCrash(reason: String?, name: String?, stackTrace: String?) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void" )

        Npth.reportGameException(name, reason, stackTrace)
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String"), "void" )
    }

    /**
     * Skips the report when name, reason and stacktrace are all null or empty. For example, name
     * "", reason null and stacktrace null logs a warning and returns. Name "E" with the other two
     * null still queues a ReportCrashTask through vr.b().a.
     */
    override fun reportCrash(name: String?, reason: String?, stacktrace: String?, filters: Map<String, String>?, customParams: Map<String, String>?) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void" )

        if (TextUtils.isEmpty(stacktrace) && TextUtils.isEmpty(name) && TextUtils.isEmpty(reason)) {
            Timber.w("report content null")
            // The early return also calls onApiExit, so every onApiEnter is paired with an exit.
            moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void" )
            return
        }
        vr.b().a(ReportCrashTask(name, reason, stacktrace, filters, customParams))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "reportCrash", arrayOf("java.lang.String", "java.lang.String", "java.lang.String", "java.util.Map", "java.util.Map"), "void" )
    }

    /**
     * Npth gets a ScriptStackProvider, which reads reason, name and stack from the callback and
     * returns them as one JSON string.
     */
    override fun setScriptStackCallback(callback: ICrashService.IScriptCallback) {
        moduleApiMonitor.onApiEnter("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void" )

        Npth.setScriptStackCallback(ScriptStackProvider(callback))
        moduleApiMonitor.onApiExit("crash:impl:DEFAULT", "com.bytedance.ttgame.module.crash.api.ICrashService", "com.bytedance.ttgame.module.crash.CrashService", "setScriptStackCallback", arrayOf("com.bytedance.ttgame.module.crash.api.ICrashService\$IScriptCallback"), "void" )
    }


    companion object {
        const val SCENE_TAG_KEY = "scene"
        const val TAG = "CrashService"

        /**
         * Settings key for the cached boolean that selects which pair of hosts the URLs below use.
         */
        private const val SETTINGS_ID = "monitor_domain_switch"

        /**
         * Starts as true and is overwritten in init. The host and default URL getters read it on
         * every access, so a URL built before init always uses the true branch.
         */
        private var mUseGPMDomain = true


        /**
         * The host is chosen each time it is read, so it follows the current value of
         * mUseGPMDomain.
         */
        private val vaHost: String
            get() = if (mUseGPMDomain) "https://collector-a.example" else "https://collector-b.example"
        private val sgHost: String
            get() = if (mUseGPMDomain) "https://collector-c.example" else "https://collector-d.example"


        /**
         * Writes straight to Npth's config manager. Called after init, it replaces the URL that
         * init set.
         */
        fun setJavaCrashUploadUrl(url: String) {
            Npth.getConfigManager().setJavaCrashUploadUrl(url)
        }
        /**
         * The region picks the host and the flag picks within it. With the flag true in America
         * the result is vaHost's first choice followed by /monitor/collect/c/crash.
         */
        fun getI18nJavaCrashUrl(): String {
            return if (I18nUtils.isAmerica()) {
                "${vaHost}/monitor/collect/c/crash"
            } else {
                "${sgHost}/monitor/collect/c/crash"
            }
        }

        fun setLaunchCrashUploadUrl(url: String) {
            Npth.getConfigManager().setLaunchCrashUrl(url)
        }
        fun getI18nLaunchCrashUrl(): String {
            return if (I18nUtils.isAmerica()) {
                "${vaHost}/monitor/collect/c/exception"
            } else {
                "${sgHost}/monitor/collect/c/exception"
            }
        }

        fun setNativeCrashUploadUrl(url: String) {
            Npth.getConfigManager().setNativeCrashUrl(url)
        }
        fun getI18nNativeCrashUrl(): String {
            return if (I18nUtils.isAmerica()) {
                "${vaHost}/monitor/collect/c/native_bin_crash"
            } else {
                "${sgHost}/monitor/collect/c/native_bin_crash"
            }
        }

        /**
         * Used for non-i18n builds: each of the three report types uses its own path on a single
         * host chosen by the flag.
         */
        private val defaultJavaCrashUrl: String get() = if (mUseGPMDomain) "https://collector-e.example/monitor/collect/c/crash" else "https://collector-f.example/monitor/collect/c/crash"
        private val defaultLaunchCrashUrl: String get() = if (mUseGPMDomain) "https://collector-e.example/monitor/collect/c/exception" else "https://collector-f.example/monitor/collect/c/exception"
        private val defaultNativeCrashUrl: String get() = if (mUseGPMDomain) "https://collector-e.example/monitor/collect/c/native_bin_crash" else "https://collector-f.example/monitor/collect/c/native_bin_crash"
    }

    /**
     * The order of steps matters. The domain flag is read before any URL getter runs, and the
     * filter, URLs, debug mode and user data are all set before Npth.init. SDK registration and
     * lifecycle callbacks follow.
     */
    fun init(context: Context) {
        // Domain switch read from the cached settings, defaults to the GPM domains
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        // If the cache service is missing, the safe call yields null and the elvis operator falls
        // back to true. The optBoolean default is also true.
        mUseGPMDomain = cacheService?.optBoolean(SETTINGS_ID, true)?:true

        Npth.setCrashFilter(AcceptAllCrashFilter())

        val configManager: ConfigManager = Npth.getConfigManager()
        // i18n builds choose the host by region; other builds use the fixed default URLs.
        if (isI18nFlavor()) {
            configManager.setJavaCrashUploadUrl(getI18nJavaCrashUrl())
            configManager.setLaunchCrashUrl(getI18nLaunchCrashUrl())
            configManager.setNativeCrashUrl(getI18nNativeCrashUrl())
        } else {
            configManager.setJavaCrashUploadUrl(defaultJavaCrashUrl)
            configManager.setLaunchCrashUrl(defaultLaunchCrashUrl)
            configManager.setNativeCrashUrl(defaultNativeCrashUrl)
        }

        val coreInternalService = ModuleManager.getService(ICoreInternalService::class.java)
        // Debug mode is false when the core service is absent.
        configManager.setDebugMode(coreInternalService?.isDebug ?: false)

        //模拟器检测
        var isEmulator= "-1"
        var emulatorType= ""

        // If the cache service is missing, the !! throws and the exception is caught. isEmulator
        // then stays "-1" and emulatorType is reset to "".
        try {
            // isEmulator is assigned only after both reads succeed, so a failure in either read
            // leaves it at "-1".
            val cachedIsEmulator = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", IS_EMULATOR, "-1") as String
            emulatorType = ModuleManager.getService(ICacheService::class.java)!!.getString("gsdk_cache_repo", "emulator_type", "") as String
            Timber.tag(TAG).i("$IS_EMULATOR: $cachedIsEmulator emulator_type: $emulatorType")
            isEmulator = cachedIsEmulator
        } catch (e:Exception) {
            Timber.tag(TAG).i(e.toString())
            emulatorType = ""
        }
        // Only "0" or "1" are recorded, and then both keys are added. With the cached values "1"
        // and "x", is_emulator=1 and emulator_type=x are added; with "-1", neither key is added.
        if ("0"== isEmulator || "1"==isEmulator ) {
            npthAttachUserData.getUserDataMap().put(IS_EMULATOR, isEmulator)
            npthAttachUserData.getUserDataMap().put("emulator_type", emulatorType)
        }

        // Stores the init time in epoch milliseconds as a string, alongside the entries added
        // above.
        npthAttachUserData.getUserDataMap().put("npthInitTime", System.currentTimeMillis().toString())
        // Registers the shared npthAttachUserData for all crash types. It must happen before
        // Npth.init below.
        Npth.addAttachUserData(npthAttachUserData, CrashType.ALL)

        // Processes other than the main process pass isNativeOnly as true.
        val isNativeOnly = !ProcessUtils.isInMainProcess(context)

        Npth.init(context, NpthCommonParams(), true, isNativeOnly, true)

        Timber.tag(TAG).d("npth init, native = $isNativeOnly")

        // The default ID and version are 2292 with sdkVersion; i18n builds use 2293 with
        // globalSdkVersion. Unlike the lookups above, a missing config service throws here and
        // nothing catches it.
        var sdkId: Int = 2292
        var sdkVersionName: String = ModuleManager.getService(IGameSdkConfigService::class.java)!!.sdkVersion
        if (isI18nFlavor()) {
            sdkId = 2293
            sdkVersionName = ModuleManager.getService(IGameSdkConfigService::class.java)!!.globalSdkVersion
        }
        Npth.registerSdk(sdkId, sdkVersionName)

        val lifecycleService = ModuleManager.getService(ILifecycleService::class.java)
        // The activity lifecycle callback is registered only if the lifecycle service is present.
        lifecycleService?.registerActivityLifecycleCallbacks(CrashActivityLifecycleCallback())
    }

    /**
     * Created once per CrashService. init and addCustomParams both write into its user-data map.
     */
    private var npthAttachUserData: NpthAttachUserData = NpthAttachUserData()

}
