package com.bytedance.ttgame.module.secure.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Device security: whether the game runs on an emulator, with the device's ids for the checks.
 */
public interface ISecureService extends IModuleApi {
    void setParams(String deviceId, String installId);

    void isEmulatorBackUp(ISecureEmulatorCallback callback);
}
