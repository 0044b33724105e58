/*
 * Builds a POST request to the bind-visitor-account URL, turns the outcome into a VerifyFlagModelB
 * and reports it to the event sink as the passport_user_bind_visitor_account event. onInfoLoaded
 * and onInfoRestored only keep the extra JSON. buildResult later attaches that JSON to the result,
 * so one of them must run before createResult or the JSON is null. createResult delegates to
 * buildResult, and handleResult casts its argument to VerifyFlagModelB before reporting it. Most
 * methods first hand their call to PatchProxy and return the patch's value when that is non-null.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 绑定账号
 */
public class BindVisitorAccountTask extends AccountWrapperBase {

    /**
     * Static, so one value serves the PatchProxy checks of all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private JSONObject extras;

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "c3937b45af3695315322ec390e4ba11d") != null) {
            return;
        }
        sendBindRequest((VerifyFlagModelB) result);
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, because PatchProxy takes its
        // arguments as an Object array.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "d0722e2133662ab501dcef6f0a78d202");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        return buildResult(success, holder);
    }

    public BindVisitorAccountTask(Context context, HttpRequest request, PaymentBinder evtSink) {
        super(context, request, evtSink);
    }

    public static BindVisitorAccountTask create(Context context, PaymentBinder evtSink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, evtSink}, null, changeQuickRedirect, true, "74daae4d75b19b6b08f1466a17fe915c");
        if (proxyResult != null) {
            return (BindVisitorAccountTask) proxyResult.result;
        }
        HttpRequest request = new HttpRequest.Builder().setUrl(AppConfig.Urls.bindVisitorAccountUrl()).buildPost();
        return new BindVisitorAccountTask(context, request, evtSink);
    }

    protected VerifyFlagModelB buildResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "d0722e2133662ab501dcef6f0a78d202");
        if (proxyResult != null) {
            return (VerifyFlagModelB) proxyResult.result;
        }
        // A new model is built on every call. On failure errorCode takes holder.retryCount and
        // requestId takes holder.name; on success both keep whatever the constructor sets.
        VerifyFlagModelB result = new VerifyFlagModelB(success, 10043);
        if (!success) {
            result.errorCode = holder.retryCount;
            result.requestId = holder.name;
        }
        // This is set on success and failure alike, so a failed request still carries the extra
        // JSON of the last loaded or restored response, or null if none came.
        result.json = extras;
        return result;
    }

    @Override
    protected void onInfoLoaded(JSONObject json, JSONObject ext) {
        extras = ext;
    }

    @Override
    protected void onInfoRestored(JSONObject ext, JSONObject json) throws Exception {
        extras = ext;
    }

    public void sendBindRequest(VerifyFlagModelB result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "50ab634056d76edc2d04dcb77e95cf02") != null) {
            return;
        }
        EventReporter2.report("passport_user_bind_visitor_account", null, null, result, eventSink);
    }
}
