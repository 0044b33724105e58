/*
 * Runs a blocking query on a private HandlerThread, retrying after interval ms until it returns 0
 * or the attempt limit passes. resultCallback is invoked on that background thread, and then the
 * thread quits.
 */
package com.bytedance.ttgame.channel

import android.os.Handler
import android.os.HandlerThread
import android.os.Message

class QueryOrderJob(val maxCount: Int,
                    val interval: Long /* ms */,
                    val resultCallback: (Int) -> Unit) {

    fun query(queryJob: () -> Int) {
        val handlerThread = HandlerThread("vivo_query_order_result")
        handlerThread.start()
        val looper = handlerThread.looper
        var curCount = 0
        val handler = object : Handler(looper) {
            override fun handleMessage(msg: Message) {
                // The count rises before the query runs. With maxCount 3, attempts 1 to 3
                // reschedule and attempt 4 reports, so maxCount + 1 attempts run in total.
                ++curCount
                val result = queryJob()
                if (result == 0) {
                    // 查到了订单结果
                    resultCallback(0)
                    handlerThread.quitSafely()
                } else if (curCount <= maxCount) {
                    sendMessageDelayed(Message.obtain(),
                        interval
                    )
                } else {
                    resultCallback(result)
                    handlerThread.quitSafely()
                }
            }
        }
        handler.sendEmptyMessage(0)
    }
}
