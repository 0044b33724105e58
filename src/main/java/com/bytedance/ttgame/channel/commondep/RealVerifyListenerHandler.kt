package com.bytedance.ttgame.channel.commondep

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

/**
 * Answers the real-name listener that invokeGsdkIsVerifyV2 passes to the SDK: each result is
 * only logged.
 */
class RealVerifyListenerHandler : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any?>?): Any? {
        Log.d("gsdk_common_dep", "real verify ${method.name}: ${args?.contentToString()}")
        return null
    }
}
