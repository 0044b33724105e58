/*
 * Checks whether a set of profile fields may be modified. create sends a GET request to the
 * can-modify URL with the field names joined by commas. parseResponse stores the response's
 * can_set flag in canSet, and buildResponse later copies it into a CanModifyResponse, so parsing
 * must come before building for a successful result. handleResult then reports that result under
 * "user_check_can_modify" along with the callback. Every method first calls PatchProxy, and when
 * it returns a result that result is used and the body below is skipped.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Set;

import org.json.JSONObject;

public class CanModifyRequest extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by parseResponse and read by buildResponse. It stays false until a response is
     * parsed.
     */
    private boolean canSet;

    public CanModifyRequest(Context context, HttpRequest httpRequest, CanModifyCallback callback) {
        super(context, httpRequest, callback);
    }

    public static CanModifyRequest create(Context ctx, Set<String> targets, CanModifyCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ctx, targets, callback}, null, changeQuickRedirect, true,
                "ca03df1ffceb36f4b3478409010eaf4d");
        if (proxyResult != null) {
            return (CanModifyRequest) proxyResult.result;
        }
        HttpRequest req = new HttpRequest.Builder()
                .setUrl(AccountUrls.getCheckCanModifyUrl())
                .addParam("targets", joinTargets(targets))
                .buildGet();
        return new CanModifyRequest(ctx, req, callback);
    }

    private static String joinTargets(Set<String> targets) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{targets}, null, changeQuickRedirect, true,
                "e10515b24295aa01d716ed30d288ba67");
        if (proxyResult != null) {
            return (String) proxyResult.result;
        }
        // The early return also keeps deleteCharAt below from being called with index -1 on an
        // empty builder, which would throw.
        if (targets == null || targets.size() <= 0) {
            return "";
        }
        // Example: a set {"name", "avatar_url"} gives "name,avatar_url,", and the trailing comma
        // is then removed to give "name,avatar_url". The order follows the set's iteration order.
        StringBuilder sb = new StringBuilder();
        for (String item : targets) {
            sb.append(item).append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    /**
     * Reads nothing, because can_set from parseResponse is the only value this request uses.
     */
    @Override
    protected void parseExtras(JSONObject response, JSONObject extras) {
    }

    @Override
    protected void parseResponse(JSONObject request, JSONObject response) throws Exception {
        if (PatchProxy.proxy(new Object[]{request, response}, this, changeQuickRedirect, false,
                "a39bf513b5dc5ff45bed671224c20ca1") != null) {
            return;
        }
        // optBoolean yields false when can_set is missing or not a boolean, so such a response
        // reads as "cannot modify".
        canSet = response.optBoolean("can_set");
    }

    protected CanModifyResponse buildResponse(boolean success, RequestHolder holder) {
        // The boolean is boxed as a Byte of 1 or 0 to fit the Object array handed to PatchProxy.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this,
                changeQuickRedirect, false, "d72fa7460303316fac70faa56cce2622");
        if (proxyResult != null) {
            return (CanModifyResponse) proxyResult.result;
        }
        // Both branches start with the error code 10023. On success only canModify is filled. On
        // failure the error code is replaced by holder.retryCount, requestId is set to
        // holder.name, and canModify keeps its default of false.
        CanModifyResponse resp = new CanModifyResponse(success, 10023);
        if (success) {
            resp.canModify = canSet;
        } else {
            resp.errorCode = holder.retryCount;
            resp.requestId = holder.name;
        }
        return resp;
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this,
                changeQuickRedirect, false, "d72fa7460303316fac70faa56cce2622");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        // Hands the base class a CanModifyResponse, which is the type handleResult casts back to.
        return buildResponse(success, holder);
    }

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                "9dce66e583510054c1365bfa50de3b25") != null) {
            return;
        }
        // The cast holds for results from the unpatched createResult, which always builds a
        // CanModifyResponse.
        reportCanModify((CanModifyResponse) result);
    }

    public void reportCanModify(CanModifyResponse result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false,
                "b252523204eb73978f6ac3a5ebc23c21") != null) {
            return;
        }
        AccountMonitor.report("user_check_can_modify", null, null, result, callback);
    }
}
