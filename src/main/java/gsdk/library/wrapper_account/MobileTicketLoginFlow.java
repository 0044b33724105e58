/*
 * Logs in by ticket and optional mobile with a GET request, and reports the outcome as a
 * CancelResponse. newInstance builds the query from buildParams. parseResponse stores the parsed
 * user info in the ticket field, and buildMobileResponse copies it into a successful response or
 * fills in error details instead. onParsed does nothing, so a failed request leaves no parsed
 * state behind.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.MixModeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MobileTicketLoginFlow extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Despite its name, this field holds the UserInfo parsed from the response, not the ticket
     * string.
     */
    private UserInfo ticket;

    @Override
    public void handle(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "d2f636aa84b770147a0d0ac9d47f69d2") != null) {
            return;
        }
        // Works only because createResponse builds a CancelResponse.
        reportMobileLogin((CancelResponse) result);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult createResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "f7ac2699536e64680b3c90ebef3a5bd6");
        return proxy != null ? (BaseResult) proxy.result : buildMobileResponse(success, requestHolder);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onParsed(JSONObject json, JSONObject data) {
    }

    public MobileTicketLoginFlow(Context context, HttpRequest httpRequest, ShareBinder shareBinder) {
        super(context, httpRequest, shareBinder);
    }

    public static MobileTicketLoginFlow newInstance(Context context, String ticket, String mobile, ShareBinder shareBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, ticket, mobile, shareBinder}, null, changeQuickRedirect, true, "08454ef134e0b02c2f7cd8382592f04a");
        if (proxy != null) {
            return (MobileTicketLoginFlow) proxy.result;
        }
        // This is the only flow here that uses GET, so the parameters go in the query.
        return new MobileTicketLoginFlow(context, new HttpRequest.Builder().setUrl(AppConfigBuilder.getMobileLoginByTicketUrl()).addParams(buildParams(ticket, mobile)).buildGet(), shareBinder);
    }

    protected static Map<String, String> buildParams(String ticket, String mobile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ticket, mobile}, null, changeQuickRedirect, true, "0ad30fc505937389b20a12f011b34fca");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // Empty or null ticket and mobile values are left out.
        if (!TextUtils.isEmpty(ticket)) {
            hashMap.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(mobile)) {
            // The mobile is sent encoded by MixModeUtils, and mix_mode "1" is always added, even
            // when both other values are absent.
            hashMap.put("mobile", MixModeUtils.encode(mobile));
        }
        hashMap.put("mix_mode", "1");
        return hashMap;
    }

    protected CancelResponse buildMobileResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "f7ac2699536e64680b3c90ebef3a5bd6");
        if (proxy != null) {
            return (CancelResponse) proxy.result;
        }
        CancelResponse cancelResponse = new CancelResponse(success, 10033);
        if (success) {
            // This is null when the request succeeded but parseResponse never set the field.
            cancelResponse.userInfo = this.ticket;
        } else {
            // On failure the retry count and request name go into errorCode and requestId.
            cancelResponse.errorCode = requestHolder.retryCount;
            cancelResponse.requestId = requestHolder.name;
        }
        return cancelResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "331de105e4ddaa8fcf87e9dab13df8f1") != null) {
            return;
        }
        this.ticket = ResponseParser.ResponseParserBuilder.buildUserInfo(json, data);
    }

    public void reportMobileLogin(CancelResponse cancelResponse) {
        if (PatchProxy.proxy(new Object[]{cancelResponse}, this, changeQuickRedirect, false, "1e6a0bd11b52809369d6bbb12b118a7b") != null) {
            return;
        }
        EventReporter2.reportWithRequest("passport_mobile_login_by_ticket", null, null, cancelResponse, this.request);
    }
}
