/*
 * Holds process-wide app id, app secret and token in static fields that start as empty strings.
 * Each getter returns whatever the last setter stored, including null, with no checks or
 * synchronization.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public final class ConfigHolder {
    public static ChangeQuickRedirect quickRedirect;
    private static String appId = "";
    private static String appSecret = "";
    private static String token = "";

    public static String getToken() {
        return token;
    }

    public static void setToken(String token) {
        ConfigHolder.token = token;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setAppId(String appId) {
        ConfigHolder.appId = appId;
    }

    public static String getAppSecret() {
        return appSecret;
    }

    public static void setAppSecret(String appSecret) {
        ConfigHolder.appSecret = appSecret;
    }

}
