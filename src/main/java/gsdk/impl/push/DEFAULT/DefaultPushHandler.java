/*
 * Delivers one push message either to the game's callbacks, when ActivityLifecycleTracker reports
 * a started activity, or as a system notification. A supplied custom notification is posted as it
 * is. Otherwise one is built with the "gsdk_push" channel, the app icon, the message title and
 * text, and a tap intent from PushServiceRegistry.
 */
package gsdk.impl.push.DEFAULT;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.bytedance.ttgame.module.push.api.IPushCallback;

/**
 * Shows a notification message: while the app is in the foreground the game's push callbacks get
 * it instead; otherwise it goes to the notification bar, and a tap goes back to the push SDK.
 */
public class DefaultPushHandler implements PushServiceConfig.PushHandler {
    static final String CHANNEL_ID = "gsdk_push";

    @Override
    public void onNotificationMessage(Context context, int from, PushMessage message, Notification customNotification) {
        if (ActivityLifecycleTracker.isAppForeground()) {
            for (IPushCallback callback : PushManager.Companion.getInstance().getCallbacks()) {
                callback.onReceiveMessage(message.text, message.extra);
            }
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = customNotification;
        if (notification == null) {
            Notification.Builder builder = new Notification.Builder(context);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 on, a notification needs a channel to be shown. Creating a channel
                // that already exists changes nothing, so this can run for every message.
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Push",
                        NotificationManager.IMPORTANCE_DEFAULT));
                builder.setChannelId(CHANNEL_ID);
            }
            notification = builder
                    .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
                            : android.R.drawable.ic_dialog_info)
                    .setContentTitle(message.title)
                    .setContentText(message.text)
                    .setContentIntent(PushServiceRegistry.getInstance().clickIntent(context, from, message))
                    .setAutoCancel(true)
                    .build();
        }
        // The message id, narrowed to int, is the notification id, so a repeated id replaces the
        // earlier notification. Ids differing only above the low 32 bits collide: 1 and 4294967297
        // both become 1.
        manager.notify((int) message.msgId, notification);
    }
}
