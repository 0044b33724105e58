/*
 * Result of a profile update. It carries the profile, the phone and email bindings, and any extra
 * JSON, with each field public and set directly.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class ProfileResponse extends BaseResult {
    public UserProfile profile;
    public ProfileBinding phoneBinding;
    public ProfileBinding emailBinding;
    public JSONObject extra;
    public ProfileResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
}
