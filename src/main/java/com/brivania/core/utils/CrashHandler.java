/*
 * Installs itself once as the process-wide default uncaught exception handler, keeping the
 * previous one to chain to.
 */
package com.brivania.core.utils;

import android.app.Application;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Without this guard a second init would save this handler as its own predecessor, and
     * uncaughtException would call itself.
     */
    private boolean installed;

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Application application) {
        if (!installed) {
            installed = true;
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        FYLog.d("crash in " + thread.getName() + ": " + Log.getStackTraceString(throwable));
        // With no previous handler the exception is only logged.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
