package com.bytedance.ttgame.main.internal.log;

import timber.log.Timber;

/**
 * Debug builds log everything, each line marked with the thread it came from.
 */
public class ThreadAwareDebugTree extends Timber.DebugTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        super.log(priority, tag, "[" + Thread.currentThread().getName() + "] " + message, t);
    }
}
