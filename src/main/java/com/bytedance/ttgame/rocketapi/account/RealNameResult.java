/*
 * Gson maps the JSON key has_realname onto hasRealName; age is read under its own name.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.bytedance.ttgame.base.GSDKError;
import com.google.gson.annotations.SerializedName;

public class RealNameResult {
    public GSDKError gsdkError;
    /** The channel's answer. */
    @SerializedName("has_realname")
    public boolean hasRealName;
    public int age;
}
