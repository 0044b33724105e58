/*
 * A result callback where success and failure carry the same type.
 */
package com.bytedance.ttgame.framework.module.callback;

public interface ICallback<T> {
    void onSuccess(T result);

    void onFailed(T result);
}
