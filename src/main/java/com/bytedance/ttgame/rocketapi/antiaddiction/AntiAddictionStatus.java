/*
 * Immutable status of a numeric code and a message, passed to IAntiAddictionStatusListener.
 */
package com.bytedance.ttgame.rocketapi.antiaddiction;

public class AntiAddictionStatus {
    public final int code;
    public final String message;

    public AntiAddictionStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
