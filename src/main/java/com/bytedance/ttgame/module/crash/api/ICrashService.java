package com.bytedance.ttgame.module.crash.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

import java.util.Map;

/**
 * Crash reporting for the game: extra values and tags on every report, scene tags, game (script)
 * exceptions and the script stack added to native/Java crashes.
 */
public interface ICrashService extends IModuleApi {
    void addCustomParams(Map<String, String> extraParams);

    void addTags(Map<String, String> tagMap);

    void addSceneTag(String scene);

    void reportCrash(String reason, String name, String stackTrace);

    void reportCrash(String name, String reason, String stackTrace, Map<String, String> filters,
                     Map<String, String> customParams);

    void setScriptStackCallback(IScriptCallback callback);

    interface IScriptCallback {
        String getCrashReason();

        String getCrashName();

        String getCrashStack();
    }
}
