/*
 * Handles "plugin" events. It reads package name, version code, url, md5 and a wifi-only flag from
 * the JSON params, calls the PluginInstaller set through setInstaller, and reports the outcome
 * from its PatchResult.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

/**
 * 插件事件处理器
 */
public class PluginHandler extends BaseHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String packageNameKey = "packageName";
    private static final String versionCodeKey = "versionCode";
    private static final String urlKey = "url";
    private static final String md5Key = "md5";
    private static final String wifiOnlyKey = "wifiOnly";

    private PluginInstaller installer;

    @Override
    public boolean handle(Event e) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "0c678c351a58e0804dc40df207a9fc34");
        if (result != null) {
            return (Boolean) result.result;
        }
        JSONObject json = new JSONObject(e.getParams());
        // Without an installer the event is left unconsumed (false), so the next handler in the
        // chain can take it. Malformed params have already thrown from the JSONObject constructor
        // above.
        if (installer == null)
            return false;

        String packageName = json.optString(packageNameKey);
        // Missing keys fall back to the org.json defaults: 0 for versionCode, "" for the text
        // fields and false for wifiOnly. For example, params {"url":"u"} install with package ""
        // and version 0.
        int versionCode = json.optInt(versionCodeKey);
        String url = json.optString(urlKey);
        String md5 = json.optString(md5Key);
        boolean wifiOnly = json.optBoolean(wifiOnlyKey, false);
        installer.install(packageName, versionCode, url, md5, wifiOnly);

        PatchResult r = installer.getResult();
        if (r.getSuccess())
            reportSuccess(e);
        else
            reportFailure(r.getMessage(), r.getExtras(), e);

        return true;
    }

    public void setInstaller(PluginInstaller installer) {
        this.installer = installer;
    }

    @Override
    public String getTypeName() {
        return "plugin";
    }
}
