/*
 * AccountDetail result adding app id, app key, app name and a JSON params object, all null
 * initially.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class ShareResponse extends AccountDetail {

    public ShareResponse(boolean success, int error) {
        super(success, error);
    }

    public String appId;
    public String appKey;
    public String appName;
    public JSONObject params;
}
