package gsdk.library.wrapper_account;

import org.json.JSONObject;

/**
 * BaseModel response carrying an extra JSON object, null until assigned.
 */
public class ExtraDataResponse extends BaseModel {

    public ExtraDataResponse(boolean success, int error) {
        super(success, error);
    }

    public JSONObject extraData;
}
