/*
 * Stores each local notification as a JSON item (title, desc, extra, at, interval, day) in the
 * PREFS preferences, keyed by its id. It then sets an AlarmManager alarm whose PendingIntent
 * carries that id in a gsdklocalpush: URI for LocalPushReceiver. Every add method goes through
 * schedule, which turns its arguments into a first time, a period and a month day. Removal cancels
 * the alarm and deletes the entry, and the receiver rewrites or drops the entry after each
 * delivery. setAlarm, nextMonthDay, pendingIntent and prefs are package-level so the receiver uses
 * the same file and intent shape.
 */
package com.bytedance.ttgame.module.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushConfig;
import com.bytedance.ttgame.module.push.api.PushInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;
import java.util.UUID;

import gsdk.impl.push.DEFAULT.PushManager;
import timber.log.Timber;

/**
 * Local notifications are alarms of AlarmManager that LocalPushReceiver turns into notifications;
 * each is kept in shared preferences under its id until it is removed or, when it does not
 * repeat, has fired. Remote push is set up by init through PushManager.
 */
public class PushService implements IPushService {
    /**
     * Every key in this file is a notification id, which removeAllLocalNotification relies on when
     * it walks all keys.
     */
    static final String PREFS = "gsdk_local_push";
    /**
     * The data URI, not an extra, tells alarms of different ids apart, since every PendingIntent
     * here uses request code 0.
     */
    static final String SCHEME = "gsdklocalpush";
    /**
     * Code passed to ILocalPushCallback.onFailed when a one-off time is not after now.
     */
    static final int FAILED_TIME_PASSED = -1;
    private static PushService instance;

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Synchronized so two threads calling at the same moment cannot both create an instance.
     */
    public static synchronized PushService getInstance() {
        if (instance == null) {
            instance = new PushService();
        }
        return instance;
    }

    /**
     * Registers the app with the push server. The config comes from "push_config" of the SDK
     * config: red_badge_show, red_max_show_time, red_strategy, app_oversea_host, app_domestic_host.
     */
    public void init(Context context) {
        JSONObject raw = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig
                .optJSONObject("push_config");
        PushConfig config = new PushConfig();
        // When push_config is present, absent keys still give false, 0 and "" from the opt
        // getters, matching PushConfig's defaults.
        if (raw != null) {
            config.redBadgeShow = raw.optBoolean("red_badge_show");
            config.redMaxShowTime = raw.optInt("red_max_show_time");
            config.redStrategy = raw.optString("red_strategy");
            config.appOverseaHost = raw.optString("app_oversea_host");
            config.appDomesticHost = raw.optString("app_domestic_host");
        }
        PushManager.Companion.getInstance().initOnApplication(context, config);
        PushManager.Companion.getInstance().initPushSettings(context, config);
        PushManager.Companion.getInstance().startPush(context);
    }

    /**
     * Debug log under tag gsdk_push_service, formatted as "method -> message".
     */
    public void d(String method, String message) {
        Timber.tag("gsdk_push_service").d(method + " -> " + message);
    }

    /** Sends one SDK log event with the status value. */
    public void monitorEvent(String event, int status) {
        JSONObject params = new JSONObject();
        // The key is a constant, so put does not throw here; the catch only satisfies the checked
        // exception.
        try {
            params.put("status", status);
        } catch (JSONException ignored) {
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, params);
    }

    /** time is the moment to show it, in epoch milliseconds. */
    @Override
    public void addLocalNotification(String title, String desc, long time, String extra, PushInfo pushInfo,
                                     ILocalPushCallback callback) {
        // Interval 0 and day 0 make this a one-off, which schedule refuses unless time is after
        // now.
        schedule(title, desc, time, 0, 0, extra, pushInfo, callback);
    }

    @Override
    public void addLocalNotification(String title, String desc, Calendar calendar, String extra, PushInfo pushInfo,
                                     ILocalPushCallback callback) {
        schedule(title, desc, calendar.getTimeInMillis(), 0, 0, extra, pushInfo, callback);
    }

    /** Shown every time milliseconds, the first time one period from now. */
    @Override
    public void addRepeatLocalNotification(String title, String desc, long time, String extra, PushInfo pushInfo,
                                           ILocalPushCallback callback) {
        // time is the period here, not a moment; e.g. 3600000 fires first one hour from now and
        // hourly after that.
        schedule(title, desc, System.currentTimeMillis() + time, time, 0, extra, pushInfo, callback);
    }

    @Override
    public void addRepeatDayLocalNotification(String title, String desc, Calendar calendar, String extra,
                                              PushInfo pushInfo, ILocalPushCallback callback) {
        // A past calendar time is moved forward one day at a time; e.g. 08:00 yesterday, called at
        // 10:00 today, becomes 08:00 tomorrow.
        schedule(title, desc, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, 0, extra, pushInfo, callback);
    }

    @Override
    public void addRepeatWeekLocalNotification(String title, String desc, Calendar calendar, String extra,
                                               PushInfo pushInfo, ILocalPushCallback callback) {
        // A past time advances by whole weeks, so it keeps its weekday and time of day.
        schedule(title, desc, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, 0, extra, pushInfo,
                callback);
    }

