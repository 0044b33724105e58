/*
 * Holds a single client type string under the "client_type" JSON key, with a plain getter and
 * setter and no check of the value.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class ClientTypeInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("client_type")
    public String clientType;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }
}
