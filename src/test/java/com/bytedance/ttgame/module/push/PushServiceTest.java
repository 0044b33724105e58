package com.bytedance.ttgame.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.pushserver.PushServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import gsdk.impl.push.DEFAULT.PushNotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {
    private Application app;
    private IPushService push;
    private ShadowAlarmManager alarms;
    private final SdkConfig sdkConfig = new SdkConfig();

    /** Records the id of a local notification, or the refusal code. */
    private static class Added implements ILocalPushCallback {
        String id;
        Integer failure;

        @Override
        public void onSuccess(String id) {
            this.id = id;
        }

        @Override
        public void onFailed(int code, String message) {
            failure = code;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        sdkConfig.rawConfig = new JSONObject();
        SdkCoreData.getInstance().init(app, sdkConfig, new HashMap<>());
        push = ModuleManager.INSTANCE.getService(IPushService.class);
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private Added add(long at) {
        Added added = new Added();
        push.addLocalNotification("Energy full", "Come back and play", at, "slot=3", null, added);
        return added;
    }

    private int shownNotifications() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void localNotificationIsShownWhenItsAlarmGoesOff() throws Exception {
        long at = System.currentTimeMillis() + 60_000;
        assertTrue(add(at).id != null);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        alarm.operation.send();
        assertEquals(1, shownNotifications());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Energy full", shadowOf(shown).getContentTitle().toString());
    }

    @Test
    public void removedLocalNotificationDoesNotFire() throws Exception {
        Added added = add(System.currentTimeMillis() + 60_000);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();

        push.removeLocalNotification(added.id);
        assertNull(alarms.getNextScheduledAlarm());
        alarm.operation.send();
        assertEquals(0, shownNotifications());
    }

    @Test
    public void removeAllCancelsEveryLocalNotification() {
        add(System.currentTimeMillis() + 60_000);
        add(System.currentTimeMillis() + 120_000);

        push.removeAllLocalNotification();
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void oneOffTimeInThePastIsRefused() {
        Added added = add(System.currentTimeMillis() - 1000);

        assertEquals(Integer.valueOf(PushService.FAILED_TIME_PASSED), added.failure);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void dailyTimeInThePastStartsTomorrow() {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        push.addRepeatDayLocalNotification("Daily gift", "Claim it", yesterday, "", null, new Added());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(yesterday.getTimeInMillis() + 2 * AlarmManager.INTERVAL_DAY, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }

    @Test
    public void monthlyNotificationSetsItsNextMonthWhenShown() throws Exception {
        Calendar now = Calendar.getInstance();
        push.addRepeatMonthLocalNotification(now.get(Calendar.DAY_OF_MONTH), "Monthly card", "Renew it", now, "", null,
                new Added());
        ShadowAlarmManager.ScheduledAlarm first = alarms.getNextScheduledAlarm();

        first.operation.send();
        assertEquals(1, shownNotifications());
        long gap = alarms.getNextScheduledAlarm().getTriggerAtMs() - first.getTriggerAtMs();
        assertTrue(gap >= 28 * AlarmManager.INTERVAL_DAY && gap <= 31 * AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void pushServerMessagesReachThePushCallbacks() throws Exception {
        PushServer server = new PushServer();
        sdkConfig.rawConfig.put("push_config", new JSONObject().put("app_domestic_host", server.start()));
        server.queue("", "", "from=server", true);
        CountDownLatch registered = new CountDownLatch(1);
        CountDownLatch received = new CountDownLatch(1);
        String[] got = new String[2];
        push.addPushCallback(new IPushCallback() {
            @Override
            public void onRegister(boolean success, String token) {
                got[0] = success ? token : null;
                registered.countDown();
            }

            @Override
            public void onReceiveMessage(String message, String extra) {
                got[1] = extra;
                received.countDown();
            }
        });

        BootManager.getInstance().onTrigger(1);
        assertTrue(registered.await(5, TimeUnit.SECONDS));
        assertTrue(received.await(5, TimeUnit.SECONDS));
        server.stop();
        assertTrue(got[0] != null);
        assertEquals("from=server", got[1]);
    }

    @Test
    public void tappedPushNotificationOpensTheAppWithTheMessage() throws Exception {
        PushServer server = new PushServer();
        sdkConfig.rawConfig.put("push_config", new JSONObject().put("app_domestic_host", server.start()));
        server.queue("Event", "Double drops today", "event=7", false);

        BootManager.getInstance().onTrigger(1);
        long end = System.currentTimeMillis() + 5000;
        while (shownNotifications() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        server.stop();
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("event=7", opened.getStringExtra(PushNotificationHelper.EXTRA_EXTRA));
    }
}
