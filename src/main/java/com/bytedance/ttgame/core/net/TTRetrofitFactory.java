package com.bytedance.ttgame.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * The parameters the SDK's API requests add (@AddCommonParam): the app package, its version code,
 * the environment header when BOE is on, and the current user.
 */
public class TTRetrofitFactory {
    private static volatile String packageName;
    private static volatile String versionCode;
    private static volatile boolean boeEnabled;
    private static volatile String boeHeader;

    public static void init(String packageName, String versionCode, boolean boeEnabled, String boeHeader) {
        TTRetrofitFactory.packageName = packageName;
        TTRetrofitFactory.versionCode = versionCode;
        TTRetrofitFactory.boeEnabled = boeEnabled;
        TTRetrofitFactory.boeHeader = boeHeader;
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("package", packageName);
        params.put("version_code", versionCode);
        if (boeEnabled) {
            params.put("x-tt-env", boeHeader);
        }
        String userId = TTNetUtil.getUserId();
        if (userId != null) {
            params.put("user_id", userId);
        }
        return params;
    }
}
