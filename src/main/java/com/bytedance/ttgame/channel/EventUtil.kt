/*
 * Static helpers that build small JSON payloads and send them as named log events through the main
 * internal service. Each method looks up the service on every call and skips sending when it is
 * absent. In the launch and initialization helpers, failures while building the payload are
 * caught, so they never reach the caller.
 */
package com.bytedance.ttgame.channel

import android.app.Activity
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import org.json.JSONObject

class EventUtil {
    companion object {
        @JvmStatic
        fun onLaunchEvent(activity: Activity) {
            val params = JSONObject()
            try {
                // A deep-link launch records the URI and its gd_label query value. For example, a
                // link ending in ?gd_label=x sends gd_label "x", and a link without the parameter
                // sends an empty string. A plain launch records only launch_method.
                if (activity.intent != null && activity.intent.data != null) {
                    val uri = activity.intent.data!!
                    val gdLabel = uri.getQueryParameter("gd_label")
                    params.put("deep_link", uri)
                    params.put("gd_label", if (gdLabel == null) "" else gdLabel)
                } else {
                    params.put("launch_method", "enter_launch")
                }
            } catch (e: Exception) {
                // ignore
            }
            // Sent even if building params threw, so the event may carry a partial or empty
            // payload.
            ModuleManager.getService(IMainInternalService::class.java)?.sendLog("launch_log", params)
        }

        @JvmStatic
        fun sendGsdkIntialzationFail(code: String?, message: String?) {
            try {
                val params = JSONObject()
                params.put("error_code", code)
                params.put("error_msg", message)
                // An empty loginId is replaced by a fixed underscore placeholder. If the config
                // service is missing, !! throws, the catch prints the trace, and no event is sent.
                val loginId =
                    if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty()) {
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
                    } else {
                        "____"
                    }
                params.put("login_id", loginId)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialzation_fail", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sendGsdkInitialzationStart() {
            try {
                val params = JSONObject()
                // Uses the same loginId fallback and failure handling as the failure event.
                val loginId =
                    if (ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId.isNotEmpty()) {
                        ModuleManager.getService(IGameSdkConfigService::class.java)!!.loginId
                    } else {
                        "____"
                    }
                params.put("login_id", loginId)
                ModuleManager.getService(IMainInternalService::class.java)
                    ?.sendLog("gsdk_initialzation_start", params)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun onGetContactPermissionAction(action: String?){
            // Uses the caller's action string as the event name and sends an empty payload, with
            // no try/catch.
            ModuleManager.getService(
                IMainInternalService::class.java)?.
                sendLog(action, JSONObject())
        }
    }
}
