package com.bytedance.ttgame.sdk.module.account.pojo;

import com.bytedance.ttgame.base.GSDKError;

public class ProtocolAddressData {
    public GSDKError gsdkError;
    /** The server's protocol addresses and the protocol's version. */
    public String userAgreementUrl;
    public String privacyPolicyUrl;
    public int protocolVersion;
}
