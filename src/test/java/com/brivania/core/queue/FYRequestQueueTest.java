/*
 * Checks that a task outlives the queue object it was added to: a new queue with the same name and
 * key reads it back from storage, while one with another key gets null. FYAPP is initialised with
 * the application before any queue is built.
 */
package com.brivania.core.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivania.core.base.FYAPP;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FYRequestQueueTest {

    @Test
    public void encryptedTaskOutlivesItsQueueOnlyForTheSameKey() {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("amount", "600");
        new FYRequestQueue("pay", "key-1").addTask(new FYRequestQueueTask("7", "http://127.0.0.1:1/", params));

        // A new queue object, not the one the task was added to, finds task 7 and its amount.
        assertEquals("600", new FYRequestQueue("pay", "key-1").getTask("7").getParams().get("amount"));
        assertNull(new FYRequestQueue("pay", "key-2").getTask("7"));
    }
}
