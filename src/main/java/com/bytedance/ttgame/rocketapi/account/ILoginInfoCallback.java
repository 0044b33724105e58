/*
 * Delivers LatestUserInfo on success, or a GSDKError on failure.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public interface ILoginInfoCallback {
    void onSuccess(LatestUserInfo userInfo);

    void onFailed(GSDKError error);
}
