/*
 * Parses a Bundle into a record request or response and hands it to the given event handler,
 * returning true only when something was delivered. The extra type picks the direction, and the
 * parsed object must pass checkArgs before onReq or onResp is called, so a malformed bundle yields
 * false and the handler is never invoked.
 */
package com.bytedance.sdk.open.douyin.handler;

import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.handler.IDataHandler;
import com.bytedance.sdk.open.douyin.model.OpenRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecordDataHandler implements IDataHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean handle(int extraType, Bundle bundle, IApiEventHandler apiEventHandler) {
        // Hot-patch hook: a patched implementation may supply the result instead
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(extraType), bundle, apiEventHandler}, this,
                changeQuickRedirect, false, "23a29e98c3413c78fce848fb93d957e7");
        // When a patch supplies a result, that boxed value is returned and none of the checks
        // below run.
        if (result != null) {
            return (Boolean) result.result;
        }
        // Both inputs are required: without a bundle there is nothing to parse, and without a
        // handler nowhere to deliver it.
        if (bundle == null || apiEventHandler == null) {
            return false;
        }
        // 7: record request, 8: record response
        if (extraType == 7) {
            OpenRecord.Request request = new OpenRecord.Request(bundle);
            // An invalid request is dropped and reported as false instead of reaching onReq.
            if (request.checkArgs()) {
                apiEventHandler.onReq(request);
                return true;
            } else {
                return false;
            }
        } else if (extraType == 8) {
            OpenRecord.Response response = new OpenRecord.Response(bundle);
            if (response.checkArgs()) {
                apiEventHandler.onResp(response);
                return true;
            }
        }
        // Any other extra type, for example 5 or 6 from the share-to-contact handler, ends here
        // with false, as does a response failing checkArgs.
        return false;
    }
}
