/*
 * Logs a module's lines through Timber at four levels. The module name given at construction is
 * prefixed to each tag.
 */
package com.bytedance.ttgame.core.sdkmonitor;

import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import timber.log.Timber;

/**
 * A module's logger: each line goes to the SDK log under "module:tag".
 */
public class ModuleLogger implements IModuleLogger {
    private final String module;

    public ModuleLogger(String module) {
        this.module = module;
    }

    @Override
    public void d(String tag, String msg) {
        // Example: module "push" and tag "init" give the tag "push:init".
        Timber.tag(module + ":" + tag).d(msg);
    }

    @Override
    public void i(String tag, String msg) {
        Timber.tag(module + ":" + tag).i(msg);
    }

    @Override
    public void w(String tag, String msg) {
        Timber.tag(module + ":" + tag).w(msg);
    }

    @Override
    public void e(String tag, String msg) {
        Timber.tag(module + ":" + tag).e(msg);
    }
}
