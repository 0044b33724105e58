// Stand-in for the Douyin OpenSDK (not served by any registry): a share request to the Douyin app.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;

public class Share {
    public static class Request extends BaseReq {
        @Override
        public int getType() {
            return 3;
        }
    }
}
