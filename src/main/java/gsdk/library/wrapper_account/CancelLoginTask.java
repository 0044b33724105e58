/*
 * POSTs the given token to the cancel-login URL and reports the outcome as the
 * passport_cancel_login event. onInfoRestored fills userInfo and extras from the response, and
 * onInfoLoaded keeps only its second argument as extras. buildResult wraps these in a
 * VerifyResultModel and attaches the user info only when the request succeeded. handleResult casts
 * its argument to VerifyResultModel before reporting it.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 携带 token 发起 cancel login 请求
 */
public class CancelLoginTask extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Package-private and set only by onInfoRestored, so a success without a restored response
     * carries null user info.
     */
    UserInfo userInfo;
    private JSONObject extras;

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "f118eb74940bb25eb28ad5f2e9fab585") != null) {
            return;
        }
        sendCancelLogin((VerifyResultModel) result);
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "434ed40f1446800beda4d2d253fbdc33");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        return buildResult(success, holder);
    }

    public CancelLoginTask(Context context, HttpRequest request, CacheBinder evtSink) {
        super(context, request, evtSink);
    }

    public static CancelLoginTask create(Context context, String token, CacheBinder evtSink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, token, evtSink}, null, changeQuickRedirect, true, "2b65b111039145a1719e069dac33a8b5");
        if (proxyResult != null) {
            return (CancelLoginTask) proxyResult.result;
        }
        // The token is sent as a parameter named token; create does not check it for null or
        // empty.
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(AppConfig.Urls.cancelLoginUrl())
                .addParam("token", token)
                .buildPost();
        return new CancelLoginTask(context, request, evtSink);
    }

    protected VerifyResultModel buildResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "434ed40f1446800beda4d2d253fbdc33");
        if (proxyResult != null) {
            return (VerifyResultModel) proxyResult.result;
        }
        VerifyResultModel result = new VerifyResultModel(success,
                1032);
        // On success only userInfo is copied. On failure holder.retryCount goes to errorCode and
        // holder.name goes to requestId instead.
        if (success) {
            result.userInfo = userInfo;
        } else {
            result.errorCode = holder.retryCount;
            result.requestId = holder.name;
        }
        // This is assigned in both branches, so the last loaded or restored extra JSON also
        // travels with failures.
        result.json = extras;
        return result;
    }

    @Override
    protected void onInfoLoaded(JSONObject ext, JSONObject json) {
        // This keeps the second argument, named json here, while onInfoRestored keeps its first
        // argument, ext.
        extras = json;
    }

    @Override
    protected void onInfoRestored(JSONObject ext, JSONObject json) throws Exception {
        if (PatchProxy.proxy(new Object[]{ext, json}, this, changeQuickRedirect, false, "2808b093019e6ee8190627309e8fca3e") != null) {
            return;
        }
        userInfo = ((ResponseParser.UserInfoParser) null).parseUserInfo(ext, json);
        extras = ext;
    }

    public void sendCancelLogin(VerifyResultModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "f12fc971a4a07539c4f5f43961116c60") != null) {
            return;
        }
        EventReporter2.report("passport_cancel_login", null, null, result, eventSink);
    }
}
