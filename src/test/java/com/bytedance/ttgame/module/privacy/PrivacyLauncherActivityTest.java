package com.bytedance.ttgame.module.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Process;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.feiyu.sxd.GSplashActivity;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class PrivacyLauncherActivityTest {
    private Application app;
    private Intent launch;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RocketCn.getInstance().initAfterAttachBaseContext(app);
        launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    private Intent startedSplash() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void manifestLaunchesItInThePrivacyProcess() throws Exception {
        ActivityInfo info = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        assertEquals(PrivacyLauncherActivity.class.getName(), info.name);
        assertTrue(info.processName.endsWith(":privacy"));
    }

    @Test
    public void agreedStartsTheSplashAndEndsItsProcess() {
        SpUtil.setSharedPreferences("is_agree_privacy_protection", true, app);
        Robolectric.buildActivity(PrivacyLauncherActivity.class, launch).setup();
        assertEquals(GSplashActivity.class.getName(), startedSplash().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void notAgreedAsksAndStartsTheSplashOnAgreement() {
        Robolectric.buildActivity(PrivacyLauncherActivity.class, launch).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(GSplashActivity.class.getName(), startedSplash().getComponent().getClassName());
        assertTrue(RocketCn.getInstance().isAgreedPrivacyProtection());
    }

    @Test
    public void refusalEndsTheProcessWithoutSplash() {
        Robolectric.buildActivity(PrivacyLauncherActivity.class, launch).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(startedSplash());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
