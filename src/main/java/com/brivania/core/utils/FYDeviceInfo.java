package com.brivania.core.utils;

public class FYDeviceInfo {
    private static String totalMemory = "";

    /**
     * Total memory in MB as text, read from /proc/meminfo on the first call.
     */
    public static String getTotalMemory() {
        if (FYStringUtils.isEmpty(totalMemory)) {
            new FYDeviceInfo$1().run();
        }
        return totalMemory;
    }

    static String access$002(String value) {
        return totalMemory = value;
    }
}
