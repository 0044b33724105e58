package com.brivania.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.brivania.core.api.FYOAIDControllerInterface;
import com.brivania.core.base.FYAPP;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FYOAIDUtilTest {

    @Test
    public void withoutTheMsaSdkTheOaidFails() {
        FYAPP.getInstance().init(RuntimeEnvironment.getApplication());
        final String[] error = new String[1];
        FYOAIDUtil.getInstance().getOAID(RuntimeEnvironment.getApplication(), new FYOAIDControllerInterface() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                fail(oaid);
            }

            @Override
            public void onOAIDGetError(String message) {
                error[0] = message;
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("设备获取oaid失败", error[0]);
    }
}
