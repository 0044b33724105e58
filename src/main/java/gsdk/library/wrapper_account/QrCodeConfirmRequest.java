package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class QrCodeConfirmRequest extends AccountWrapperBase {
    public static ChangeQuickRedirect redirect;
    private VerifyFlagModelA verifyResult;

    public QrCodeConfirmRequest(Context context, HttpRequest httpRequest, BaseTask baseTask) {
        super(context, httpRequest, baseTask);
    }

    /**
     * str is the token, str2 the decision and str3 the CSRF token, all sent as form fields of a
     * POST.
     */
    public static QrCodeConfirmRequest create(Context context, String str, String str2, String str3, SessionBinder sessionBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, str2, str3, sessionBinder}, null, redirect, true, "5b519c8cbe22bbc3c8ac1c7058c3d6b2");
        return proxy != null ? (QrCodeConfirmRequest) proxy.result : new QrCodeConfirmRequest(context, new HttpRequest.Builder().addParam("token", str).addParam("decision", str2).addParam("csrf_token", str3).setUrl(ApiUrls.Passport.getQrCodeConfirmUrl()).buildPost(), sessionBinder);
    }

    @Override
    protected BaseResult buildRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "e6c48b8d08e78edc75015ed0c0d1b0a8");
        if (proxy != null) {
            return (BaseResult) proxy.result;
        }
        // If parseResponse never ran, for example on a failed request, a new result with code
        // 10021 is made. Otherwise the stored one has its success flag overwritten with z, so the
        // call outcome wins over the true set at parse time.
        VerifyFlagModelA result = this.verifyResult;
        if (result == null) {
            result = new VerifyFlagModelA(z, 10021);
        } else {
            result.success = z;
        }
        if (!z) {
            result.errorCode = requestHolder.retryCount;
            result.requestId = requestHolder.name;
        }
        return result;
    }

    @Override
    protected void parseExtras(JSONObject jSONObject, JSONObject jSONObject2) {
    }

    @Override
    protected void parseResponse(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        if (PatchProxy.proxy(new Object[]{jSONObject, jSONObject2}, this, redirect, false, "99aa2170a37e58c041139f219c4b5e3e") != null) {
            return;
        }
        // The response body is not read; reaching this point only records a successful result.
        this.verifyResult = new VerifyFlagModelA(true, 10021);
    }

    @Override
    public void submit(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, redirect, false, "da2aaa0980e9c7f4ac2efb9324e45882") != null) {
            return;
        }
        AccountEventTracker.onEvent("passport_mobile_confirm_qrcode", (String) null, (String) null, baseResult, requestContext);
    }
}
