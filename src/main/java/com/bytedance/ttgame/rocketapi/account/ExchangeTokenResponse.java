package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class ExchangeTokenResponse {
    public GSDKError gsdkError;
    /** The access token the login code was exchanged for. */
    public String token;
}
