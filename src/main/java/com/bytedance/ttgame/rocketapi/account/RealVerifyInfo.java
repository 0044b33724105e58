/*
 * The verification flag is a public field, while its GSDKError is reached only through the getter
 * and setter.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class RealVerifyInfo {
    public boolean isVerify;
    private GSDKError gsdkError;

    public GSDKError getGsdkError() {
        return gsdkError;
    }

    public void setGsdkError(GSDKError gsdkError) {
        this.gsdkError = gsdkError;
    }
}
