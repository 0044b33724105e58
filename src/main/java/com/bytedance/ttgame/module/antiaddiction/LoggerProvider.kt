/*
 * Creates the module logger that AntiAddictionService uses, taken from the SDK monitor log service
 * and tagged with that service's TAG constant. It is called once through a lazy, so all log lines
 * from one service instance share this logger.
 */
package com.bytedance.ttgame.module.antiaddiction

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

internal object LoggerProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createMLogger(): IModuleLogger {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "750e12f76a8b633eee1b98e127d9a589")
        if (patchResult != null) {
            return patchResult.result as IModuleLogger
        }
        return (ModuleManager.getService(ISdkMonitorLogService::class.java) as ISdkMonitorLogService).newModuleLogger(AntiAddictionService.TAG)
    }
}
