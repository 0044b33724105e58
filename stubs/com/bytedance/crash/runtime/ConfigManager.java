// Stand-in for the Npth crash SDK: the collector URLs reports are sent to, and the debug switch.
package com.bytedance.crash.runtime;

public class ConfigManager {
    private volatile String javaCrashUploadUrl;
    private volatile String launchCrashUrl;
    private volatile String nativeCrashUrl;
    private volatile boolean debugMode;

    public void setJavaCrashUploadUrl(String url) {
        javaCrashUploadUrl = url;
    }

    public void setLaunchCrashUrl(String url) {
        launchCrashUrl = url;
    }

    public void setNativeCrashUrl(String url) {
        nativeCrashUrl = url;
    }

    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public String getJavaCrashUploadUrl() {
        return javaCrashUploadUrl;
    }

    /** Game exceptions go to the same exception endpoint as launch crashes. */
    public String getLaunchCrashUrl() {
        return launchCrashUrl;
    }

    public String getNativeCrashUrl() {
        return nativeCrashUrl;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
