/*
 * Handles "patch" events. It reads url and md5 from the event's JSON params, passes them to the
 * PatchManager set through setPatcher, and reports success or failure from the manager's
 * PatchResult.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

import gsdk.impl.main.DEFAULT.PatchManager;

/**
 * 补丁事件处理器
 */
public class PatchHandler extends BaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String urlKey = "url";
    private static final String md5Key = "md5";

    private PatchManager patcher;

    @Override
    public boolean handle(Event e) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "55def814bf03a73b26688387dbdc4325");
        if (result != null) {
            return (Boolean) result.result;
        }
        JSONObject json = new JSONObject(e.getParams());
        // Returning false while no patcher is set leaves the event unconsumed, so the dispatcher
        // moves on to the next handler. This check comes before preCheck.
        if (patcher == null)
            return false;

        if (preCheck(json, e))
            return true;

        // optString yields "" for a missing key, so load can receive empty strings.
        String url = json.optString(urlKey);
        String md5 = json.optString(md5Key);

        patcher.load(url, md5);
        PatchResult r = patcher.getResult();
        if (r.getSuccess())
            reportSuccess(e);
        else
            reportFailure(r.getMessage(), r.getExtras(), e);

        return true;
    }

    public void setPatcher(PatchManager patcher) {
        this.patcher = patcher;
    }

    @Override
    public String getTypeName() {
        return "patch";
    }
}
