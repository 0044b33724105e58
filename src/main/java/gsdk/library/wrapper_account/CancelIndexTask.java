/*
 * Fetches the account cancellation index by GET and reports it as the passport_cancel_index event.
 * onInfoRestored parses the response into the indexResult field: has_mobile, identified, protocol,
 * an optional audit_status and the text of each conditions entry. buildResult reuses that model,
 * replacing only its success flag and adding the holder's error fields on failure. onInfoLoaded
 * does nothing, so when no response was restored a bare model is built. The constructor is
 * private, so instances come from create.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注销 详情页
 */
public class CancelIndexTask extends AccountWrapperBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The parsed response, kept between onInfoRestored and buildResult. It stays null if no
     * response was restored.
     */
    private VerifyDetailModel indexResult;

    @Override
    public void handleResult(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "4b01d7ee5271af90cbeaf540365aa848") != null) {
            return;
        }
        sendIndex((VerifyDetailModel) result);
    }

    @Override
    protected BaseResult createResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "af542a9fa48fc3015b5688f5e86edc01");
        if (proxyResult != null) {
            return (BaseResult) proxyResult.result;
        }
        return buildResult(success, holder);
    }

    private CancelIndexTask(Context context, HttpRequest request, CancelIndexCallback evtSink) {
        super(context, request, evtSink);
    }

    public static CancelIndexTask create(Context context, CancelIndexCallback evtSink) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, evtSink}, null, changeQuickRedirect, true, "08817970f81166fe6678ccc69347b30a");
        if (proxyResult != null) {
            return (CancelIndexTask) proxyResult.result;
        }
        HttpRequest request = new HttpRequest.Builder()
                .setUrl(AppConfig.Urls.cancelIndexUrl())
                .buildGet();
        return new CancelIndexTask(context, request, evtSink);
    }

    protected VerifyDetailModel buildResult(boolean success, RequestHolder holder) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "af542a9fa48fc3015b5688f5e86edc01");
        if (proxyResult != null) {
            return (VerifyDetailModel) proxyResult.result;
        }
        VerifyDetailModel result = indexResult;
        if (result == null) {
            result = new VerifyDetailModel(success, 10009);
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
    }

    @Override
    protected void onInfoRestored(JSONObject extra, JSONObject json) throws Exception {
        if (PatchProxy.proxy(new Object[]{extra, json}, this, changeQuickRedirect, false, "386831fc970d4ffe7fc0ef615f278173") != null) {
            return;
        }
        // The model is built with success false; buildResult overwrites that flag with the request
        // outcome.
        indexResult = new VerifyDetailModel(false, 10009);
        indexResult.extra = json;
        indexResult.enabled = json.optBoolean("has_mobile");
        indexResult.finished = json.optBoolean("identified");
        // optInt returns 0 when protocol is missing or not numeric.
        indexResult.retryCount = json.optInt("protocol");
        // The flag is assigned only when the key exists, so a missing audit_status keeps the
        // constructor's value instead of forcing false.
        if (json.has("audit_status")) {
            indexResult.flag = json.optBoolean("audit_status");
        }
        JSONArray array = json.optJSONArray("conditions");
        // Without a conditions array, entries is never assigned and keeps its constructor value.
        // An empty array instead gives an empty list.
        if (array != null) {
            indexResult.entries = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                VerifyDetailModel.VerifyEntry entry = new VerifyDetailModel.VerifyEntry();
                // A non-object element still adds an entry, with its text unset, so entries keeps
                // the array's length and order. For example, three elements with the second null
                // give three entries.
                if (object != null) {
                    entry.text = object.optString("text");
                }
                indexResult.entries.add(entry);
            }
        }
    }

    public void sendIndex(VerifyDetailModel result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "933ed5a0968e152f45a431ac552b74d5") != null) {
            return;
        }
        EventReporter2.report("passport_cancel_index", null, null, result, eventSink);
    }
}
