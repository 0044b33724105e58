// Stand-in for the push SDK: where the SDK's log events go.
package gsdk.impl.push.DEFAULT;

import android.content.Context;

import org.json.JSONObject;

public interface LogSink {
    void sendLog(String name, JSONObject params);

    void sendEvent(Context context, String category, String tag, String label, long value, long extValue,
                   JSONObject extra);
}
