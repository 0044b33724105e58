/*
 * Init outcome: an InitResult on success, a GSDKError on failure.
 */
package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface InitCallback {
    void onSuccess(InitResult result);

    void onFailed(GSDKError error);
}
