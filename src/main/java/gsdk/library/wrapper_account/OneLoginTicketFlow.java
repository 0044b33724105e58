/*
 * Exchanges a one-login ticket for a session with a POST request and reports the result as an
 * AppSessionResponse. Either parse hook replaces the shared response field: parseResponse builds a
 * success record with user info, while onParsed builds a failure record and copies extra details
 * into state through ResponseParser.fillState. buildOneLoginResponse then reuses that record, sets
 * its success flag, and on failure copies error details from the RequestHolder. When the stored
 * error code is 1075, it also copies the timing, package, scene and app-name fields from state.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OneLoginTicketFlow extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    private AppSessionResponse response;
    /**
     * Created eagerly so buildOneLoginResponse can read state.errorCode even when onParsed never
     * ran.
     */
    private BaseState state = new BaseState();

    @Override
    public void handle(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "5d8061f5df2fe8a27b3c0a6a2851fab0") != null) {
            return;
        }
        reportOneLogin((AppSessionResponse) result);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult createResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "88eef927ea3ace690d328dbb29b9e747");
        return proxy != null ? (BaseResult) proxy.result : buildOneLoginResponse(success, requestHolder);
    }

    /**
     * Private, so newInstance is the only way to build this flow.
     */
    private OneLoginTicketFlow(Context context, HttpRequest httpRequest, CommentBinder commentBinder) {
        super(context, httpRequest, commentBinder);
    }

    public static OneLoginTicketFlow newInstance(Context context, String ticket, CommentBinder commentBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ticket, commentBinder}, null, changeQuickRedirect, true, "3c7e074789f6976f136b683b4eb3bf52");
        if (proxy != null) {
            return (OneLoginTicketFlow) proxy.result;
        }
        return new OneLoginTicketFlow(context, new HttpRequest.Builder().setUrl(AppConfigBuilder.getOneLoginByTicketUrl()).addParams(buildParams(ticket)).buildPost(), commentBinder);
    }

    protected static Map<String, String> buildParams(String ticket) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ticket}, null, changeQuickRedirect, true, "accd865f72377ce61852e1fc1fca8bf4");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // The ticket is put in even when it is null or empty, unlike the other flows here.
        hashMap.put("ticket", ticket);
        return hashMap;
    }

    protected AppSessionResponse buildOneLoginResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "88eef927ea3ace690d328dbb29b9e747");
        if (proxy != null) {
            return (AppSessionResponse) proxy.result;
        }
        // A response left by a parse hook is reused, and only its success flag is reset to this
        // call's value.
        AppSessionResponse appSessionResponse = this.response;
        if (appSessionResponse == null) {
            appSessionResponse = new AppSessionResponse(success, 10014);
        } else {
            appSessionResponse.success = success;
        }
        if (!success) {
            appSessionResponse.errorCode = requestHolder.retryCount;
            appSessionResponse.requestId = requestHolder.name;
            // The extra fields come only from state that onParsed filled. If onParsed did not run,
            // state keeps its defaults and this branch depends on their value.
            if (this.state.errorCode == 1075) {
                appSessionResponse.createTime = this.state.createTime;
                appSessionResponse.packageName = this.state.packageName;
                appSessionResponse.scene = this.state.scene;
                appSessionResponse.expireTime = this.state.expireTime;
                appSessionResponse.appName = this.state.appName;
            }
        }
        return appSessionResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onParsed(JSONObject json, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "fb3ad9b9e94ba1ab2b78af9701c102c8") != null) {
            return;
        }
        this.response = new AppSessionResponse(false, 10014);
        // In the failure case, extra and appId come from the whole json, while parseResponse reads
        // them from data. optString gives "" when "captcha" is absent.
        this.response.extra = json;
        this.response.appId = json.optString("captcha");
        // Fills state from the same failure response so buildOneLoginResponse can later copy its
        // fields.
        ResponseParser.fillState(this.state, json, data);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "5b22f7b3eb6158e1a695adf7b2e661d8") != null) {
            return;
        }
        this.response = new AppSessionResponse(true, 10014);
        this.response.extra = data;
        // User info is built from both objects, while extra and appId use data only.
        this.response.userInfo = ResponseParser.ResponseParserBuilder.buildUserInfo(json, data);
        this.response.appId = data.optString("captcha");
    }

    public void reportOneLogin(AppSessionResponse appSessionResponse) {
        if (PatchProxy.proxy(new Object[]{appSessionResponse}, this, changeQuickRedirect, false, "a6ac8cd690294c7e12c0e063301ec64d") != null) {
            return;
        }
        EventReporter2.reportWithRequest("passport_auth_one_login_by_ticket", null, null, appSessionResponse, this.request);
    }
}
