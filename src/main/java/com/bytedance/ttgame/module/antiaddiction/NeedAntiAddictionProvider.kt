/*
 * Reads whether anti-addiction is needed from the is_need_anti_addiction boolean in the main
 * service's raw SDK config. AntiAddictionService keeps the answer in a lazy, so start,
 * setCurActivity and getLatestStatus act on the value seen at first use.
 */
package com.bytedance.ttgame.module.antiaddiction

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object NeedAntiAddictionProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun readNeedAntiAddiction(): Boolean {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "be5c3a47176c6602d95d47225f95610e")
        if (patchResult != null) {
            return patchResult.result as Boolean
        }
        return (ModuleManager.getService(IMainInternalService::class.java) as IMainInternalService).sdkConfig.rawConfig.optBoolean("is_need_anti_addiction")
    }
}
