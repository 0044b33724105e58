package com.bytedance.ttgame.core.scheduler;

import java.util.concurrent.CountDownLatch;

/**
 * Runs a task beside the caller; the caller waits for it later, at the point it needs the result.
 */
public class RaceExecutor {
    public static CountDownLatch start(final Runnable task) {
        final CountDownLatch latch = new CountDownLatch(1);
        SchedulerService.getInstance().getExecutor(0).execute(() -> {
            try {
                task.run();
            } finally {
                latch.countDown();
            }
        });
        return latch;
    }

    public static void wait(CountDownLatch latch) {
        try {
            latch.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
