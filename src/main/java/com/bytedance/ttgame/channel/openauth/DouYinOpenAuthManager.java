package com.bytedance.ttgame.channel.openauth;

import android.app.Activity;
import android.content.pm.PackageManager;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;

/**
 * Douyin authorization: the player authorizes the game in the Douyin app. When the app is not on
 * the device the request fails at once.
 */
public class DouYinOpenAuthManager {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    /** Every scope the game may ask for. */
    public static final String ALL_SCOPES = "user_info,friend_relation,video.list";

    public static void openDouYinAuthRequest(Activity activity, ICallback<DouyinAuthResult> callback) {
        DouyinAuthResult result = new DouyinAuthResult();
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            result.gsdkError = DouyinAuthInnerTools.INSTANCE.convert(-1, "Douyin is not installed");
            callback.onFailed(result);
            return;
        }
        Authorization.Request request = getAllDouyinAuthScope();
        activity.startActivity(activity.getPackageManager().getLaunchIntentForPackage(DOUYIN_PACKAGE)
                .putExtra("scope", request.scope).putExtra("state", request.state));
    }

    public static Authorization.Request getAllDouyinAuthScope() {
        Authorization.Request request = new Authorization.Request();
        request.scope = ALL_SCOPES;
        request.state = String.valueOf(System.currentTimeMillis());
        return request;
    }
}
