package com.bytedance.ttgame.library.boot_manager;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * Keeps the start-up trigger points the SDK has reached (8 after attachBaseContext, 1 after init),
 * in order, and runs the modules' start-up tasks of each point. A task is named by class, so a
 * module that is not in the build is skipped.
 */
public class BootManager {
    private static final BootManager INSTANCE = new BootManager();
    private static final String[][] TASKS = {
            {"8", "gsdk.impl.crash.DEFAULT.CrashBootTask"},
            {"1", "gsdk.impl.push.DEFAULT.PushBootTask"},
    };
    private final List<Integer> triggered = new ArrayList<>();

    public static BootManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onTrigger(int trigger) {
        triggered.add(trigger);
        Timber.tag("gsdk_boot").d("trigger %d", trigger);
        for (String[] task : TASKS) {
            if (Integer.parseInt(task[0]) == trigger) {
                try {
                    ((Runnable) Class.forName(task[1]).getDeclaredConstructor().newInstance()).run();
                } catch (ReflectiveOperationException e) {
                    Timber.tag("gsdk_boot").d("task %s absent", task[1]);
                }
            }
        }
    }
}
