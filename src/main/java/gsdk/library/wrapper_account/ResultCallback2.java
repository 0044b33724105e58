/*
 * Single-method callback that hands over a string together with a JSON object.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public
interface ResultCallback2 {
    public void onResult(String paramString, JSONObject paramJSONObject);
}
