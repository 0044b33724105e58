/*
 * Builds the configuration the settings library starts from. It bundles the app context, a
 * scheduler executor, the fast-preferences provider, the network request service and the device
 * unique id. No lazy configuration is offered.
 */
package com.bytedance.ttgame.core.cache;

import com.bytedance.news.common.settings.SettingsConfigProvider;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;

import gsdk.library.wrapper_settings_manager.c;
import gsdk.library.wrapper_settings_manager.e;

public class SettingsConfigProviderImpl implements SettingsConfigProvider {

    @Override
    public c getConfig() {
        // Each call creates a new FastSharedPreferencesImpl, so its cached crash setting is not
        // shared between configs. SdkCoreData must already hold the app context, or a null context
        // is passed.
        return new c.a()
                .a(SdkCoreData.getInstance().getAppContext())
                .a(SchedulerService.getInstance().getExecutor(0))
                .a(new FastSharedPreferencesImpl())
                .a(new SettingsRequestServiceImpl())
                .b(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getUniqueId())
                .a();
    }

    @Override
    public e getLazyConfig() {
        // Null means no lazy configuration is supplied.
        return null;
    }

}
