package com.bytedance.ttgame.sdk.module.account.api;

/**
 * The signed-in user of the account module.
 */
public interface ITTAccountService {
    /** Null while nobody is signed in. */
    TTUserInfo getUserInfo();
}
