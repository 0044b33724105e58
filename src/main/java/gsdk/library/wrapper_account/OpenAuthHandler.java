/*
 * Contract for an authorization client covering authorization and auth activities, sharing, checks
 * for install, login and version support, error code resolution, and handling of returned URLs and
 * intents; the factory supplies the implementation.
 */
package gsdk.library.wrapper_account;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.account.common.api.BDApiEventHandler;

public interface OpenAuthHandler {
    boolean authorize(AuthListener listener, String scopesExtra, String stateExtra, String appKey);

    <T extends Activity> boolean startAuthActivity(Class<T> activityClass, AuthListener listener);

    boolean isVersionSupported(String flag, String minVersion, int desiredVersion);

    boolean shareContent(String shareName, String authCode, String packageName, Authorization.AuthRequest request);

    boolean startAuth(String scopesExtra, AuthListener listener, AuthCallback2 callback);

    boolean isAppInstalled(String flag);

    boolean isLoggedIn(String flag);

    boolean handleUrl(String url, String appId);

    /**
     * The only method here that returns int rather than boolean.
     */
    int resolveErrorCode(String flag, String authCode);

    boolean handleIntent(Intent intent, BDApiEventHandler handler);

}
