package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ExchangeTokenResponse {
    public GSDKError gsdkError;
}
