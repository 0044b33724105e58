/*
 * Adapts the script callback to sh. Each a() call reads the crash reason, name and stack from the
 * callback and returns them as a JSON object with the keys crash_reason, crash_name and
 * crash_data.
 */
package com.bytedance.ttgame.module.crash

import android.text.TextUtils

import com.bytedance.ttgame.module.crash.api.ICrashService
import com.google.gson.Gson

import gsdk.library.wrapper_apm.sh

class ScriptStackProvider(private val callback: ICrashService.IScriptCallback) : sh {
    override fun a(): String {
        val reason = callback.getCrashReason()
        val name = callback.getCrashName()
        val stack = callback.getCrashStack()
        // Null or empty values become "", so all three keys are always present. For example, a
        // null reason serialises as "crash_reason":"".
        val json = mapOf(
                "crash_reason" to if (TextUtils.isEmpty(reason)) "" else reason,
                "crash_name" to if (TextUtils.isEmpty(name)) "" else name,
                "crash_data" to if (TextUtils.isEmpty(stack)) "" else stack
        )
        return Gson().toJson(json)
    }

}
