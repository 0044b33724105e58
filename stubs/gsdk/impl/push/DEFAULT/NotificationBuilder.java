// Stand-in for the push SDK: lets the app build the notification of a message (null: default).
package gsdk.impl.push.DEFAULT;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

public interface NotificationBuilder {
    Notification setCustomNotification(Context context, int from, PushMessage message, Bitmap bitmap);
}
