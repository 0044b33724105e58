/*
 * Supplies the app values that push registration needs. The app id and channel come from the main
 * module's SdkConfig, found through ModuleManager; the name and versions come from the package
 * manager. Each call looks these up again, with nothing cached. A missing service, config or
 * package yields 0 or an empty string.
 */
package gsdk.impl.push.DEFAULT;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;

/**
 * The app values push registers with: app id and channel from the SDK config, name and versions
 * from the package.
 */
public class AppInfoProvider {
    private final Context context;

    public AppInfoProvider(Context context) {
        this.context = context;
    }

    public int getAid() {
        SdkConfig config = sdkConfig();
        try {
            // A missing config, a null id, a non-numeric value such as "abc", or a value beyond
            // int range all end as 0.
            return config == null || config.appId == null ? 0 : Integer.parseInt(config.appId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String getAppName() {
        // String.valueOf turns the CharSequence label into text; loadLabel falls back to the
        // package name when no label is set.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The build being updated to is the installed one. */
    public int getUpdateVersionCode() {
        return getVersionCode();
    }

    public String getChannel() {
        SdkConfig config = sdkConfig();
        return config == null ? "" : config.channel;
    }

    private PackageInfo packageInfo() {
        try {
            // Flags 0 requests only the basic fields, which are all versionName and versionCode
            // need.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static SdkConfig sdkConfig() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        return main == null ? null : main.getSdkConfig();
    }
}
