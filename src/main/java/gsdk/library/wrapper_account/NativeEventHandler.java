/*
 * Bridge handler that forwards web-page events to native reporting: the payload is parsed as JSON,
 * its event field names the reported event, and the whole object is sent as its data.
 */
package gsdk.library.wrapper_account;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeEventHandler implements H5Bridge {
    private String eventName = "bytedcert.eventToNative";

    @Override
    public String handleRequest(VerifyCallback runable, ApiCallback apiCallback) {
        try {
            // Malformed JSON is only printed, and null is returned in either case.
            JSONObject data = new JSONObject(apiCallback.payload);
            TuringEventReporter.reportEvent(data.optString("event"), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getBridgeName() {
        return eventName;
    }
}
