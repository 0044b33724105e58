/*
 * QR-code login outcome: no value on success, a GSDKError otherwise.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public interface IQRCodeLoginCallback {
    void onSuccess();

    void onFailed(GSDKError error);
}
