/*
 * One process-wide set of thread pools, picked by index, plus one single-thread scheduler. All of
 * them are created when the class loads.
 */
package com.bytedance.ttgame.core.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The SDK's thread pools, by kind: 0 normal work, 1 I/O, 2 background, 3 one task at a time.
 */
public class SchedulerService {
    /**
     * The only instance. It is built eagerly, so every pool exists before the first getInstance
     * call.
     */
    private static final SchedulerService INSTANCE = new SchedulerService();

    private final ExecutorService[] executors = {
            Executors.newFixedThreadPool(4, factory("gsdk-normal")),
            Executors.newCachedThreadPool(factory("gsdk-io")),
            Executors.newFixedThreadPool(2, factory("gsdk-background")),
            Executors.newSingleThreadExecutor(factory("gsdk-single")),
    };
    private final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor(factory("gsdk-scheduled"));

    public static SchedulerService getInstance() {
        return INSTANCE;
    }

    /**
     * type indexes the array directly: 0 to 3 are valid, and any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    public ExecutorService getExecutor(int type) {
        return executors[type];
    }

    public ScheduledExecutorService getScheduledExecutor() {
        return scheduledExecutor;
    }

    /**
     * Each pool gets its own counter, so its threads are named gsdk-io-1, gsdk-io-2 and so on.
     * They are daemon threads, so they do not keep the JVM alive.
     */
    private static ThreadFactory factory(final String name) {
        final AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
