package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class PeerNetworkUserInfoResult {
    public GSDKError gsdkError;
    /** The user signed back in. */
    public String userId;
    public String token;
}
