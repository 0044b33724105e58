/*
 * Tells whether the channel reports the player as real-name verified.
 */
package com.bytedance.ttgame.channelapi;

public class ChannelRealNameVerifyInfo {
    public boolean isVerify;
}
