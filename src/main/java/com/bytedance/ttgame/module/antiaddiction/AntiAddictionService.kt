/*
 * Runs a periodic online-time heartbeat for a logged-in player and turns the server's replies into
 * a status that is shown in a dialog or passed to a listener. init hooks process foreground and
 * background events. On foreground, start launches a ticker coroutine. On background, stop cancels
 * it and keeps the time already spent in the current period, which the next start subtracts from
 * its first delay. Each tick posts report parameters through updateTime; a successful reply
 * replaces the cached status, which getLatestStatus can replay later. Every method first calls
 * PatchProxy.proxy and, on a non-null result, uses that result instead of running its own body.
 */
package com.bytedance.ttgame.module.antiaddiction

import android.app.Activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.ttgame.channel.event.AppLogEventUtils
import com.bytedance.ttgame.library.api_common.annotations.InternalApi
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.main.internal.cache.ICacheService
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.module.antiaddiction.entity.AntiAddictionResponse
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor
import com.bytedance.ttgame.rocketapi.account.IAccountService
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener
import com.bytedance.ttgame.sdk.module.ui.BaseDialog
import com.bytedance.ttgame.sdk.module.ui.OnClickListener
import com.bytedance.ttgame.account.R
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.account.DEFAULT.AntiAddictionApi

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.ticker

class AntiAddictionService : IAntiAddictionService {
    /**
     * The dialog and the alert flag live in the companion, so every instance of the service shares
     * them, while the heartbeat state is per instance.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        const val TAG = "{gsdk_antiaddiction}"
        /**
         * Keys of the heartbeat report: source is always 1, update_type is 1 for the first
         * heartbeat and 2 after it, and duration in seconds is sent only with type 2.
         */
        const val KEY_DURATION = "duration"
        const val KEY_SOURCE = "source"
        const val KEY_UPDATE_TYPE = "update_type"
        /**
         * Cache key of the JSON settings object whose interval field can override mInterval.
         */
        const val SETTINGS_ID = "gsdk_antiaddiction_config"

