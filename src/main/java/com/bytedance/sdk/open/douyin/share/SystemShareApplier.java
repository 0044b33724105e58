/*
 * Supplies the fixed target package and activity class, the launch flags and the bundle contents
 * that an IShareApplier consumer uses to send a share request to another app's activity, plus the
 * client key given at construction.
 */
package com.bytedance.sdk.open.douyin.share;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.share.IShareApplier;
import com.bytedance.sdk.open.aweme.share.Share;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemShareApplier implements IShareApplier {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and returned unchanged by getClientKey.
     */
    private final String clientKey;

    public SystemShareApplier(String clientKey) {
        this.clientKey = clientKey;
    }


    @Override
    public String getPackageName() {
        return "com.ss.android.ugc.aweme.lite";
    }

    @Override
    public String getComponentClassName() {
        return "com.ss.android.ugc.aweme.opensdk.share.SystemShareActivity";
    }

    @Override
    public void addIntentFlags(Context context, Intent intent) {
        // A non-null PatchProxy result ends the method here, so neither flag below is added.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, "a5b24d638dfd212d5f6212c780e384b2") != null) {
            return;
        }
        // CLEAR_TOP removes activities above an existing instance of the target, and NEW_TASK
        // allows the launch from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Override
    public void fillBundle(Context context, Share.Request request, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{context, request, bundle}, this, changeQuickRedirect, false, "488cdabcec85805ef57291f802beddfa") != null) {
            return;
        }
        // The request writes its own fields into the caller's bundle; nothing else is added here.
        request.toBundle(bundle);
    }

    @Override
    public String getClientKey() {
        return clientKey;
    }
}
