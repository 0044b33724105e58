// Stand-in for the push SDK: called when the player taps a push notification.
package gsdk.impl.push.DEFAULT;

import android.content.Context;

import org.json.JSONObject;

public interface PushClickHandler {
    JSONObject onPushClick(Context context, int pushType, PushMessage message);
}
