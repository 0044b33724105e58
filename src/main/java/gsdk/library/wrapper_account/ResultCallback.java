/*
 * Reports a result code with a JSON payload, split into success and failure.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public interface ResultCallback {
    void onSuccess(int code, JSONObject result);

    void onFailure(int code, JSONObject result);
}
