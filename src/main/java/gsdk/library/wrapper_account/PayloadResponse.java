/*
 * Result carrying one JSON payload object, null until a caller assigns it.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class PayloadResponse extends BaseResult {

    public PayloadResponse(boolean success, int error) {
        super(success, error);
    }

    public JSONObject payload;
}
