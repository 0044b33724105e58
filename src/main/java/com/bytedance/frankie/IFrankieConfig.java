package com.bytedance.frankie;

import android.app.Application;

import java.util.Map;

/**
 * What the host tells Frankie at init. getPatchDirName names both the patch folder and the
 * SharedPreferences file that records the loaded patch.
 */
public interface IFrankieConfig {
    Application getApplication();

    String getAppId();

    String getPatchDirName();

    /**
     * SDK name to version; the "main" entry is the version patches are made for.
     */
    Map<String, String> getSDKVersionMap();

    boolean isMainProcess();
}
