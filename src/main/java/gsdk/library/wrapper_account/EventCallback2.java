/*
 * Receives events as a label with JSON parameters, or as a numeric value with a label.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public interface EventCallback2 {

    void onEvent(String label, JSONObject params);

    void onEvent(long extValue, String label);
}
