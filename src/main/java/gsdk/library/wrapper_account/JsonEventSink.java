/*
 * Sink for named events, each carrying a JSONObject of data.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public interface JsonEventSink extends ApiComponent {
	void dispatch(String eventName, JSONObject datas);
}
