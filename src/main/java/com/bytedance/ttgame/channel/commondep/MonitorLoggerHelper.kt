/*
 * Writes a monitoring event to Logcat, then forwards it to an optional IMonitorLogger, with the
 * reason code and message wrapped in single-entry maps.
 */
package com.bytedance.ttgame.channel.commondep

import android.util.Log

class MonitorLoggerHelper {
    companion object {
        const val TAG = "gsdk_messi"

        @JvmStatic
        @JvmOverloads
        fun monitorLog(
            monitorLogger: IMonitorLogger?,
            event: String,
            status: Int,
            code: Int = Int.MIN_VALUE,
            msg: String? = null
        ) {
            Log.d(TAG, event + ":" + status + ":" + code + ":" + msg)

            // Int.MIN_VALUE stands for no code. So monitorLog(l, "x", 1) sends null categories and
            // null metrics, and a real code equal to Int.MIN_VALUE is dropped.
            val categories = if (code == Int.MIN_VALUE) {
                null
            } else {
                mapOf<String, Int>("reason_code" to code)
            }
            val metrics = if (msg != null) {
                mapOf<String, String>("reason_msg" to msg)
            } else {
                null
            }

            monitorLogger?.log(event, status, categories, metrics)
        }
    }
}
