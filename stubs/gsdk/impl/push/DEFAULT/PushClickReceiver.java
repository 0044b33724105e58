// Stand-in for the push SDK: receives the tap on a push notification and hands it to the app's
// PushClickHandler.
package gsdk.impl.push.DEFAULT;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

public class PushClickReceiver extends BroadcastReceiver {
    static final String EXTRA_FROM = "push_sdk_from";
    static final String EXTRA_MESSAGE = "push_sdk_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            PushServiceRegistry.getInstance().onClick(context, intent.getIntExtra(EXTRA_FROM, 0),
                    PushMessage.fromJson(new JSONObject(intent.getStringExtra(EXTRA_MESSAGE))));
        } catch (Exception e) {
            Log.w("push_sdk", "bad click", e);
        }
    }
}
