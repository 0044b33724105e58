package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class LatestUserInfo {
    public GSDKError gsdkError;
}
