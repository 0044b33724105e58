/*
 * Receives a channel's account change, of which only logout is declared.
 */
package com.bytedance.ttgame.channelapi;

public interface IChannelAccountChangeCallback {
    void onLogout();
}
