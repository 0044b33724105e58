package com.bytedance.ttgame.library.boot_manager;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Keeps the start-up trigger points the SDK has reached (8 after attachBaseContext, 1 after init),
 * in order.
 */
public class BootManager {
    private static final BootManager INSTANCE = new BootManager();
    private final List<Integer> triggered = new ArrayList<>();

    public static BootManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onTrigger(int trigger) {
        triggered.add(trigger);
        Timber.tag("gsdk_boot").d("trigger %d", trigger);
    }
}
