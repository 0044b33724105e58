/*
 * Both filter callbacks return true for any input, whatever throwable, thread, native stack or
 * thread name they receive.
 */
package com.bytedance.ttgame.module.crash

import com.bytedance.crash.ICrashFilter

class AcceptAllCrashFilter : ICrashFilter {

    override fun onJavaCrashFilter(throwable: Throwable?, thread: Thread?): Boolean {
        return true
    }

    override fun onNativeCrashFilter(nativeStack: String?, threadName: String?): Boolean {
        return true
    }
}
