/*
 * Requests a related-login QR code for a given URL and reports the result as an AuthCodeResponse.
 * newInstance posts the URL as its only parameter. parseResponse maps the status, qrcode and token
 * fields of data onto the shared response. buildQrcodeResponse reuses that object or creates a new
 * one, sets its success flag, and adds error details on failure.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QrcodeLoginFlow extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and shared. A value left by an earlier parseResponse is reused by later
     * buildQrcodeResponse calls on the same instance.
     */
    AuthCodeResponse response;

    @Override
    public void handle(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "664fa51b85825ae1c40a7d1abbe60aee") != null) {
            return;
        }
        // Relies on createResponse returning an AuthCodeResponse.
        reportQrcode((AuthCodeResponse) result);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult createResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "d8a3256c2f0701e24fa4d9e83fe199b1");
        return proxy != null ? (BaseResult) proxy.result : buildQrcodeResponse(success, requestHolder);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onParsed(JSONObject json, JSONObject data) {
    }

    /**
     * Private, so newInstance is the only way to build this flow.
     */
    private QrcodeLoginFlow(Context context, HttpRequest httpRequest, WalletBinder walletBinder) {
        super(context, httpRequest, walletBinder);
    }

    public static QrcodeLoginFlow newInstance(Context context, String url, WalletBinder walletBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, url, walletBinder}, null, changeQuickRedirect, true, "a0cb5ed048196d407bbcdb6efc1d74cb");
        if (proxy != null) {
            return (QrcodeLoginFlow) proxy.result;
        }
        return new QrcodeLoginFlow(context, new HttpRequest.Builder().setUrl(AppConfigBuilder.getRelatedLoginQrcodeUrl()).addParams(buildQueryParams(url)).buildPost(), walletBinder);
    }

    protected static Map<String, String> buildQueryParams(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, "c6ec8b8653dadad653a32ffccbc6125b");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // The url is sent as given, even when it is null.
        hashMap.put("url", url);
        return hashMap;
    }

    protected AuthCodeResponse buildQrcodeResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "d8a3256c2f0701e24fa4d9e83fe199b1");
        if (proxy != null) {
            return (AuthCodeResponse) proxy.result;
        }
        // onParsed does nothing here, so after a failure the response is either a fresh one or one
        // left by an earlier success with its flag reset.
        AuthCodeResponse authCodeResponse = this.response;
        if (authCodeResponse == null) {
            authCodeResponse = new AuthCodeResponse(success, 1030);
        } else {
            authCodeResponse.success = success;
        }
        if (!success) {
            // On failure the retry count and request name go into errorCode and requestId.
            authCodeResponse.errorCode = requestHolder.retryCount;
            authCodeResponse.requestId = requestHolder.name;
        }
        return authCodeResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "5c71c520af169f8cf4df706c037ef331") != null) {
            return;
        }
        this.response = new AuthCodeResponse(true, 1030);
        // The fields are stored under different names: status goes to code, qrcode to redirectUri,
        // and token to state. A missing key yields "" from optString.
        this.response.code = data.optString("status");
        this.response.redirectUri = data.optString("qrcode");
        this.response.state = data.optString("token");
    }

    public void reportQrcode(AuthCodeResponse authCodeResponse) {
        if (PatchProxy.proxy(new Object[]{authCodeResponse}, this, changeQuickRedirect, false, "6798fed642300582c44e77de98f0beda") != null) {
            return;
        }
        // The inherited request is reported along with the QR-code result.
        EventReporter2.reportWithRequest("passport_related_login_get_qrcode", null, null, authCodeResponse, this.request);
    }
}
