/*
 * Checks that QueryOrderJob keeps rerunning a query and then reports the query's last result once,
 * through its Kotlin callback.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryOrderJobTest {
    @Test
    public void retriesUntilMaxCountThenReportsLastResult() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        AtomicInteger reported = new AtomicInteger(-99);
        CountDownLatch done = new CountDownLatch(1);
        // Built with 3, the job runs the query four times, one try and three retries, as the count
        // in runs shows; the -99 above marks a callback that never came.
        new QueryOrderJob(3, 0, result -> {
            reported.set(result);
            done.countDown();
            return kotlin.Unit.INSTANCE;
        }).query(() -> {
            runs.incrementAndGet();
            return 7;
        });
        // Waits up to five seconds; a timeout is not checked here and shows up as -99 in the
        // assertion below.
        done.await(5, TimeUnit.SECONDS);
        assertEquals(7, reported.get());
        assertEquals(4, runs.get());
    }
}
