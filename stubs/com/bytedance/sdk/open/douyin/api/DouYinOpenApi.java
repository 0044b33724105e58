// Stand-in for the Douyin OpenSDK (not served by any registry): what a game asks of the Douyin app.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public interface DouYinOpenApi {
    boolean isAppInstalled();

    /** Opens the Douyin app's authorization screen; false when it cannot be sent. */
    boolean authorize(Authorization.Request request);

    /** Hands the request or answer that the Douyin app sent in this Intent to the handler. */
    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);
}
