/*
 * POSTs a cancel-do request with a type parameter and reports the result as the passport_cancel_do
 * event. No response data is read: both info callbacks are empty. The VerifyStatusModel from
 * buildResult therefore holds only the success flag, the constant 10008 and, on failure, the
 * holder's error fields. The constructor is private, so instances come from create, and
 * handleResult casts its argument to VerifyStatusModel.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 发起 cancel do 请求，type 为 "1" 或 "0"
 */
public class CancelOperationTask extends AccountWrapperBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "8480a427b735f29a3031efb7782a15ea") != null) {
            return;
        }
        sendCancel((VerifyStatusModel) result);
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "e694e27f99fab8f588cd8c107c9cb66a");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        return buildResult(success, holder);
    }

    private CancelOperationTask(Context context, HttpRequest request, NetworkBinder evtSink) {
        super(context, request, evtSink);
    }

    /**
     * The boolean is boxed as a Byte, 1 for true, to fit PatchProxy's Object argument array.
     */
    public static CancelOperationTask create(Context context, boolean type, NetworkBinder evtSink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, new Byte(type ? (byte) 1 : (byte) 0), evtSink}, null, changeQuickRedirect, true, "e345b7b0a26a372fb29f717927a70f85");
        if (proxyResult != null) {
            return (CancelOperationTask) proxyResult.result;
        }
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(AppConfig.Urls.cancelDoUrl())
                .addParam("type", type ? "1" : "0")
                .buildPost();
        return new CancelOperationTask(context, request, evtSink);
    }

    protected VerifyStatusModel buildResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "e694e27f99fab8f588cd8c107c9cb66a");
        if (proxyResult != null) {
            return (VerifyStatusModel) proxyResult.result;
        }
        // A fresh model is built on every call, so nothing from an earlier request carries over.
        VerifyStatusModel result = new VerifyStatusModel(
                success, 10008);
        if (!success) {
            result.errorCode = holder.retryCount;
            result.requestId = holder.name;
        }
        return result;
    }

    /**
     * Empty, like onInfoRestored, so nothing in the response body affects what is reported.
     */
    @Override
    protected void onInfoLoaded(JSONObject json, JSONObject extra) {
    }

    @Override
    protected void onInfoRestored(JSONObject extra, JSONObject json) throws Exception {
    }

    public void sendCancel(VerifyStatusModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "e8a0b10cbc0f3370825bd407da617d62") != null) {
            return;
        }
        // The event name is fixed, the two middle arguments are always null, and eventSink is the
        // sink passed to create.
        EventReporter2.report("passport_cancel_do", null, null, result, eventSink);
    }
}
