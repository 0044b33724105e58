package com.bytedance.ttgame.channel;

/**
 * The answer of the channel upgrade query.
 */
public class UpgradeInfo {
    public boolean vivoUpdate;
    public String vivoPackageName;
    public String vivoVersionCode;
    public String vivoUpdateToken;
}
