package com.bytedance.ttgame.sdk.module.utils;

import java.util.TimeZone;

public final class I18nUtils {
    private I18nUtils() {
    }

    /**
     * True when the device's time zone lies in the Americas, whose players are served by the
     * American hosts.
     */
    public static boolean isAmerica() {
        return TimeZone.getDefault().getID().startsWith("America/");
    }
}
