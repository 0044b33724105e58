package com.bytedance.ttgame.module.godzilla;

import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import timber.log.Timber;

/**
 * Crash guard: every uncaught exception is written to the SDK log before the handler that was in
 * place gets it. Starting it again changes nothing.
 */
public class GodzillaService implements IGodzillaService {
    private boolean started;

    @Override
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Timber.tag("gsdk_godzilla").e(throwable, "uncaught in %s", thread.getName());
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
