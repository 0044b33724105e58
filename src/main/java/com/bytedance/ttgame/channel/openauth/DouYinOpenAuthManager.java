/*
 * Runs one Douyin authorization round trip. openDouYinAuthRequest builds an API from the config's
 * client key, checks that the app is installed, stores the game's callback in a static field and
 * requests every scope. The Douyin app then opens DouYinEntryActivity, whose handleIntent builds a
 * fresh API and feeds the answer to the shared event handler. The handler hands the result to the
 * stored callback once and then clears it.
 */
package com.bytedance.ttgame.channel.openauth;

import android.app.Activity;
import android.content.Intent;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;

/**
 * Douyin authorization: the player authorizes the game in the Douyin app, with the client key of
 * the config ("douyin_client_key"). The app answers to DouYinEntryActivity, which hands the answer
 * back here; the game's callback gets the auth code or the error.
 */
public class DouYinOpenAuthManager {
    /** Every scope the game may ask for. */
    public static final String ALL_SCOPES = "user_info,friend_relation,video.list";
    /**
     * Holds one pending request at a time: a new request replaces an unanswered one's callback,
     * which is then never called.
     */
    private static ICallback<DouyinAuthResult> pendingCallback;

    private static DouYinOpenApi createApi(Activity activity) {
        SdkConfig config = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        // A missing config or key gives a null key; the null fallback keeps an absent key from
        // becoming an empty string.
        String clientKey = config == null ? null : config.rawConfig.optString("douyin_client_key", null);
        return DouYinOpenApiFactory.createDouYinLite(activity, new DouYinOpenConfig(clientKey));
    }

    public static void openDouYinAuthRequest(Activity activity, ICallback<DouyinAuthResult> callback) {
        DouyinAuthResult result = new DouyinAuthResult();
        DouYinOpenApi api = createApi(activity);
        // When no API object is returned, the failure carries 10003 and the callback is not
        // stored.
        if (api == null) {
            result.gsdkError = DouyinAuthInnerTools.INSTANCE.convert(10003, "no douyin_client_key in the config");
            callback.onFailed(result);
            return;
        }
        // A missing Douyin app fails with -1, again without storing the callback.
        if (!api.isAppInstalled()) {
            result.gsdkError = DouyinAuthInnerTools.INSTANCE.convert(-1, "Douyin is not installed");
            callback.onFailed(result);
            return;
        }
        Authorization.Request request = getAllDouyinAuthScope();
        // Names the entry screen the Douyin app answers to, which routes the answer back to
        // handleIntent.
        request.callerLocalEntry = DouYinEntryActivity.class.getName();
        // The callback is stored before authorize, so an answer arriving at any later time finds
        // it.
        pendingCallback = callback;
        api.authorize(request);
    }

    public static Authorization.Request getAllDouyinAuthScope() {
        Authorization.Request request = new Authorization.Request();
        request.scope = ALL_SCOPES;
        // The state is just the request time in milliseconds as text; onResp does not compare it.
        request.state = String.valueOf(System.currentTimeMillis());
        return request;
    }

    /** The Douyin app's answer, as DouYinEntryActivity received it. */
    static void handleIntent(Activity entry, Intent intent) {
        // No API is kept from the request, so a new one is built from the same config to decode
        // the answer.
        DouYinOpenApi api = createApi(entry);
        if (api != null) {
            api.handleIntent(intent, EVENT_HANDLER);
        }
    }

    private static final IApiEventHandler EVENT_HANDLER = new IApiEventHandler() {
        @Override
        public void onReq(BaseReq req) {
        }

        @Override
        public void onResp(BaseResp resp) {
            ICallback<DouyinAuthResult> callback = pendingCallback;
            // An answer with no pending callback, or of another response type, is ignored, so a
            // repeated answer is dropped.
            if (callback == null || !(resp instanceof Authorization.Response)) {
                return;
            }
            // Cleared before calling back, so a callback that starts a new request isn't wiped
            // afterwards.
            pendingCallback = null;
            DouyinAuthResult result = new DouyinAuthResult();
            // The error is converted for every answer, so a success result also carries the
            // converted code.
            result.gsdkError = DouyinAuthInnerTools.INSTANCE.convert(resp.errorCode, resp.errorMsg);
            if (resp.isSuccess()) {
                // The auth code and granted permissions are filled in only on success.
                result.authCode = ((Authorization.Response) resp).authCode;
                result.grantedPermissions = ((Authorization.Response) resp).grantedPermissions;
                callback.onSuccess(result);
            } else {
                callback.onFailed(result);
            }
        }
    };
}
