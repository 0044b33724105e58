/*
 * A user's id and token, alongside a GSDKError field.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class UserInfoResult {
    public GSDKError gsdkError;
    public String userId;
    public String token;
}
