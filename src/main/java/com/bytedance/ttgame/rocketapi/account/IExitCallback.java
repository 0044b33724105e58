/*
 * Exit outcome: success has no value, failure passes a GSDKError.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public interface IExitCallback {
    void onSuccess();

    void onFailed(GSDKError error);
}
