package com.bytedance.ttgame.sdk.module.account.api;

/**
 * A signed-in user as the account module holds it.
 */
public class TTUserInfo {
    private final String token;

    public TTUserInfo(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
