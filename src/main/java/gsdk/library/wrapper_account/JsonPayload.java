/*
 * Holds a JSON payload under a key, plus response and extras objects.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public interface JsonPayload extends ApiComponent {

	void setPayload(JSONObject data);

	JSONObject getPayload();

	String getKey();

	JSONObject getResponse();

	JSONObject getExtras();
}
