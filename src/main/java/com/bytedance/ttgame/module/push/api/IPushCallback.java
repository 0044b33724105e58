package com.bytedance.ttgame.module.push.api;

/**
 * Remote push events: the registration with the push server and each message received.
 */
public interface IPushCallback {
    void onRegister(boolean success, String token);

    void onReceiveMessage(String message, String extra);
}
