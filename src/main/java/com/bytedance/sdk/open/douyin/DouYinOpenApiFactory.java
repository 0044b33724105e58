/*
 * Builds a DouYinOpenApi for an activity from a config, returning null whenever the activity, the
 * config or its client key is missing, so callers must check the result before use.
 */
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DouYinOpenApiFactory extends a {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static DouYinOpenApi createDouYinLite(Activity activity, DouYinOpenConfig config) {
        // Hot-patch hook: a patched implementation may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, config}, null, changeQuickRedirect, true,
                "28a34495d78080781d22d703e1c384bd");
        if (result != null) {
            return (DouYinOpenApi) result.result;
        }
        // TextUtils.isEmpty treats a null and an empty client key alike, so both give null.
        if (activity == null || config == null || TextUtils.isEmpty(config.clientKey)) {
            return null;
        }
        // Only the client key is taken from the config; no other config field is read here.
        return new com.bytedance.sdk.open.douyin.g.c(activity, config.clientKey);
    }
}
