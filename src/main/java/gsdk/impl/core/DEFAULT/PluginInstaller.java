package gsdk.impl.core.DEFAULT;

import android.content.Context;

import java.io.File;

import gsdk.impl.main.DEFAULT.NetworkUtil;

/**
 * Puts a plugin package, checked against its MD5, under files/plugins/ for the plugin host.
 */
public class PluginInstaller implements ResultProvider {
    private final Context context;
    private PatchResult result = PatchResult.create(false, "no plugin installed", null);

    public PluginInstaller(Context context) {
        this.context = context.getApplicationContext();
    }

    public void install(String packageName, int versionCode, String url, String md5, boolean wifiOnly) {
        if (wifiOnly && !NetworkUtil.isWifi(context)) {
            result = PatchResult.create(false, ErrorMessages.ERROR_MSG_NOT_RUN_ON_4G, null);
            return;
        }
        File apk = new File(context.getFilesDir(), "plugins/" + packageName + "-" + versionCode + ".apk");
        boolean ok = NetworkUtil.download(url, md5, apk);
        result = PatchResult.create(ok, ok ? null : "download failed: " + url, null);
    }

    @Override
    public PatchResult getResult() {
        return result;
    }
}