        /**
         * One dialog is reused across showDialog calls and instances. It is built for the first
         * Activity that shows an alert, and in this class it is set back to null only when its
         * known button is clicked, so the next alert after that builds a fresh one.
         */
        var dialog: BaseDialog? = null
            set(dialog) {
                if (PatchProxy.proxy(arrayOf<Any?>(dialog), this, changeQuickRedirect, false, "f2677b4c029d05006ea57983fb9566b8") != null) {
                    return
                }
                field = dialog
            }
            get() {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "d713c17a50ab769b890d988fce6262ee")
                return if (result != null) result.result as BaseDialog? else field
            }


        /**
         * Volatile so a write from setEnableAlert is seen by the reads in reply callbacks and
         * getLatestStatus. It defaults to true, so replies with a message raise dialogs until a
         * caller turns alerts off.
         */
        @Volatile
        var enableAlert: Boolean = true
            set(enable) {
                if (PatchProxy.proxy(arrayOf<Any?>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, "fbbd93f0ddccc0f43076a5aec7c2d86d") != null) {
                    return
                }
                field = enable
            }
            get() {
                val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "80a2e25a5dc71f6404e5346267516b6c")
                return if (result != null) result.result as Boolean else field
            }
    }

    /**
     * The running heartbeat coroutine; start cancels any previous one before replacing it, so a
     * new start replaces the loop rather than adding a second one.
     */
    private var mJob: Job? = null

    /**
     * The registered listener, used for every heartbeat reply and as the fallback when
     * getLatestStatus is given no listener.
     */
    private var mStatusListener: IAntiAddictionStatusListener? = null

    /**
     * Last status from a successful heartbeat reply. It starts as code 0 with an empty message, so
     * getLatestStatus called before any reply passes that straight to the listener without an
     * alert or dialog.
     */
    private var mStatus = AntiAddictionStatus(0, "")

    /**
     * Activity for dialogs raised by heartbeat replies. While it is null and alerts are on, such
     * replies show no dialog and notify no listener.
     */
    private var curActivity: Activity? = null

    /**
     * Set only by start(0). It makes the next logged-in tick send update_type 1 without a
     * duration, then clears itself.
     */
    private var isFirstHeartBeat = false

    /**
     * Milliseconds already spent in the current, unfinished tick period, summed across stop calls
     * and zeroed on each tick. Example: 40000 ms in the foreground, then 30000 ms more, leaves
     * 70000, so a start(null) with the 150-second interval waits 80000 ms for its first tick.
     */
    private var elapsedTime = 0L

    /**
     * Wall-clock time when the current period began counting; null while stopped, so a second stop
     * in a row adds nothing.
     */
    private var tickerTimestamp: Long? = null

    /**
     * Replaced at each start by a nonzero interval from the cached settings.
     */
    private var mInterval = 150    // 每隔多少秒发送一次在线时长, 单位秒

    /**
     * Read once, on first use, and then kept for the life of this instance; a later config change
     * is not seen.
     */
    private val isNeedAntiAddictionLazy = lazy {
        NeedAntiAddictionProvider.readNeedAntiAddiction()
    }

    /**
     * Built on first use, so the Retrofit client and the logger exist only once the service
     * actually needs them.
     */
    private val mApiLazy = lazy { ApiProvider.createMApi() }

    private val mLoggerLazy = lazy { LoggerProvider.createMLogger() }

    /**
     * Each overridden interface method reports onApiEnter on entry and onApiExit on every path
     * out, which is why the early-out branches repeat the exit call.
     */
    @JvmField
    val moduleApiMonitor = ModuleApiMonitor()

    @InternalApi
    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun init() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "7f11b8eda1c2fb27854ea1116f344bc9") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", arrayOf(), "void")
        // ProcessLifecycleOwner reports the app as a whole, so these fire when the first Activity
        // starts and after the last one stops, not on every Activity switch.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_START)
            fun onForeground() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "370e57462f57a0fc587b2ec51f611f0e") != null) {
                    return
                }
                mLogger.i("init", "onForeground")
                // A running loop is left alone, so a start(0) made by the caller is not replaced
                // by start(null) and its first-heartbeat flag survives.
                if (!isActive()) {
                    start(null)
                }
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
            fun onBackground() {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "25238eb119f7c61da511774dee5dcfa2") != null) {
                    return
                }
                mLogger.i("init", "onBackground")
                // Cancels the loop and banks the time spent in the current period, so the next
                // foreground start resumes the countdown instead of waiting a full interval.
                stop()
            }
        })
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", arrayOf(), "void")
    }

    @InternalApi
    @ExperimentalCoroutinesApi
    @ObsoleteCoroutinesApi
    override fun start(initialDelay: Long?) {
        if (PatchProxy.proxy(arrayOf<Any?>(initialDelay), this, changeQuickRedirect, false, "d4402d5d81893e9be1fb9cf6bb217018") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", arrayOf(java.lang.Long::class.java.getName()), "void")
        // With the flag off, start only records its enter and exit; no loop is launched, and
        // isActive stays false.
        if (!isNeedAntiAddiction) {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", arrayOf(java.lang.Long::class.java.getName()), "void")
        } else {
            // Only an explicit 0 marks the first heartbeat; null or any other delay leaves the
            // flag as it is.
            if (initialDelay != null && initialDelay == 0L) {
                isFirstHeartBeat = true
            }
            // Read before the loop computes its delays, so a changed setting takes effect from
            // this start on.
            getLocalSettings()
            // The old loop's completion hook then cancels its own ticker channel.
            mJob?.cancel()
            // The handler only logs, so an exception ends the loop; isActive then turns false and
            // the next foreground event starts a new one.
            mJob = CoroutineScope(Dispatchers.Main).launch(CoroutineExceptionHandler { _, throwable ->
                mLogger.e("start", throwable.localizedMessage)
            }) {
                // The elvis binds looser than the arithmetic, so this is initialDelay ?:
                // (mInterval * 1000 - elapsedTime, at least 0). With the defaults that is 150000 ms.
                val delayMillis = initialDelay ?: (mInterval * 1000L - elapsedTime).coerceAtLeast(0L)
                mLogger.i("start", "delayMillis $delayMillis")
                // First tick after delayMillis, then one every mInterval seconds. Example: the
                // default 150 gives a 150000 ms period.
                val tickerChannel = ticker(mInterval * 1000L, delayMillis)
                // Cancelling the channel is what stops the ticker producing; this hook ties that
                // to the end of this job, whether by stop, a new start or an exception.
                coroutineContext[Job]?.invokeOnCompletion { tickerChannel.cancel() }
                // Counting starts here, so a stop before the first tick records how much of the
                // delay has passed.
                tickerTimestamp = System.currentTimeMillis()
                for (event in tickerChannel) {
                    // A tick closes the period: banked time is dropped and the clock restarts, so
                    // a stop after a tick counts only the time since it.
                    elapsedTime = 0L
                    tickerTimestamp = System.currentTimeMillis()
                    // Ticks while logged out send nothing and keep isFirstHeartBeat set, so the
                    // first report after login still goes out as update_type 1.
                    if ((ModuleManager.getService(IAccountService::class.java) as IAccountService).isLogin()) {
                        val params = mutableMapOf<String, Any>()
                        params.put(KEY_SOURCE, 1)
                        if (isFirstHeartBeat) {
                            isFirstHeartBeat = false
                            params.put(KEY_UPDATE_TYPE, 1)
                        } else {
                            params.put(KEY_UPDATE_TYPE, 2)
                            params.put(KEY_DURATION, mInterval)
                        }
                        // Suspends only while the request is handed off; the reply is handled
                        // later in its callback, so the loop does not wait for the server.
                        updateTime(params)
                    } else {
                        mLogger.w("start", "not login")
                    }
                }
            }
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", arrayOf(java.lang.Long::class.java.getName()), "void")
        }
    }

    @InternalApi
    override fun stop() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "a17bdca948bf1d44d2169f5cf6e50d57") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", arrayOf(), "void")
        // The local copy lets the null check and the subtraction see the same value.
        val current = tickerTimestamp
        if (current != null) {
            // Adds the time since the period started. Example: started at 1000, stopped at 41000
            // with 0 banked, gives 40000.
            elapsedTime = elapsedTime + System.currentTimeMillis() - current
            tickerTimestamp = null
            mLogger.i("stop", "elapsedTime $elapsedTime")
        }
        // Cancelling also runs the job's completion hook, which cancels the ticker channel.
        mJob?.cancel()
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", arrayOf(), "void")
    }

    @InternalApi
    override fun isActive(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "781184140f634f3b5db75b524b800160")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", arrayOf(), "boolean")
        // False when no loop was ever launched, and false once the loop was cancelled or has
        // ended.
        val result = mJob?.isActive ?: false
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", arrayOf(), "boolean")
        return result
    }

    @InternalApi
    override fun setCurActivity(activity: Activity) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity), this, changeQuickRedirect, false, "fde782479d5f19f4e853884543776148") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", arrayOf(Activity::class.java.getName()), "void")
        if (!isNeedAntiAddiction) {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", arrayOf(Activity::class.java.getName()), "void")
        } else {
            // Heartbeat replies show their dialogs on this Activity; it is only stored when the
            // feature is on.
            curActivity = activity
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", arrayOf(Activity::class.java.getName()), "void")
        }
    }

    override fun getLatestStatus(activity: Activity?, listener: IAntiAddictionStatusListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, listener), this, changeQuickRedirect, false, "8501b940dd09c56641b9b5e36deb9c40") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", arrayOf(Activity::class.java.getName(), IAntiAddictionStatusListener::class.java.getName()), "void")
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics("getLatestAntiAddictionStatus",null)
        if (!isNeedAntiAddiction) {
            moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", arrayOf(Activity::class.java.getName(), IAntiAddictionStatusListener::class.java.getName()), "void")
        } else {
            val status = mStatus
            if (status != null) {
                mLogger.i("getLatestStatus", status.toString())
                // An alert event is logged for any non-empty message, whether or not a dialog
                // follows.
                if (status.message.length > 0) {
                    AppLogEventUtils.sendAntiAddictionAlert(status.code, enableAlert, status.message)
                }
                // The listener gets the status at once when alerts are off or there is no message.
                // Otherwise the dialog calls it only after its known button is clicked. A listener
                // passed in takes the place of the registered one.
                if (!enableAlert || status.message.length == 0) {
                    onChanged(listener ?: mStatusListener, mStatus)
                } else {
                    // With a null activity the dialog is skipped, and no listener is called.
                    showDialog(activity, status.code, status.message, listener ?: mStatusListener)
                }
                moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", arrayOf(Activity::class.java.getName(), IAntiAddictionStatusListener::class.java.getName()), "void")
            } else {
                moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", arrayOf(Activity::class.java.getName(), IAntiAddictionStatusListener::class.java.getName()), "void")
            }
        }
    }

    override fun setEnableAlert(enable: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>((if (enable) 1 else 0).toByte()), this, changeQuickRedirect, false, "d837c7d3382d82affbf9b6900db10627") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", arrayOf(Boolean::class.javaPrimitiveType!!.getName()), "void")
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics("setAntiAddictionEnableAlert",mapOf(Pair("enable", enable)) )
        // Applies to later replies and getLatestStatus calls; nothing here dismisses a dialog
        // already showing.
        enableAlert = enable
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", arrayOf(Boolean::class.javaPrimitiveType!!.getName()), "void")
    }

    override fun setStatusChangedListener(listener: IAntiAddictionStatusListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener), this, changeQuickRedirect, false, "55d6d3d7cc310f97e22c3d24c28e9c4d") != null) {
            return
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", arrayOf(IAntiAddictionStatusListener::class.java.getName()), "void")
        (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sendItfStatistics("registerAntiAddictionStatusListener",null)
        // Replaces any earlier listener; passing null leaves heartbeat replies with no listener to
        // call.
        mStatusListener = listener
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", arrayOf(IAntiAddictionStatusListener::class.java.getName()), "void")
    }

    override fun getStatusChangedListener(): IAntiAddictionStatusListener? {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "e87dea496cfe91840f6bed3f110afb26")
        if (patchResult != null) {
            return patchResult.result as IAntiAddictionStatusListener?
        }
        moduleApiMonitor.onApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", arrayOf(), "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener")
        val result = mStatusListener
        moduleApiMonitor.onApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", arrayOf(), "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener")
        return result
    }

    /**
     * Sends one heartbeat report. It switches to the IO dispatcher only to enqueue the call. The
     * callback below handles the reply: it updates mStatus, then either notifies the registered
     * listener or shows a dialog on curActivity.
     */
    internal suspend fun updateTime(params: Map<String, Any>) {
        if (PatchProxy.proxy(arrayOf<Any?>(params), this, changeQuickRedirect, false, "1fb24608ff54875e3770de85ec68bd4b") != null) {
            return
        }
        withContext(Dispatchers.IO) {
            mLogger.d("updateTime", params.toString())
            mApi.updateTime(true, params).enqueue(object : Callback<AntiAddictionResponse> {
                override fun onResponse(call: Call<AntiAddictionResponse>?, response: SsResponse<AntiAddictionResponse>?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(call, response), this, changeQuickRedirect, false, "6b0c263590fa36576d622920ee7391a5") != null) {
                        return
                    }
                    if (response != null) {
                        val body = response.body()
                        // Needs a response, a body marked successful and a non-null data payload;
                        // anything else falls through to the error log and leaves mStatus
                        // unchanged.
                        if (body != null && body.isSuccess() && response.body().data != null) {
                            val result = response.body().data!!
                            mLogger.d("updateTime", result.toString())
                            // The cached status is replaced even when the message is empty, with a
                            // null message stored as an empty string.
                            mStatus = AntiAddictionStatus(result.code, result.message ?: "")
                            val message = result.message
                            // An empty message updates the cache silently: no event, no dialog and
                            // no listener call.
                            if (message != null && !message.isEmpty()) {
                                AppLogEventUtils.sendAntiAddictionAlert(result.code, enableAlert, result.message)
                                // Alerts off: the listener hears now; alerts on: it hears only
                                // when the dialog's known button is clicked.
                                if (!enableAlert) {
                                    onChanged(mStatusListener, mStatus)
                                } else {
                                    showDialog(curActivity, result.code, result.message, mStatusListener)
                                }
                            }
                            // Returning here skips the error log below, which is reached only on
                            // the rejected cases.
                            return
                        }
                    }
                    mLogger.e("updateTime", "code: ${response?.body()?.code}, message: ${response?.body()?.message}")
                }

                // Network failures are only logged; the loop keeps ticking and mStatus keeps its
                // last value.
                override fun onFailure(call: Call<AntiAddictionResponse>?, t: Throwable?) {
                    if (PatchProxy.proxy(arrayOf<Any?>(call, t), this, changeQuickRedirect, false, "3829286207f00e2b976edd3b8a6849ec") != null) {
                        return
                    }
                    mLogger.e("updateTime", t?.localizedMessage)
                }
            })
        }
    }

    /**
     * Shows the alert on the Activity's UI thread and leaves the listener call until the user taps
     * the known button. A null activity or message means nothing happens at all, not even a
     * listener call.
     */
    private fun showDialog(
            activity: Activity?,
            code: Int,
            message: String?,
            listener: IAntiAddictionStatusListener?) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, code, message, listener), this, changeQuickRedirect, false, "052097d4d5dcafe0c8a77110a8e94374") != null) {
            return
        }
        if (activity != null && message != null) {
            // Dialog work is posted to the UI thread whatever thread the caller is on, including
            // reply callbacks.
            activity.runOnUiThread(Runnable {
                if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "0ff93ba6e36c746132285ec36ac2e6bf") != null) {
                    return@Runnable
                }
                // Reuses the shared dialog if one exists, even one built for another Activity;
                // otherwise builds one for this Activity.
                var currentDialog = dialog
                if (currentDialog == null) {
                    dialog = BaseDialog(activity)
                    currentDialog = dialog
                }
                // Used by both layouts: logs the click, hands the shown status to the listener and
                // clears the shared dialog so the next alert builds a new one.
                val knownClickListener = object : OnClickListener {
                    override fun onClicked() {
                        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "9628fe610a9567d5abe18354c4b729eb") != null) {
                            return
                        }
                        AppLogEventUtils.sendAntiAddictionKnownClick(code)
                        onChanged(listener, AntiAddictionStatus(code, message))
                        dialog = null
                    }
                }
                // Code 10 alone gets the extended layout with a rules title and link taken from
                // string resources; every other code shows only the message with the known button.
                if (code == 10) {
                    currentDialog?.show(
                            message,
                            this.getString(R.string.gsdk_account_click_to_view),
                            this.getString(R.string.gsdk_account_antiaddiction_rules_title),
                            this.getString(R.string.gsdk_account_antiaddiction_rules_url),
                            knownClickListener,
                            object : OnClickListener {
                                // The detail click only logs; it neither notifies the listener nor
                                // clears the dialog.
                                override fun onClicked() {
                                    if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "0976972b6632aa07ac208443f5764e36") != null) {
                                        return
                                    }
                                    AppLogEventUtils.sendAntiAddictionCheckDetailClick(code)
                                }
                            }
                    )
                } else {
                    currentDialog?.show(message,knownClickListener )
                }
            }
            )
        }
    }

    /**
     * 回调防沉迷状态消息
     */
    private fun onChanged(
            listener: IAntiAddictionStatusListener?,
            status: AntiAddictionStatus) {
        if (PatchProxy.proxy(arrayOf<Any?>(listener, status), this, AntiAddictionService.changeQuickRedirect, false, "3f0aa2c063280d6c0247f7ddd9a4e633") != null) {
            return
        }
        // A null listener means the status is simply dropped.
        listener?.onChanged(status)
    }

    private fun getString(id: Int, vararg args: String): String {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(id, args), this, changeQuickRedirect, false, "6cbdb17b17a0615382614d33c138b3ae")
        if (patchResult != null) {
            return patchResult.result as String
        }
        // Formats with the app context from the main service, so it works without an Activity.
        return (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).appContext.resources.getString(id, *args)
    }

    /**
     * Reads the interval field of the cached settings object; a missing cache service or settings
     * object leaves mInterval as it is.
     */
    private fun getLocalSettings() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "ccc5b7e576eb595599ece9db9bd476f1") != null) {
            return
        }
        val cacheService = ModuleManager.getService(ICacheService::class.java)
        cacheService?.let {
            it.optJsonObject(SETTINGS_ID)?.let {
                val interval = it.optInt("interval")
                // Zero keeps the current value. Example: interval 60 makes ticks every 60000 ms
                // and reports duration 60.
                if (interval != 0) {
                    mInterval = interval
                }
            }
        }
    }

    private val isNeedAntiAddiction: Boolean
        get() {
            val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "37211e69e9475e2b298c63d7925d5094")
            return if (patchResult != null) {
                patchResult.result as Boolean
            } else {
                isNeedAntiAddictionLazy.value
            }
        }

    private val mApi: AntiAddictionApi
        get() {
            val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "fc2b16b75a84353235fed715432dd07c")
            return if (patchResult != null) {
                patchResult.result as AntiAddictionApi
            } else {
                mApiLazy.value
            }
        }

    internal val mLogger: IModuleLogger
        get() {
            val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "2b75baa0bb086218fe4acdd1f012311b")
            return if (patchResult != null) {
                patchResult.result as IModuleLogger
            } else {
                mLoggerLazy.value
            }
        }
}
