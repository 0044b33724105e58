// Stand-in for the Douyin OpenSDK (not served by any registry): receives the requests and answers
// that an Intent from the Douyin app carries.
package com.bytedance.sdk.open.aweme.common.handler;

import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;

public interface IApiEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
