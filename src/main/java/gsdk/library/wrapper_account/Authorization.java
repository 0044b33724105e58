/*
 * Models an authorization request that crosses app boundaries as a Bundle. writeToBundle and
 * fromBundle use the same keys for the request fields, so a round trip restores them. fromBundle
 * also reads the caller's package and entry screen, which writeToBundle never writes; those two
 * fields back the AuthListener getters.
 */
package gsdk.library.wrapper_account;

import android.os.Bundle;

import com.bytedance.sdk.account.common.model.BaseReq;

/**
 * Open-platform authorization. The request travels between apps as a Bundle of _bytedance_params_*
 * keys; requestType 1 marks it as a request.
 */
public class Authorization {

    /**
     * The listener interface is named by its full path because this nested class shares the simple
     * name AuthRequest.
     */
    public static class AuthRequest extends BaseReq implements gsdk.library.wrapper_account.AuthRequest.AuthListener {
        public int requestType;
        public String state;
        public String clientKey;
        public String redirectUri;
        public String enterFrom;
        public String scope;
        public String optionalScope0;
        public String optionalScope1;
        public Bundle extras;
        public String callerPackage;
        public String callerLocalEntry;

        public void writeToBundle(Bundle bundle) {
            bundle.putInt("_bytedance_params_type", requestType);
            bundle.putString("_bytedance_params_state", state);
            bundle.putString("_bytedance_params_client_key", clientKey);
            bundle.putString("_bytedance_params_redirect_uri", redirectUri);
            bundle.putString("_bytedance_params_enter_from", enterFrom);
            bundle.putString("_bytedance_params_scope", scope);
            bundle.putString("_bytedance_params_optional_scope0", optionalScope0);
            bundle.putString("_bytedance_params_optional_scope1", optionalScope1);
            // A null extras is stored as null and reads back as null.
            bundle.putBundle("_bytedance_params_extra", extras);
        }

        /**
         * Reads what writeToBundle wrote, plus the caller's package and entry screen that the
         * sender adds.
         */
        public void fromBundle(Bundle bundle) {
            // Missing keys fall back to defaults: getInt gives 0, so a bundle without a type
            // yields requestType 0 rather than 1, while getString and getBundle give null.
            requestType = bundle.getInt("_bytedance_params_type");
            state = bundle.getString("_bytedance_params_state");
            clientKey = bundle.getString("_bytedance_params_client_key");
            redirectUri = bundle.getString("_bytedance_params_redirect_uri");
            enterFrom = bundle.getString("_bytedance_params_enter_from");
            scope = bundle.getString("_bytedance_params_scope");
            optionalScope0 = bundle.getString("_bytedance_params_optional_scope0");
            optionalScope1 = bundle.getString("_bytedance_params_optional_scope1");
            extras = bundle.getBundle("_bytedance_params_extra");
            // These two keys are set by the sender, not by writeToBundle, so a bundle produced by
            // writeToBundle alone leaves both fields null.
            callerPackage = bundle.getString("_bytedance_params_type_caller_package");
            callerLocalEntry = bundle.getString("_bytedance_params_from_entry");
        }

        @Override
        public String getCallerPackage() {
            return callerPackage;
        }

        @Override
        public String getCallerLocalEntry() {
            return callerLocalEntry;
        }
    }
}
