/*
 * Answers the SDK's config queries from several sources: build info for versions, the internal
 * main service for the device id, the package manager for the install time, and shared preferences
 * for the GM patch version. Login id, UI flag, environment header and access token are held in
 * memory only, so they reset with the process.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.pm.PackageManager;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import gsdk.library.tt_sdk_account_api.SdkBuildInfo;
import java.util.UUID;

public class GameSdkConfigService implements IGameSdkConfigService {
    /**
     * These fields are volatile so a value set on one thread is seen by readers on another; they
     * start as "", 0, "prod" and "".
     */
    private volatile String loginId = "";
    private volatile int uiFlag;
    private volatile String boeHeader = "prod";
    private volatile String accessToken = "";

    @Override
    public String getSdkVersion() {
        return SdkBuildInfo.VERSION_NAME;
    }

    /** This build is of one region only, so both flavors report its version. */
    @Override
    public String getGlobalSdkVersion() {
        return SdkBuildInfo.VERSION_NAME;
    }

    /** The device id from device registration; empty before it. */
    @Override
    public String getUniqueId() {
        // Looks the service up through ModuleManager on every call instead of caching it.
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId();
    }

    /** The app's first install time. */
    @Override
    public String getUserCreateTime() {
        Context context = SdkCoreData.getInstance().getAppContext();
        try {
            // firstInstallTime is epoch milliseconds, returned as a decimal string.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found; the empty string covers the checked
            // exception.
            return "";
        }
    }

    @Override
    public void setGMPatchVersion(String version) {
        // The version is written under "gm_patch_version" in the app context's preferences, which
        // the getter below reads back.
        SpUtil.setSharedPreferences("gm_patch_version", version, SdkCoreData.getInstance().getAppContext());
    }

    /** Read from the preferences each time, so a version stored after init is seen. */
    @Override
    public String getGMPatchVersion() {
        return SpUtil.getSharedPreferences("gm_patch_version", SdkCoreData.getInstance().getAppContext());
    }

    @Override
    public void setLoginId() {
        // Each call makes a new random UUID, so two calls never share an id and the previous one
        // is lost.
        loginId = UUID.randomUUID().toString();
    }

    @Override
    public String getLoginId() {
        return loginId;
    }

    @Override
    public void setUiFlag(int flag) {
        uiFlag = flag;
    }

    @Override
    public void setBoeHeader(String boeHeader) {
        this.boeHeader = boeHeader;
    }

    @Override
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }
}
