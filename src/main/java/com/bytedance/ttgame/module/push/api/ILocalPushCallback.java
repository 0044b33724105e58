package com.bytedance.ttgame.module.push.api;

/**
 * Result of adding a local notification: the id to remove it by, or why it was refused.
 */
public interface ILocalPushCallback {
    void onSuccess(String id);

    void onFailed(int code, String message);
}
