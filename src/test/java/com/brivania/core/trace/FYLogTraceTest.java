/*
 * Follows one trace through its queue: report first puts it in the persisted list
 * FYLogTrace_REQUEST_QUEUE_LIST, the queue later posts it to the local server, and once sent it
 * leaves the list.
 */
package com.brivania.core.trace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.server.FYStandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FYLogTraceTest {

    @Test
    public void traceIsQueuedSentAndThenDropped() throws Exception {
        FYStandInServer server = new FYStandInServer();
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        FYCoreConfigManager.getInstance().setDevURLMap(server.getURLMap());
        FYLogTraceInfo info = new FYLogTraceInfo();
        info.setId("10004");
        info.setExtra("0");

        new FYLogTrace().report(info);
        FYStorageUtils storage = new FYStorageUtils();
        // Right after report the trace is queued, not yet sent.
        assertEquals(1, storage.getList("FYLogTrace_REQUEST_QUEUE_LIST").size());
        // Up to 500 rounds, each moving the main looper's clock 100 ms ahead so delayed sends fall
        // due, and sleeping 10 ms so network threads can run.
        for (int i = 0; i < 500 && !storage.getList("FYLogTrace_REQUEST_QUEUE_LIST").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // The server is stopped before reading its traces, so no more can arrive.
        server.stop();

        assertEquals("10004", server.getTraces().get(0).get("id"));
        assertTrue(storage.getList("FYLogTrace_REQUEST_QUEUE_LIST").isEmpty());
    }
}
