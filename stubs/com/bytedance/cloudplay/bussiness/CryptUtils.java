/*
 * Stand-in for the cloud-play SDK's message cipher, which the game side and the cloud host share.
 * The real cipher is not available; this one turns the UTF-8 text into Base64 and back, so both
 * ends of the channel read each other's data. It hides nothing.
 */
package com.bytedance.cloudplay.bussiness;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class CryptUtils {

    public static String encrypt(String data) {
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Null when the text is not the cipher's output. */
    public static String decrypt(String data) {
        try {
            return new String(Base64.decode(data, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
