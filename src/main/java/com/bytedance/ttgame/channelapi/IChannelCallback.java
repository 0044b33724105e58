package com.bytedance.ttgame.channelapi;

/**
 * The answer of a channel call: code 0 is success, other codes are documented per call.
 */
public interface IChannelCallback<T> {
    void onResult(int code, T result);
}
