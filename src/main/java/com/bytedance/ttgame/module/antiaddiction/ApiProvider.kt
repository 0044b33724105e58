/*
 * Builds the heartbeat API client. It asks the module manager for the Retrofit service, creates a
 * new Retrofit instance for the SDK server URL and generates an AntiAddictionApi from it.
 * AntiAddictionService calls createMApi once through a lazy, so one client serves that service for
 * its whole life.
 */
package com.bytedance.ttgame.module.antiaddiction

import com.bytedance.ttgame.library.module_manager.ModuleManager
import com.bytedance.ttgame.main.internal.net.IRetrofitService
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import gsdk.impl.account.DEFAULT.AntiAddictionApi

internal object  ApiProvider {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun createMApi(): AntiAddictionApi {
        val patchResult = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, "cba45a51130206f4b38b0cba287d450c")
        if (patchResult != null) {
            return patchResult.result as AntiAddictionApi
        }
        return (ModuleManager.getService(IRetrofitService::class.java) as IRetrofitService)
                .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
                .create(AntiAddictionApi::class.java)
    }
}
