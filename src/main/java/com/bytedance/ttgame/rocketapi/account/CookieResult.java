/*
 * Cookie result type holding only a GSDKError field.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;

public class CookieResult {
    public GSDKError gsdkError;
}
