package gsdk.library.wrapper_account;

import org.json.JSONObject;

/**
 * AccountDetail response carrying an extra JSON object, null until assigned.
 */
public class ExtraDataResponse extends AccountDetail {

    public ExtraDataResponse(boolean success, int error) {
        super(success, error);
    }

    public JSONObject extraData;
}