    /** Shown on the given day of every month at the time of day of calendar. */
    @Override
    public void addRepeatMonthLocalNotification(int day, String title, String desc, Calendar calendar, String extra,
                                                PushInfo pushInfo, ILocalPushCallback callback) {
        // Interval stays 0, so the alarm is one-shot; the stored day marks the item monthly, and
        // LocalPushReceiver then sets the following month.
        schedule(title, desc, nextMonthDay(day, calendar, System.currentTimeMillis()), 0, day, extra, pushInfo,
                callback);
    }

    @Override
    public void removeLocalNotification(String id) {
        Context context = appContext();
        // Cancelling needs an equal PendingIntent, which pendingIntent rebuilds from the id alone;
        // an unknown id cancels nothing and removes nothing.
        alarmManager(context).cancel(pendingIntent(context, id));
        prefs(context).edit().remove(id).apply();
    }

    @Override
    public void removeAllLocalNotification() {
        // Every key is an id, so this cancels the alarm of each notification still on record.
        for (String id : prefs(appContext()).getAll().keySet()) {
            removeLocalNotification(id);
        }
    }

    @Override
    public void addPushCallback(IPushCallback callback) {
        PushManager.Companion.getInstance().getCallbacks().add(callback);
    }

    /**
     * A repeating time in the past moves on by whole periods; a one-off time in the past is
     * refused.
     */
    private void schedule(String title, String desc, long at, long interval, int monthDay, String extra,
                          PushInfo pushInfo, ILocalPushCallback callback) {
        long now = System.currentTimeMillis();
        // A one-off (no interval, no month day) must lie strictly after now; otherwise the caller
        // hears FAILED_TIME_PASSED and nothing is stored.
        if (interval == 0 && monthDay == 0 && at <= now) {
            if (callback != null) {
                callback.onFailed(FAILED_TIME_PASSED, "time has passed");
            }
            return;
        }
        // Past repeating times advance by whole periods and keep their phase; e.g. at 10:00,
        // period one hour, now 12:30 gives 13:00.
        while (interval > 0 && at <= now) {
            at += interval;
        }
        // A given id reuses the same preference key and an equal PendingIntent, so the new item
        // overwrites the old entry and its alarm replaces the old one.
        String id = pushInfo != null && pushInfo.id != null && !pushInfo.id.isEmpty() ? pushInfo.id
                : UUID.randomUUID().toString();
        Context context = appContext();
        JSONObject item = new JSONObject();
        try {
            // A null title, desc or extra is simply left out, because JSONObject.put with null
            // removes the key; the receiver's optString then yields "".
            item.put("title", title).put("desc", desc).put("extra", extra).put("at", at).put("interval", interval)
                    .put("day", monthDay);
        } catch (JSONException ignored) {
        }
        // The entry is written before the alarm is set so the receiver can find it; apply updates
        // the in-memory map at once and writes the file later.
        prefs(context).edit().putString(id, item.toString()).apply();
        setAlarm(context, id, at, interval);
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    /**
     * A positive interval uses setRepeating, so the item fires until removed; RTC_WAKEUP takes
     * wall-clock epoch milliseconds and wakes the device.
     */
    static void setAlarm(Context context, String id, long at, long interval) {
        if (interval > 0) {
            alarmManager(context).setRepeating(AlarmManager.RTC_WAKEUP, at, interval, pendingIntent(context, id));
        } else {
            alarmManager(context).set(AlarmManager.RTC_WAKEUP, at, pendingIntent(context, id));
        }
    }

    /** The first moment after now on the given day of a month, at the time of day of calendar. */
    static long nextMonthDay(int day, Calendar calendar, long now) {
        // The clone keeps calendar's time zone while its fields are rewritten, and leaves the
        // caller's calendar unchanged.
        Calendar next = (Calendar) calendar.clone();
        // Today's date in that zone is combined with only the time of day taken from calendar.
        next.setTimeInMillis(now);
        next.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
        next.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
        next.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
        next.set(Calendar.MILLISECOND, 0);
        // The day is capped at the month's length, so day 31 means the last day in shorter months;
        // e.g. day 31 in April gives 30 April.
        next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Setting day 1 before adding a month keeps 31 January from rolling past February: 1 Jan
        // plus one month is 1 Feb, then min(31, 28) gives 28 Feb in a 28-day February.
        if (next.getTimeInMillis() <= now) {
            next.set(Calendar.DAY_OF_MONTH, 1);
            next.add(Calendar.MONTH, 1);
            next.set(Calendar.DAY_OF_MONTH, Math.min(day, next.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return next.getTimeInMillis();
    }

    /**
     * With request code 0 for all, the same id always yields an equal PendingIntent, which both
     * cancel and replacement depend on.
     */
    static PendingIntent pendingIntent(Context context, String id) {
        Intent intent = new Intent(context, LocalPushReceiver.class).setData(Uri.fromParts(SCHEME, id, null));
        return PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static AlarmManager alarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    /**
     * All local-notification methods take their Context from here rather than from the caller.
     */
    private static Context appContext() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext();
    }
}
