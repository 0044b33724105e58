/*
 * Carries an error code and message that are fixed at construction. The extra code, extra message
 * and additional info are set only by the five-argument constructor; otherwise they stay 0 and
 * null.
 */
package com.bytedance.ttgame.base;

/**
 * An SDK error: its code and message, plus the code and message of the layer that caused it.
 */
public class GSDKError {
    private final int code;
    private final String message;
    private int extraErrorCode;
    private String extraErrorMessage;
    private String additionalInfo;

    public GSDKError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * This chains to the two-argument constructor, so code and message are set in one place.
     */
    public GSDKError(int code, String message, int extraErrorCode, String extraErrorMessage, String additionalInfo) {
        this(code, message);
        this.extraErrorCode = extraErrorCode;
        this.extraErrorMessage = extraErrorMessage;
        this.additionalInfo = additionalInfo;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getExtraErrorCode() {
        return extraErrorCode;
    }

    public String getExtraErrorMessage() {
        return extraErrorMessage;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    @Override
    public String toString() {
        // Every field is printed, and a null shows as "null", for example GSDKError{code=1,
        // message=x, extraErrorCode=0, extraErrorMessage=null, additionalInfo=null}.
        return "GSDKError{code=" + code + ", message=" + message + ", extraErrorCode=" + extraErrorCode
                + ", extraErrorMessage=" + extraErrorMessage + ", additionalInfo=" + additionalInfo + "}";
    }
}
