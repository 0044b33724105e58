/*
 * Handles the broadcast that a local-notification alarm from PushService sends. The id is read
 * back from the intent's data URI, the JSON item stored under that id is looked up in
 * PushService's preferences, and the notification is posted. After that, a monthly item gets its
 * "at" moved to the next month and a fresh one-shot alarm. A one-off item has its entry deleted.
 * An item with an interval is left alone, because its repeating alarm fires again.
 */
package com.bytedance.ttgame.module.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

import gsdk.impl.push.DEFAULT.PushNotificationHelper;

/**
 * Shows the local notification whose alarm went off, unless it was removed meanwhile. A one-off
 * notification is then forgotten; a monthly one sets its alarm for the next month.
 */
public class LocalPushReceiver extends BroadcastReceiver {
    static final String CHANNEL_ID = "gsdk_local_push";

    @Override
    public void onReceive(Context context, Intent intent) {
        // PushService.pendingIntent puts the id into the scheme-specific part of a gsdklocalpush:
        // URI, so it is recovered here.
        String id = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        String stored = id == null ? null : PushService.prefs(context).getString(id, null);
        // No entry means the notification was removed after its alarm was set, or the intent
        // carried no data, so nothing is shown.
        if (stored == null) {
            return;
        }
        try {
            JSONObject item = new JSONObject(stored);
            show(context, id, item);
            // optInt gives 0 when "day" is absent, and only monthly items store a positive day.
            int day = item.optInt("day");
            if (day > 0) {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(item.optLong("at"));
                // Counting from the later of now and the stored time keeps a late alarm off a
                // month already gone; e.g. stored 15 March 09:00, day 15, delivered 09:00:05 gives
                // 15 April 09:00.
                long next = PushService.nextMonthDay(day, time,
                        Math.max(System.currentTimeMillis(), time.getTimeInMillis()));
                // The new "at" is written back because the next delivery takes its time of day and
                // month from it.
                PushService.prefs(context).edit().putString(id, item.put("at", next).toString()).apply();
                // Interval 0 makes setAlarm use a one-shot alarm, since months differ in length
                // and no fixed period fits.
                PushService.setAlarm(context, id, next, 0);
            } else if (item.optLong("interval") == 0) {
                PushService.prefs(context).edit().remove(id).apply();
            }
        } catch (JSONException ignored) {
        }
    }

    /**
     * Notifications are posted with tag id and number 0, so a later delivery for the same id
     * replaces the earlier notification instead of adding another.
     */
    private static void show(Context context, String id, JSONObject item) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // Notification channels exist only from API level O; older versions post without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Local push",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder.setChannelId(CHANNEL_ID);
        }
        // The request code id.hashCode() normally gives each id its own PendingIntent, and
        // FLAG_UPDATE_CURRENT puts the latest extra into it.
        PendingIntent open = PendingIntent.getActivity(context, id.hashCode(),
                PushNotificationHelper.createClickIntent(context, id.hashCode(), 0, 0, item.optString("extra")),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Falls back to a platform icon when the app declares none, because a notification without
        // a small icon is rejected.
        manager.notify(id, 0, builder
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                        : android.R.drawable.ic_dialog_info)
                .setContentTitle(item.optString("title"))
                .setContentText(item.optString("desc"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }
}
