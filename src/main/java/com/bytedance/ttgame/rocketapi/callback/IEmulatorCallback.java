/*
 * Emulator check outcome: a T result with description, or GSDKError.
 */
package com.bytedance.ttgame.rocketapi.callback;

import com.bytedance.ttgame.base.GSDKError;

public interface IEmulatorCallback<T> {
    void onSuccess(T result, String description);

    void onFailed(GSDKError error);
}
