/*
 * Handles vivo payments in two flows that both call the game server, whose base address
 * getServerUrl() is read again on every use of the URL properties. handlePendingPay registers a
 * missed-order handler with VivoUnionSDK. For each OrderResultInfo it receives, that handler posts
 * a notice on a background thread and, only when the server answers "success", reports the order
 * complete back to the SDK. queryOrderResult polls the order-status endpoint through QueryOrderJob
 * and turns each answer into 0, -1 or -2.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import android.net.Uri
import android.util.Log
import com.bytedance.ttgame.channel.commondep.IMonitorLogger
import com.bytedance.ttgame.channel.commondep.MonitorLoggerHelper
import com.bytedance.ttgame.channel.commondep.getAppId
import com.bytedance.ttgame.channel.commondep.getServerUrl
import com.bytedance.ttgame.channel.commondep.getSync
import com.bytedance.ttgame.channel.commondep.postSync
import com.google.gson.Gson
import com.vivo.unionsdk.open.MissOrderEventHandler
import com.vivo.unionsdk.open.OrderResultInfo
import com.vivo.unionsdk.open.VivoUnionSDK
import java.util.concurrent.Executors
import kotlin.math.roundToInt

/**
 * Custom getter with no backing field, so each access rebuilds the URL from the current
 * getServerUrl() value.
 */
val NOTICE_SEND_PRODUCT_URL get() = getServerUrl() + "/payment/notice"
val QUERY_PAY_RESULT_URL get() = getServerUrl() + "/payment/order/status"
// 检查缺单
fun handlePendingPay(context: Context, monitorLogger: IMonitorLogger) {
    Log.d("gsdk_vv", "handle pending pay")
    // The SDK hands over an untyped list, and a null list is treated as empty.
    VivoUnionSDK.registerMissOrderEventHandler(context, object : MissOrderEventHandler {
        override fun process(orderResultInfos: MutableList<Any?>?) {
            val info = orderResultInfos?.toString() ?: ""
            // The whole list is logged once with code -1 before any single order is handled.
            MonitorLoggerHelper.monitorLog(monitorLogger, "pending_pay", -1, 0, info)
            Log.d("gsdk_vv", "pending pay: $orderResultInfos")
            for (info in orderResultInfos ?: mutableListOf()) {
                if (info == null) {
                    continue
                }
                // Only OrderResultInfo items are sent to the server, and anything else is just
                // logged at the else branch.
                if (info is OrderResultInfo) {
                    val transNo = info.transNo
                    // The map is built on the SDK callback thread, so a null getAppId() throws
                    // here and stops the loop before any request for this order is queued.
                    val params = mapOf(
                        "appID" to getAppId()!!,
                        "cpOrderNumber" to info.cpOrderNumber,
                        "isMissOrder" to "true"
                    )
                    // Each order gets its own one-thread executor. shutdown() right after
                    // execute() still runs the queued task and then lets the thread end.
                    val executor = Executors.newSingleThreadExecutor()
                    executor.execute(object : Runnable {
                        override fun run() {
                            val urlBuilder = Uri.parse(NOTICE_SEND_PRODUCT_URL).buildUpon()
                            // For example, a base of S and app id A gives S/payment/notice/vivo/A.
                            urlBuilder.appendPath("vivo").appendPath(getAppId())
                            try {
                                val response = postSync(context, urlBuilder.build().toString(), params)
                                // Monitor sub-codes tell failures apart: 2 for a non-2xx reply, 1
                                // for a body other than "success", 3 for any thrown error.
                                if (!response.isSuccessful) {
                                    MonitorLoggerHelper.monitorLog(monitorLogger, "pending_pay", 1, 2)
                                    Log.w("gsdk_vv", "Fail to notice send pay: $response")
                                    response.body()?.close()
                                    return
                                }
                                // The body must be exactly "success" to count. reportOrderComplete
                                // is reached only on this path, with the single transNo.
                                if (response.body()!!.string() == "success") {
                                    Log.d("gsdk_vv", "Succ to notice send pay: $transNo")
                                    MonitorLoggerHelper.monitorLog(monitorLogger, "pending_pay", 0)
                                    VivoUnionSDK.reportOrderComplete(listOf(transNo), true)
                                } else {
                                    MonitorLoggerHelper.monitorLog(monitorLogger, "pending_pay", 1, 1)
                                    Log.w("gsdk_vv", "Fail to send pay: $response")
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                                Log.e("gsdk_vv", "exception in post sync: ${e.message}")
                                MonitorLoggerHelper.monitorLog(monitorLogger, "pending_pay", 1, 3)
                            }
                        }
                    })
                    executor.shutdown()
                } else {
                    Log.e("gsdk_vv", "渠道返回了一个不符合预期的类型对象: ${info.javaClass}")
                }
            }
        }
    })
}

fun queryOrderResult(context: Context, orderId: String, accessToken: String,
                     sdkOpenId: String, resultCallback: (Int) -> Unit) {
    // With maxCount 15 and a 2000 ms gap, up to 16 attempts run about 2 s apart. resultCallback
    // gets 0 on the first success, otherwise the last attempt's code.
    QueryOrderJob(15, 2000, resultCallback).query {
        Log.d("gsdk_vv", "begin query order status")
        val params = mapOf(
            "access_token" to accessToken,
            "order_id" to orderId,
            "sdk_open_id" to sdkOpenId
        )

        val code: Int
        try {
            val response = getSync(context, QUERY_PAY_RESULT_URL, params)
            var resultCode = -1
            if (response.isSuccessful) {
                val resp = response.body()!!.string()
                val result = Gson().fromJson(resp, Map::class.java)
                // Gson reads untyped JSON numbers as Double, hence roundToInt. A missing or
                // mistyped "code", "data" or "status" throws and is caught below as -2.
                if ((result["code"] as Double).roundToInt() == 0) {
                    val data = result["data"] as Map<*, *>
                    val status = (data["status"] as Double).roundToInt()
                    // Only status 2 with code 0 yields 0, and every other reply leaves -1.
                    if (status == 2) {
                        Log.d("gsdk_vv", "succ to request order status")
                        resultCode = 0
                    }
                }
            }
            // The body is closed on every non-throwing path, including non-2xx replies.
            response.body()?.close()
            code = resultCode
        } catch (e: Throwable) {
            e.printStackTrace()
            // Exceptions map to -2, which is non-zero, so QueryOrderJob keeps retrying until its
            // count runs out.
            return@query -2
        }
        return@query code
    }
}
