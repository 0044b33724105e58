package com.bytedance.ttgame.channel;

/**
 * The channel params RealChannel.init reads (JSON).
 */
public class VivoInitConfig {
    public String appId;
}
