/*
 * Reports version data for the SDK and each of its modules, sending one gsdk_version_upload log
 * event per component. uploadOptionalModuleData queues the work on a scheduler executor. It sends
 * the main gsdk entry first, then one entry for each implementation module and each library known
 * to ModuleManager.
 */
package com.bytedance.ttgame.channel

import android.content.Context
import com.bytedance.ttgame.core.init.ConfigParserCommon
import com.bytedance.ttgame.core.scheduler.SchedulerService
import com.bytedance.ttgame.library.module_manager.GSDKArtifact
import com.bytedance.ttgame.library.module_manager.ImplModule
import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.IGameSdkConfigService
import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil
import org.json.JSONObject

class OptionalModuleHelper(private val ctx: Context) {
    fun uploadOptionalModuleData(config: ConfigParserCommon.Config) {
        // Runs off the calling thread, so the events are sent after this method returns.
        SchedulerService.getInstance()
            .getExecutor(0).execute {
                // 上传主模块数据
                uploadModuleData("gsdk")
                // 上传各个子模块数据
                val modules = arrayListOf<GSDKArtifact>()
                // Only ImplModule entries are kept from getAllModules, so other module kinds are
                // not reported.
                modules.addAll(ModuleManager.getAllModules().filterIsInstance<ImplModule>())
                modules.addAll(ModuleManager.getAllLibraries())
                for (module in modules) {
                    uploadModuleData(module.name)
                }
            }
    }

    companion object {
        const val T = "gsdk_optional_module"
        const val UPLOAD_EVENT = "gsdk_version_upload"
    }

    private fun uploadModuleData(module: String) {
        // Each payload pairs the component name with the AppInfoUtil version name and the config
        // service's sdkVersion, so every component reports the same component_version.
        val map = mapOf(
            "platform" to "android",
            "game_version" to AppInfoUtil.getAppVersionName(ctx),
            "component_name" to module,
            "component_version" to ModuleManager.getService(IGameSdkConfigService::class.java)!!
                .sdkVersion
        )
        ModuleManager.getService(IMainInternalService::class.java)?.sendLog(UPLOAD_EVENT, JSONObject(map))
    }
}
