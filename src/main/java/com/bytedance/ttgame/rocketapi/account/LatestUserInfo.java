package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class LatestUserInfo {
    public GSDKError gsdkError;
    /** The last signed-in user. */
    public String userId;
    public String token;
    /** The platform the account was made on, as the server tells it. */
    public String loginType;
}
