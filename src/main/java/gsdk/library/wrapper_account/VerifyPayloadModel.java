/*
 * BaseResult subtype holding a numeric code, a JSON payload, a signature string and token3.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class VerifyPayloadModel extends BaseResult {
    public int code;
    public JSONObject payload;
    public String signature;
    public String token3;

    public VerifyPayloadModel(boolean z, int i) {
        super(z, i);
    }
}
