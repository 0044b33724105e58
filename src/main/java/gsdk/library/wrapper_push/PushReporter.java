/*
 * Contract for handing push payloads to a reporter together with a Context. A payload can be a
 * PushMessage, a JSON object or a string map, and a listener receives event callbacks in two
 * shapes.
 */
package gsdk.library.wrapper_push;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

public interface PushReporter extends BaseCallback {

    void dispatch(Context context, PushMessage message);

    void dispatchJson(Context context, JSONObject json);

    void dispatchExtras(Context context, Map<String, String> extras);

    void setEventListener(EventListener listener);



    /**
     * Receives events either with a category, tag, label, two long values and JSON, or as an event
     * name with JSON.
     */
    interface EventListener {

        void onEvent(Context context, String category, String tag, String label, long paramLong1, long paramLong2, JSONObject jsonObject);

        void onEvent(String event, JSONObject json);

    }

}
