package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EmailBindRequest extends AccountWrapperBase {
    public static ChangeQuickRedirect redirect;
    /**
     * Set by parseExtras to its second argument and by parseResponse to its first. The later call
     * wins, and the value ends up in AccountDetail.json.
     */
    private JSONObject responseJson;
    private UserInfo session;

    @Override
    public void submit(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, redirect, false, "06a89dff34d7fee16d6b605a4f809158") != null) {
            return;
        }
        trackResult((AccountDetail) baseResult);
    }

    @Override
    protected BaseResult buildRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "d61a84c9f3e45032af24cc27b481c1c3");
        if (proxy != null) {
            return (BaseResult) proxy.result;
        }
        return buildEmailRequest(z, requestHolder);
    }

    public EmailBindRequest(Context context, HttpRequest httpRequest, AccountInfoBinder accountInfoBinder) {
        super(context, httpRequest, accountInfoBinder);
    }

    /**
     * str is the email and str2 the verification code. The request is a form POST built from
     * buildParams.
     */
    public static EmailBindRequest create(Context context, String str, String str2, AccountInfoBinder accountInfoBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, str2, accountInfoBinder}, null, redirect, true, "bb7609886f07ddb1a0220b2fc3f89068");
        return proxy != null ? (EmailBindRequest) proxy.result : new EmailBindRequest(context, new HttpRequest.Builder().setUrl(ApiUrls.Passport.getEmailBindUrl()).addParams(buildParams(str, str2)).buildPost(), accountInfoBinder);
    }

    /**
     * Same shape as the device-login variant, but the second value is sent as code instead of
     * password. mix_mode=1 is always sent, and email and code only when non-empty, each run
     * through StringUtils.mixString.
     */
    private static Map<String, String> buildParams(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, redirect, true, "27f8f433c4d88999abcc7b96aac6da3b");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("mix_mode", "1");
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("email", StringUtils.mixString(str));
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("code", StringUtils.mixString(str2));
        }
        return hashMap;
    }

    /**
     * Code 10040 marks this flow. Success copies the parsed session into detailInfo, and failure
     * copies retryCount into errorCode and the holder name into requestId. json is set either way
     * and is null if no parse method ran.
     */
    protected AccountDetail buildEmailRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "d61a84c9f3e45032af24cc27b481c1c3");
        if (proxy != null) {
            return (AccountDetail) proxy.result;
        }
        AccountDetail accountDetail = new AccountDetail(z, 10040);
        if (z) {
            accountDetail.detailInfo = this.session;
        } else {
            accountDetail.errorCode = requestHolder.retryCount;
            accountDetail.requestId = requestHolder.name;
        }
        accountDetail.json = this.responseJson;
        return accountDetail;
    }

    @Override
    protected void parseExtras(JSONObject jSONObject, JSONObject jSONObject2) {
        this.responseJson = jSONObject2;
    }

    @Override
    protected void parseResponse(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        if (PatchProxy.proxy(new Object[]{jSONObject, jSONObject2}, this, redirect, false, "e0bc8ae8a5e87ea749e80c5f303d5ad3") != null) {
            return;
        }
        this.session = ((ResponseParser.Builder) null).buildSession(jSONObject, jSONObject2);
        this.responseJson = jSONObject;
    }

    public void trackResult(AccountDetail accountDetail) {
        if (PatchProxy.proxy(new Object[]{accountDetail}, this, redirect, false, "f786d8e961f7c8f89383c55216c9801d") != null) {
            return;
        }
        AccountEventTracker.onEvent("passport_email_bind", (String) null, (String) null, accountDetail, requestContext);
    }
}
