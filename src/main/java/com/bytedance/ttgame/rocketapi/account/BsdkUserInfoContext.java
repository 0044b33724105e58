package com.bytedance.ttgame.rocketapi.account;

/**
 * Who is logged in, as the WebView and network layers need it.
 */
public class BsdkUserInfoContext {
    private final int userType;
    private final String userId;

    public BsdkUserInfoContext(int userType, String userId) {
        this.userType = userType;
        this.userId = userId;
    }

    public int getUserType() {
        return userType;
    }

    public String getUserId() {
        return userId;
    }
}
