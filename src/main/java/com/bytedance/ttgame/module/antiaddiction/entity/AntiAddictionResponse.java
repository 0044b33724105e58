package com.bytedance.ttgame.module.antiaddiction.entity;

/**
 * Answer of the heartbeat request: code 0 is success; data carries the anti-addiction status and
 * the message to show, if any.
 */
public class AntiAddictionResponse {
    private int code;
    private String message;
    private Data data;

    public boolean isSuccess() {
        return code == 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return "Data{code=" + code + ", message='" + message + "'}";
        }
    }
}
