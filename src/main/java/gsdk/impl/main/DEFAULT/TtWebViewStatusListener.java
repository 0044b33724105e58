/*
 * Receives status events as a code with info and extra JSON, informational or error.
 */
package gsdk.impl.main.DEFAULT;

import org.json.JSONObject;

public interface TtWebViewStatusListener {
    void onInfo(int eventCode, JSONObject info, JSONObject extra);

    void onError(int eventCode, JSONObject info, JSONObject extra);
}
