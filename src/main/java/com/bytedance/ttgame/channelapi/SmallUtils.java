/*
 * Decodes standard Base64 text to a UTF-8 string; malformed input throws IllegalArgumentException.
 */
package com.bytedance.ttgame.channelapi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SmallUtils {
    public static String decodeBase64(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
