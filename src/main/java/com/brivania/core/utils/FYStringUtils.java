package com.brivania.core.utils;

public class FYStringUtils {

    /**
     * null becomes "", so the result can be concatenated or stored as is.
     */
    public static String clearNull(String str) {
        return str == null ? "" : str;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Digits with an optional leading minus, e.g. "-12"; the value may be of any length.
     */
    public static boolean isInteger(String str) {
        return str != null && str.matches("-?\\d+");
    }
}
