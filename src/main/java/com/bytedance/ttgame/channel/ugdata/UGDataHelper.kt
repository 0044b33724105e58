/*
 * Sets up the UG data service once, driven by remote configuration. fetchSettingsAndInit only
 * registers a listener for the "gsdk_ugdata_config" key. Each update then calls initUGData. On the
 * first non-null config, initUGData puts logging, networking and executor implementations into
 * DependRegistry, registers UgDataServiceImpl in ServiceRegistry, and passes it the config and
 * context. The shared mIsInitialized flag turns later calls into no-ops, so configs that arrive
 * after initialization are never applied to the service.
 */
package com.bytedance.ttgame.channel.ugdata

import android.content.Context
import android.util.Log
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.main.internal.net.TTHttpApi
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.ss.android.common.lib.AppLogNewUtils
import gsdk.impl.main.DEFAULT.DependRegistry
import gsdk.impl.main.DEFAULT.ServiceRegistry
import gsdk.impl.main.DEFAULT.ExecutorDepend
import gsdk.impl.main.DEFAULT.LogEventDepend
import gsdk.impl.main.DEFAULT.NetworkDepend
import gsdk.impl.main.DEFAULT.UgDataService
import gsdk.impl.main.DEFAULT.UgDataServiceImpl
import gsdk.library.wrapper_utility.NetworkClient
import org.json.JSONObject

object UGDataHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    /**
     * Starts false and becomes true only at the end of a completed setup in initUGData. After
     * that, every later initUGData call skips setup.
     */
    var mIsInitialized = false
    const val TAG = "UGDataHelper"
    /**
     * Performs no initialization itself. If ModuleManager returns no ICacheService, the ?. call
     * skips registering the listener, and this path never initializes UG data.
     */
    fun fetchSettingsAndInit(context: Context) {
        if (PatchProxy.proxy(arrayOf(context), this, changeQuickRedirect, false, "89cc14635b5c345bf152ed9f556c29b0") != null) {
            return
        }
        val cacheService = ModuleManager.getService(
            ICacheService::class.java
        )
        // Initializes UG data once the remote config for this key arrives
        cacheService?.addRemoteUpdateListener(
            "gsdk_ugdata_config",
            object : IRemoteConfigListener {
                override fun onRemoteConfigUpdate(config: JSONObject?) {
                    // Every update passes its config through, but only the first non-null config
                    // changes anything.
                    initUGData(context, config)
                }
            }
        )
    }

    fun initUGData(context: Context, config: JSONObject?) {
        if (PatchProxy.proxy(arrayOf(context, config), this, changeQuickRedirect, false, "3f7bd76ff74a36e7a845a4318e1b732a") != null) {
            return
        }
        // A null config leaves the flag false, so a later non-null update can still complete
        // initialization.
        if (!mIsInitialized && config != null) {
            // The dependencies are registered before the service is created and initialized, so
            // they are already in DependRegistry when initialize runs.
            DependRegistry.setDepend(
                LogEventDepend::class.java, object : LogEventDepend {
                    override fun printLog(log: String?) {
                        if (PatchProxy.proxy(arrayOf(log), this, changeQuickRedirect, false, "2a7bd07b42e9f67b21dcc1874577e26b") != null) {
                            return
                        }
                        // A null log is not allowed here, because !! throws NullPointerException.
                        Log.d(TAG, log!!)
                    }

                    override fun onEvent(name: String?, params: JSONObject?) {
                        if (PatchProxy.proxy(arrayOf(name, params), this, changeQuickRedirect, false, "ed82e7ad37ed6543592e130c020931fc") != null) {
                            return
                        }
                        // Events go to AppLogNewUtils.onEventV3 with the name and params exactly
                        // as received.
                        AppLogNewUtils.onEventV3(name, params)
                    }
                }
            )
            DependRegistry.setDepend(
                NetworkDepend::class.java, object : NetworkDepend {
                    override fun get(
                        maxLength: Long,
                        url: String?,
                        addCommonParams: Boolean,
                        headers: Map<String, String>?
                    ): String? {
                        // The proxy receives Boolean arguments as the bytes 1 or 0.
                        val result = PatchProxy.proxy(arrayOf(maxLength, url, (if (addCommonParams) 1 else 0).toByte(), headers), this, changeQuickRedirect, false, "070d524bf389b04c81bde8353e8ca113")
                        if (result != null) {
                            return result.result as String?
                        }
                        // The request options carry only addCommonParams. The request itself goes
                        // through the default NetworkClient together with the caller's headers.
                        val sapGetOptions = NetworkClient.RequestOptions()
                        sapGetOptions.addCommonParams = addCommonParams
                        return NetworkClient.getDefault().get(url, headers, sapGetOptions)
                    }

                    override fun post(
                        url: String?,
                        data: ByteArray?,
                        addCommonParams: Boolean,
                        useGzip: Boolean,
                        contentType: String?
                    ): String? {
                        val result = PatchProxy.proxy(arrayOf(url, data, (if (addCommonParams) 1 else 0).toByte(), (if (useGzip) 1 else 0).toByte(), contentType), this, changeQuickRedirect, false, "74533f33eda91fcf1aabe4d186007452")
                        if (result != null) {
                            return result.result as String?
                        }
                        // NetworkClient.post takes useGzip and contentType before addCommonParams,
                        // which is a different order from this override's parameters.
                        return NetworkClient.getDefault().post(url, data, useGzip, contentType, addCommonParams)
                    }

                    override fun post(
                        url: String?,
                        params: Map<String, String>?,
                        addCommonParams: Boolean
                    ): String? {
                        val result = PatchProxy.proxy(arrayOf(url, params, (if (addCommonParams) 1 else 0).toByte()), this, changeQuickRedirect, false, "39f7b29419db713714b5adf01ed29208")
                        if (result != null) {
                            return result.result as String?
                        }
                        // The request body is the serialized empty JSON object, while params are
                        // passed to doPost separately. A new Retrofit instance is created for url
                        // on every call.
                        val data = JSONObject().toString().toByteArray()
                        // Both service lookups use !!, so a missing IRetrofitService or TTHttpApi
                        // throws NullPointerException here.
                        val retrofit = (ModuleManager.getService(
                            IRetrofitService::class.java
                        )!!).createNewRetrofit(url)
                        return (ModuleManager.getService(
                            TTHttpApi::class.java
                        )!!).doPost(
                            retrofit, url, params,
                            TTHttpApi.TTHttpBody(null, data), addCommonParams
                        )
                    }
                }
            )
            DependRegistry.setDepend(
                ExecutorDepend::class.java, object : ExecutorDepend {
                    // Submits the command to executor 0 of IMainInternalService. If the service or
                    // that executor is null, the command is dropped without running.
                    override fun execute(command: Runnable?) {
                        if (PatchProxy.proxy(arrayOf(command), this, changeQuickRedirect, false, "8262a7c7ad4845b56d16b60832b56bbb") != null) {
                            return
                        }
                        (ModuleManager.getService(
                            IMainInternalService::class.java
                        ))?.getExecutor(0)?.submit(command)
                    }
                }
            )
            // Registration has to come before getService, so that the lookup on the next line
            // returns this implementation.
            ServiceRegistry.registerService(
                UgDataService::class.java,
                UgDataServiceImpl()
            )
            ServiceRegistry.getService(UgDataService::class.java).apply {
                // updateConfig runs before initialize, so the service already has the config when
                // it starts.
                updateConfig(config)
                initialize(context)
            }
            // The flag is set only after every step above has finished without throwing.
            mIsInitialized = true
        }
    }
}
