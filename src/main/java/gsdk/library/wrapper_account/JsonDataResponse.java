/*
 * Result with a JSON data object, an error description and a redirect URL, all initially null.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class JsonDataResponse extends BaseResult {

    public JsonDataResponse(boolean success, int error) {
        super(success, error);
    }

    public JSONObject data;
    public String errorDescription;
    public String redirectUrl;
}
