// Stand-in for the account open SDK's event handler (not served): an Intent handed to the SDK comes
// back here as a rebuilt request, or as an error when it holds none.
package com.bytedance.sdk.account.common.api;

import android.content.Intent;

import com.bytedance.sdk.account.common.model.BaseReq;

public interface BDApiEventHandler {
    void onReq(BaseReq req);

    void onErrorIntent(Intent intent);
}
