package com.bytedance.ttgame.core.init;

/**
 * The two halves of init: the game hears of success once both the channel and the did are ready.
 */
public class InitWraper {
    public boolean isChannelInitSuccess;
    public boolean isDidInitSuccess;
}
