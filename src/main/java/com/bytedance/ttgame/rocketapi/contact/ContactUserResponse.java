package com.bytedance.ttgame.rocketapi.contact;

import com.bytedance.ttgame.base.GSDKError;

public class ContactUserResponse {
    public GSDKError gsdkError;
}
