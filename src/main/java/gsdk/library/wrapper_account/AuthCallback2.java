package gsdk.library.wrapper_account;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The answer to an authorization request: errorCode 0 with an auth code, or an error (-2 when the
 * user cancelled).
 */
public class AuthCallback2 {
    public int errorCode;
    public String errorMsg;
    public String authCode;
    public String state;
    public String grantedPermissions;
    public Bundle extras;

    /**
     * A success must carry an auth code.
     */
    public boolean isValid() {
        return errorCode != 0 || !TextUtils.isEmpty(authCode);
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putInt("_bytedance_params_type", 2);
        bundle.putInt("_bytedance_params_error_code", errorCode);
        bundle.putString("_bytedance_params_error_msg", errorMsg);
        bundle.putBundle("_bytedance_params_extra", extras);
        bundle.putString("_bytedance_params_authcode", authCode);
        bundle.putString("_bytedance_params_state", state);
        bundle.putString("_bytedance_params_granted_permission", grantedPermissions);
    }
}
