/*
 * Parses a Bundle into a share-to-contact request or response and passes it to the event handler,
 * returning whether it was delivered. It follows the same steps as the record handler but reacts
 * to extra types 5 and 6, so each handler ignores the other's types and the caller can try
 * handlers in turn until one returns true.
 */
package com.bytedance.sdk.open.douyin.handler;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.ShareToContact;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ShareToContactDataHandler implements IDataHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handle(int extraType, Bundle bundle, IApiEventHandler apiEventHandler) {
        // Hot-patch hook: a patched implementation may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(extraType), bundle, apiEventHandler}, this,
                changeQuickRedirect, false, "15bdeb52e590cdca421cc0bc407f51d7");
        if (result != null) {
            return (Boolean) result.result;
        }
        // A null bundle or handler makes the call a no-op that returns false.
        if (bundle == null || apiEventHandler == null) {
            return false;
        }
        // 5: share-to-contact request, 6: share-to-contact response
        if (extraType == 5) {
            // Held as BaseReq because only checkArgs and onReq are used, both available on the
            // base type.
            BaseReq request = new ShareToContact.Request(bundle);
            if (request.checkArgs()) {
                apiEventHandler.onReq(request);
                return true;
            } else {
                return false;
            }
        } else if (extraType == 6) {
            // A response that fails checkArgs is not delivered and falls through to the final
            // false.
            BaseResp response = new ShareToContact.Response(bundle);
            if (response.checkArgs()) {
                apiEventHandler.onResp(response);
                return true;
            }
        }
        // Reached for every type other than 5 and 6, such as 7 or 8, and for rejected responses.
        return false;
    }
}
