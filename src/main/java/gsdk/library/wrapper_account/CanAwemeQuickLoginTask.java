/*
 * Sends a GET to the can-aweme-quick-login URL and reports whether quick login is available as the
 * passport_can_aweme_quick_login event. The result field is the state the callbacks share.
 * onInfoRestored builds a success model whose success2 comes from the response's
 * can_aweme_quick_login flag, and onInfoLoaded builds a failed one. buildResult reuses whichever
 * model exists and overwrites only its success flag, and handleResult then reports that model.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 查询是否可用 aweme 快捷登录
 */
public class CanAwemeQuickLoginTask extends AccountWrapperBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The model prepared by the info callbacks. It stays null until one of them runs, in which
     * case buildResult makes a fresh model without any JSON.
     */
    private VerifySuccessModel result;

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "98f8a39effeb28f194eebda8c2e7b011") != null) {
            return;
        }
        sendQuickLoginCheck((VerifySuccessModel) result);
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "bd0c2f77ab00113b18a2de31dcb52c9b");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        return buildResult(success, holder);
    }

    public CanAwemeQuickLoginTask(Context context, HttpRequest request, ReportBinder evtSink) {
        super(context, request, evtSink);
    }

    public static CanAwemeQuickLoginTask create(Context context, ReportBinder evtSink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, evtSink}, null, changeQuickRedirect, true, "d47c1b12552444b7c4398d5f1bd6e4b5");
        if (proxyResult != null) {
            return (CanAwemeQuickLoginTask) proxyResult.result;
        }
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(AppConfig.Urls.canAwemeQuickLoginUrl())
                .buildGet();
        return new CanAwemeQuickLoginTask(context, request, evtSink);
    }

    protected VerifySuccessModel buildResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "bd0c2f77ab00113b18a2de31dcb52c9b");
        if (proxyResult != null) {
            return (VerifySuccessModel) proxyResult.result;
        }
        // Reusing the stored model keeps success2 and json from the callback. For example, a
        // restored response with can_aweme_quick_login true and a failed request gives
        // success=false and success2=true, plus the holder's error fields.
        VerifySuccessModel result = this.result;
        if (result == null) {
            result = new VerifySuccessModel(success, 10038);
        } else {
            result.success = success;
        }
        if (!success) {
            result.errorCode = holder.retryCount;
            result.requestId = holder.name;
        }
        return result;
    }

    @Override
    protected void onInfoLoaded(JSONObject json, JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{json, extra}, this, changeQuickRedirect, false, "fa4cca4ef7008e0cae539aceacfac4fb") != null) {
            return;
        }
        // This starts as a failure with success2 left at the constructor's value, so only
        // onInfoRestored can mark quick login as available.
        result = new VerifySuccessModel(false, 10038);
        result.json = extra;
    }

    @Override
    protected void onInfoRestored(JSONObject extra, JSONObject json) throws Exception {
        if (PatchProxy.proxy(new Object[]{extra, json}, this, changeQuickRedirect, false, "dc1eadd5a5e997d27c752d34c3c4caa6") != null) {
            return;
        }
        result = new VerifySuccessModel(true, 10038);
        // optBoolean yields false when the key is missing, so absent data reads as unavailable.
        result.success2 = json.optBoolean("can_aweme_quick_login");
        result.json = extra;
    }

    public void sendQuickLoginCheck(VerifySuccessModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "62b0813d2875e5ddba6d0d5df853a600") != null) {
            return;
        }
        EventReporter2.report("passport_can_aweme_quick_login", null, null, result, eventSink);
    }
}
