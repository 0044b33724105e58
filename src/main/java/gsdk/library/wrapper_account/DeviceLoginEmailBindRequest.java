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

public class DeviceLoginEmailBindRequest extends AccountWrapperBase {
    public static ChangeQuickRedirect redirect;
    /**
     * Raw JSON attached to the result. parseExtras sets it to its second argument and
     * parseResponse to its first, so whichever runs last decides what AccountDetail.json holds.
     */
    private JSONObject responseJson;
    private UserInfo session;

    @Override
    public void submit(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, redirect, false, "a94055c0bf47e2022f9b3516673911f8") != null) {
            return;
        }
        trackResult((AccountDetail) baseResult);
    }

    @Override
    protected BaseResult buildRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "2903f7b8cbf75c8d331085d35cc8c07b");
        if (proxy != null) {
            return (BaseResult) proxy.result;
        }
        return buildEmailRequest(z, requestHolder);
    }

    public DeviceLoginEmailBindRequest(Context context, HttpRequest httpRequest, AccountStatusBinder accountStatusBinder) {
        super(context, httpRequest, accountStatusBinder);
    }

    public static DeviceLoginEmailBindRequest create(Context context, String str, String str2, AccountStatusBinder accountStatusBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, str2, accountStatusBinder}, null, redirect, true, "d19a8fb273b8d09243e059c63960eee5");
        if (proxy != null) {
            return (DeviceLoginEmailBindRequest) proxy.result;
        }
        return new DeviceLoginEmailBindRequest(context, new HttpRequest.Builder().setUrl(ApiUrls.Passport.getDeviceLoginEmailBindUrl()).addParams(buildParams(str, str2)).buildPost(), accountStatusBinder);
    }

    /**
     * Always sends mix_mode=1. Email and password are added only when non-empty, each passed
     * through StringUtils.mixString first. With both empty, the body holds just mix_mode.
     */
    private static Map<String, String> buildParams(String str, String str2) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{str, str2}, null, redirect, true, "969ba34856a820d2d9a6583dc590710f");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("mix_mode", "1");
        if (!TextUtils.isEmpty(str)) {
            hashMap.put("email", StringUtils.mixString(str));
        }
        if (!TextUtils.isEmpty(str2)) {
            hashMap.put("password", StringUtils.mixString(str2));
        }
        return hashMap;
    }

    protected AccountDetail buildEmailRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "2903f7b8cbf75c8d331085d35cc8c07b");
        if (proxy != null) {
            return (AccountDetail) proxy.result;
        }
        // On success the parsed session becomes detailInfo. On failure retryCount is put in
        // errorCode and the holder name in requestId. json is copied in both branches and is null
        // if neither parse method ran.
        AccountDetail accountDetail = new AccountDetail(z, 10045);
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
        if (PatchProxy.proxy(new Object[]{jSONObject, jSONObject2}, this, redirect, false, "6b2b6c799c124749c642b4a7c991ca24") != null) {
            return;
        }
        this.session = ((ResponseParser.Builder) null).buildSession(jSONObject, jSONObject2);
        this.responseJson = jSONObject;
    }

    public void trackResult(AccountDetail accountDetail) {
        if (PatchProxy.proxy(new Object[]{accountDetail}, this, redirect, false, "e9db65849f84c6c8bc47ab649601a708") != null) {
            return;
        }
        // The event name differs from the one used by EmailBindRequest, so the two bind flows are
        // logged separately.
        AccountEventTracker.onEvent("passport_bind_email_for_device_login", (String) null, (String) null, accountDetail, requestContext);
    }
}
