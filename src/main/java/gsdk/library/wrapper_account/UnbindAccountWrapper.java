/*
 * Sends an authorize-or-unbind POST to the configured authorize URL, built only from the arguments
 * that were given. Both parse callbacks only keep the raw reply in extraParams. obtainResult wraps
 * that reply in a new BaseResult on each call. handleResponse reports the result as an event.
 * Unlike the other wrappers, the two parse callbacks do not consult PatchProxy.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UnbindAccountWrapper extends AccountWrapperBase<BaseResult> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The raw reply from the latest parse callback. It is null until either callback runs, and in
     * that case obtainResult sets json to null.
     */
    private JSONObject extraParams;

    public UnbindAccountWrapper(Context context, HttpRequest httpRequest, AuthorizeCallback authorizeCallback) {
        super(context, httpRequest, authorizeCallback);
    }

    public static UnbindAccountWrapper create(Context context, Long secondaryUserId, Boolean unbind, String scope, AuthorizeCallback authorizeCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, secondaryUserId, unbind, scope, authorizeCallback}, null, changeQuickRedirect, true, "68a5b599a1d15f8503e80e025492a3d4");
        if (result != null) {
            return (UnbindAccountWrapper) result.result;
        }
        String url = AppConfig.AppConfigBuilder.getAuthorizeUrl();
        return new UnbindAccountWrapper(context, new HttpRequest.Builder().setUrl(url).addParams(buildParams(secondaryUserId, unbind, scope)).buildPost(), authorizeCallback);
    }

    /**
     * Each argument is added only when present. For example, (5L, null, "") yields just
     * secondary_user_id "5", because TextUtils.isEmpty treats both null and "" as empty. unbind is
     * sent as "true" or "false".
     */
    private static Map<String, String> buildParams(Long secondaryUserId, Boolean unbind, String scope) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{secondaryUserId, unbind, scope}, null, changeQuickRedirect, true, "8e68e33ae06eb78d7bf42be6377c7700");
        if (result != null) {
            return (Map) result.result;
        }
        Map<String, String> params = new HashMap<>();
        if (secondaryUserId != null) {
            params.put("secondary_user_id", String.valueOf(secondaryUserId));
        }
        if (unbind != null) {
            params.put("unbind", String.valueOf(unbind));
        }
        if (!TextUtils.isEmpty(scope)) {
            params.put("scope", scope);
        }
        return params;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult obtainResult(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "8a2e82977d60c6fe78b770bec68d0827");
        if (result != null) {
            return (BaseResult) result.result;
        }
        // Unlike the cached wrappers, a new result is built on every call, so the success argument
        // always decides the flag. 2005 is its type code.
        BaseResult baseResult = new BaseResult(success, 2005);
        if (!success) {
            // On failure, errorCode takes the holder's retryCount and requestId takes its name.
            baseResult.errorCode = requestHolder.retryCount;
            baseResult.requestId = requestHolder.name;
        }
        baseResult.json = this.extraParams;
        return baseResult;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onFailureData(JSONObject data, JSONObject response) {
        // No fields are parsed from the reply, on failure or on success.
        this.extraParams = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onSuccessData(JSONObject response, JSONObject data) throws Exception {
        this.extraParams = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    public void handleResponse(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, changeQuickRedirect, false, "6fc2686a62af8ad538f6a66b13d315a8") != null) {
            return;
        }
        // The event is named user_vcd_authorize, unlike the passport_vcd events of the other
        // wrappers. It is sent with the base class's eventExtra.
        EventReporter2.report("user_vcd_authorize", null, null, baseResult, this.eventExtra);
    }
}
