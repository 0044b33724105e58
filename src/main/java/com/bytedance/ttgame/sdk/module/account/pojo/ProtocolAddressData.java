package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class ProtocolAddressData {
    public GSDKError gsdkError;
}
