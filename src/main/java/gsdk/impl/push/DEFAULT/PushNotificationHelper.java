/*
 * Static helpers the push flow calls: starting registration through PushServiceRegistry, building
 * the intent a notification tap opens, and passing a pass-through message to the game's callbacks.
 * The EXTRA_ constants name the intent extras that carry the message id, the pass-through flag,
 * the push type and the extra text.
 */
package gsdk.impl.push.DEFAULT;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.module.push.api.IPushCallback;

public final class PushNotificationHelper {
    public static final String EXTRA_MSG_ID = "push_msg_id";
    public static final String EXTRA_PASS_THROUGH = "push_pass_through";
    public static final String EXTRA_PUSH_TYPE = "push_type";
    public static final String EXTRA_EXTRA = "push_extra";

    private PushNotificationHelper() {
    }

    /** Registers with the push server through the push SDK. */
    public static void startPush(Context context) {
        PushServiceRegistry.getInstance().start(context);
    }

    /** Opens the app's launcher activity with the message's id, type and extra. */
    public static Intent createClickIntent(Context context, long msgId, int passThrough, int pushType, String extra) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // An app with no launcher activity gets a bare ACTION_MAIN intent limited to its own
        // package, so the tap still targets only this app.
        if (intent == null) {
            intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
        }
        // FLAG_ACTIVITY_NEW_TASK lets the intent start an activity from a non-Activity context.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_PASS_THROUGH, passThrough)
                .putExtra(EXTRA_PUSH_TYPE, pushType)
                .putExtra(EXTRA_EXTRA, extra);
    }

    /** Hands a pass-through message to the game's push callbacks. */
    public static void handlePassThroughMessage(Context context, String message, int from, String extra) {
        // Only the message and extra reach the callbacks; from and context are not passed on.
        for (IPushCallback callback : PushManager.Companion.getInstance().getCallbacks()) {
            callback.onReceiveMessage(message, extra);
        }
    }
}
