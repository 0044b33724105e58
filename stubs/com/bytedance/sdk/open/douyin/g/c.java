// Stand-in for the Douyin OpenSDK (not served by any registry): its API for the Douyin Lite app
// (shaded name). Requests go to the app's screens by Intent; the app's answers come back to the
// game's entry screen, which passes its Intent to handleIntent.
package com.bytedance.sdk.open.douyin.g;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.bytedance.sdk.open.douyin.handler.RecordDataHandler;
import com.bytedance.sdk.open.douyin.handler.ShareToContactDataHandler;

import java.util.Arrays;
import java.util.List;

/**
 * Finds the Douyin Lite package through the PackageManager and starts its auth screen with the
 * request's bundle, the client key and the caller package. A returned Intent is routed by its type
 * extra: type 2 becomes an authorization response, and other types go to the data handlers in
 * order until one accepts.
 */
public class c implements DouYinOpenApi {
    public static final String PACKAGE = "com.ss.android.ugc.aweme.lite";
    public static final String AUTH_ACTIVITY = "com.ss.android.ugc.aweme.opensdk.auth.AuthActivity";

    private final Activity activity;
    private final String clientKey;
    private final List<IDataHandler> dataHandlers = Arrays.asList(new ShareToContactDataHandler(), new RecordDataHandler());

    public c(Activity activity, String clientKey) {
        this.activity = activity;
        this.clientKey = clientKey;
    }

    @Override
    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public boolean authorize(Authorization.Request request) {
        if (!isAppInstalled() || !request.checkArgs()) {
            return false;
        }
        Bundle bundle = new Bundle();
        request.toBundle(bundle);
        bundle.putString(BaseReq.KEY_CLIENT_KEY, clientKey);
        bundle.putString(BaseReq.KEY_CALLER_PACKAGE, activity.getPackageName());
        activity.startActivity(new Intent().setClassName(PACKAGE, AUTH_ACTIVITY).putExtras(bundle));
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle == null || eventHandler == null) {
            return false;
        }
        int type = bundle.getInt(BaseReq.KEY_TYPE);
        if (type == 2) {
            Authorization.Response response = new Authorization.Response(bundle);
            if (response.checkArgs()) {
                eventHandler.onResp(response);
                return true;
            }
            return false;
        }
        for (IDataHandler handler : dataHandlers) {
            if (handler.handle(type, bundle, eventHandler)) {
                return true;
            }
        }
        return false;
    }
}
