/*
 * Generic switch callback; success and failure both carry a T.
 */
package com.bytedance.ttgame.rocketapi.account;

public interface ISwitchCallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
