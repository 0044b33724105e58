// Stand-in for the remote settings SDK (not served): the app's side of it, found by ServiceLoader.
package com.bytedance.news.common.settings;

import gsdk.library.wrapper_settings_manager.c;
import gsdk.library.wrapper_settings_manager.e;

public interface SettingsConfigProvider {
    c getConfig();

    e getLazyConfig();
}
