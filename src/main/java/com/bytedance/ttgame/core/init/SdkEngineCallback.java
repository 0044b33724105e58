package com.bytedance.ttgame.core.init;

/**
 * The outcome of the device registration: the did on success, else an error code and message.
 */
public class SdkEngineCallback {
    public int code;
    public String message;
    public String did;

    public SdkEngineCallback(int code, String message, String did) {
        this.code = code;
        this.message = message;
        this.did = did;
    }
}
