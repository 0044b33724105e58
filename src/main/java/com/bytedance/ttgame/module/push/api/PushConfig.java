package com.bytedance.ttgame.module.push.api;

/**
 * Push settings of the app: red badge and the push server host (empty for the built-in one).
 */
public class PushConfig {
    public boolean redBadgeShow;
    public int redMaxShowTime;
    public String redStrategy = "";
    public String appOverseaHost = "";
    public String appDomesticHost = "";
}
