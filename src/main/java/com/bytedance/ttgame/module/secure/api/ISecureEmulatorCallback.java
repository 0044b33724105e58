/*
 * Emulator check outcome: a verdict with a description, or an error.
 */
package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.base.GSDKError;

public interface ISecureEmulatorCallback {
    void OnSuccess(boolean isEmulator, String description);

    void OnFailed(GSDKError error);
}
