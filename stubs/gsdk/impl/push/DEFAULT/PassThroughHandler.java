// Stand-in for the push SDK: gets each message first; true means the app handled it.
package gsdk.impl.push.DEFAULT;

import android.content.Context;

public interface PassThroughHandler {
    boolean onReceivePassThoughMsg(Context context, int from, PushMessage message);

    /** For a notification message; false lets the SDK show the notification. */
    boolean onReceivePushMsg(Context context, int from, PushMessage message);
}
