/*
 * Result holding a map from integer keys to AccountField entries, with a toString that prints the
 * map alongside the base result fields.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public class LoginInfoResponse extends BaseResult {
    public static ChangeQuickRedirect patchRedirect;

    public LoginInfoResponse(boolean success, int error) {
        super(success, error);
    }

    public Map<Integer, AccountField> loginInfoEntityMap;

    @Override
    public String toString() {
        // If a patch is installed, the proxy's non-null result replaces this method's output;
        // otherwise the string is built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "fde9ffe54bf84fd2c369990fb242ba66");
        if (result != null) {
            return (String) result.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("LoginInfoResponse{loginInfoEntityMap=");
        // A null map prints as the text null, since StringBuilder.append(Object) writes null for a
        // null reference.
        sb.append(this.loginInfoEntityMap);
        sb.append(", success=");
        sb.append(this.success);
        sb.append(", error=");
        sb.append(this.errorCode);
        sb.append(", errorMsg='");
        sb.append(this.requestId);
        sb.append("'}");
        return sb.toString();
    }
}
