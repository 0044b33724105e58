/*
 * Fetches the account pairing for the current login with a GET to the configured auth-account URL
 * and turns the reply into a UserPairResponse. onSuccessData and onFailureData store what they
 * parse in cachedInfo. obtainResult hands off to buildInfo, which reuses that stored object or
 * makes a fresh one when nothing was stored, and adds request details on failure. handleResponse
 * casts the result and reports it under one fixed event name. Every method first asks PatchProxy
 * for a patched result and, when one comes back, returns it without running its own body.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class GetAuthAccountWrapper extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the object built by the latest onSuccessData or onFailureData call and stays null
     * until one of them runs. buildInfo hands out this same instance.
     */
    UserPairResponse cachedInfo;

    @Override
    public void handleResponse(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, changeQuickRedirect, false, "d028cb18794f740aab2143c015f44a38") != null) {
            return;
        }
        // The cast holds for whatever buildInfo returns. A patched obtainResult must also return a
        // UserPairResponse, or this line throws ClassCastException.
        reportAuthAccount((UserPairResponse) baseResult);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult obtainResult(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "3b97023e0f7678dcb2ec1259a3f8942e");
        if (result != null) {
            return (BaseResult) result.result;
        }
        return buildInfo(success, requestHolder);
    }

    public GetAuthAccountWrapper(Context context, HttpRequest httpRequest, BaseTask baseTask) {
        super(context, httpRequest, baseTask);
    }

    /**
     * The request carries no parameters of its own. The callback is passed to the base class as
     * its task.
     */
    public static GetAuthAccountWrapper create(Context context, GetAuthAccountCallback getAuthAccountCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, getAuthAccountCallback}, null, changeQuickRedirect, true, "7f57ad4a821818b717cae1975e628009");
        if (result != null) {
            return (GetAuthAccountWrapper) result.result;
        }
        String url = AppConfig.AppConfigBuilder.getAuthAccountUrl();
        return new GetAuthAccountWrapper(context, new HttpRequest.Builder().setUrl(url).buildGet(), getAuthAccountCallback);
    }

    protected UserPairResponse buildInfo(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "3b97023e0f7678dcb2ec1259a3f8942e");
        if (result != null) {
            return (UserPairResponse) result.result;
        }
        UserPairResponse userPairResponse = this.cachedInfo;
        if (userPairResponse == null) {
            // This fallback is used only when no reply was parsed. 2003 is the type code given to
            // every result this class creates.
            userPairResponse = new UserPairResponse(success, 2003);
        }
        // A stored object keeps the success flag it was parsed with, and the argument only decides
        // whether failure details are added. For example, a success reply followed by success ==
        // false still returns success true, plus the holder's retryCount as errorCode and its name
        // as requestId.
        if (!success) {
            userPairResponse.errorCode = requestHolder.retryCount;
            userPairResponse.requestId = requestHolder.name;
        }
        return userPairResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onFailureData(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, changeQuickRedirect, false, "b443d66d5229db8e8cf9f8485c854fd9") != null) {
            return;
        }
        // On failure only the raw reply is kept as json, and no user fields are parsed.
        this.cachedInfo = new UserPairResponse(false, 2003);
        this.cachedInfo.json = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onSuccessData(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, changeQuickRedirect, false, "819b32d41a7c5f20a321737f268a7007") != null) {
            return;
        }
        this.cachedInfo = new UserPairResponse(true, 2003);
        // optString never returns null, so a reply without login_way leaves tag empty rather than
        // null.
        this.cachedInfo.tag = data.optString("login_way");
        JSONObject currentUser = data.optJSONObject("current_user");
        JSONObject switchUser = data.optJSONObject("can_switch_user");
        // Each user is parsed only when its object is present. A missing current_user or
        // can_switch_user leaves primaryUser or secondaryUser null, even though the result is
        // marked successful.
        if (currentUser != null) {
            this.cachedInfo.primaryUser = ((ResponseParser.ResponseParserBuilder) null).parseUserInfo(response, currentUser);
        }
        if (switchUser != null) {
            this.cachedInfo.secondaryUser = ((ResponseParser.ResponseParserBuilder) null).parseUserInfo(response, switchUser);
        }
        this.cachedInfo.json = response;
    }

    public void reportAuthAccount(UserPairResponse userPairResponse) {
        if (PatchProxy.proxy(new Object[]{userPairResponse}, this, changeQuickRedirect, false, "664bf27f352935fc6342493ec312f4cd") != null) {
            return;
        }
        // eventExtra comes from the base class. The two null arguments are passed as they stand.
        EventReporter2.report("passport_vcd_get_auth_account", null, null, userPairResponse, this.eventExtra);
    }
}
