/*
 * Asks FYOAIDUtil for the OAID twice: before MdidSdkHelper has been given an id the error callback
 * answers, and after setOAID the same id comes back through the complete callback.
 */
package com.brivania.core.utils;

import static org.junit.Assert.assertEquals;

import com.brivania.core.api.FYOAIDControllerInterface;
import com.brivania.core.base.FYAPP;
import com.bun.miitmdid.core.MdidSdkHelper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FYOAIDUtilTest {

    @Test
    public void theOaidIsTheDevicesAndAnAllZeroIdFails() throws InterruptedException {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        assertEquals("error 设备获取oaid失败", askOaid());
        MdidSdkHelper.setOAID("6f1c2d3e-4a5b-4c6d-8e7f-9a0b1c2d3e4f");
        assertEquals("6f1c2d3e-4a5b-4c6d-8e7f-9a0b1c2d3e4f", askOaid());
    }

    /**
     * Turns the callback into a return value: either callback puts its answer in a queue, and poll
     * waits up to 5 seconds, giving null if neither runs. Errors get an "error " prefix to tell
     * them from an id.
     */
    private static String askOaid() throws InterruptedException {
        BlockingQueue<String> answer = new LinkedBlockingQueue<>();
        FYOAIDUtil.getInstance().getOAID(RuntimeEnvironment.getApplication(), new FYOAIDControllerInterface() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                answer.add(oaid);
            }

            @Override
            public void onOAIDGetError(String message) {
                answer.add("error " + message);
            }
        });
        return answer.poll(5, TimeUnit.SECONDS);
    }
}
