/*
 * Handles "route" events. It passes the schema string from the params to the RouteManager set
 * through setRouter and reports the result that manager records.
 */
package gsdk.impl.core.DEFAULT;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 路由事件处理器
 */
public class RouteHandler extends BaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String schemaKey = "schema";

    private RouteManager router = null;

    @Override
    public boolean handle(Event e) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "0ae0811244e4df2d62b3e3f818d8d89f");
        if (result != null) {
            return (Boolean) result.result;
        }
        JSONObject json = new JSONObject(e.getParams());
        String schema = json.optString(schemaKey);
        // optString returns "" for a missing key, so absent and empty schemas both land here. This
        // failure is reported and consumed even when no router is set.
        if (TextUtils.isEmpty(schema)) {
            reportFailure("路由scheme为空", e);
            return true;
        }

        RouteManager router = this.router;
        if (router != null) {
            router.route(schema);
            PatchResult r = this.router.getResult();
            if (r.getSuccess())
                reportSuccess(e);
            else
                reportFailure(r.getMessage(), r.getExtras(), e);

            return true;
        }

        // Reached only with a non-empty schema and no router, which leaves the event for the next
        // handler.
        return false;
    }

    public void setRouter(RouteManager router) {
        this.router = router;
    }

    @Override
    public String getTypeName() {
        return "route";
    }
}
