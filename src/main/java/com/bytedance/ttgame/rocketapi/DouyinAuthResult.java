/*
 * Authorization result: an error, or the granted code and permissions.
 */
package com.bytedance.ttgame.rocketapi;

import com.bytedance.ttgame.base.GSDKError;

public class DouyinAuthResult {
    public GSDKError gsdkError;
    public String authCode;
    public String grantedPermissions;
}
