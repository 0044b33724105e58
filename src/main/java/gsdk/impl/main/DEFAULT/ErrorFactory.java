/*
 * Turns a raw error code and message into a GSDKError. buildError translates the code through a
 * fixed table into the SDK's own code and description, and buildSimpleError forwards to it with an
 * empty custom-info string.
 */
package gsdk.impl.main.DEFAULT;

import android.text.TextUtils;

import com.bytedance.ttgame.base.GSDKError;

/**
 * 错误对象工厂
 */
public class ErrorFactory {

    // ==================== 错误信息描述 ====================
    public static final String MSG_BASE64_ERROR = "base64解析失败";
    public static final String MSG_NOT_OPEN_ERROR = "未open初始化BDGPGamePacketChannel";
    public static final String MSG_MALLOC_ERROR = "gp存储服务端数据本地存储malloc失败";
    public static final String MSG_PACKET_ERROR = "包异常，不能被正确解析";
    public static final String MSG_UNKNOWN_ERROR = "未知错误";
    public static final String MSG_SUCCESS = "成功";
    
    /**
     * 构建错误对象
     * 
     * 将原始错误码映射为 SDK 错误码及描述；-1010 沿用传入的错误消息
     * 
     * @param errorCode 原始错误码
     * @param errorMessage 错误消息
     * @param customErrInfo 自定义错误信息
     * @return GSDKError
     */
    public static GSDKError buildError(int errorCode, String errorMessage, String customErrInfo) {
        int finalCode = errorCode;
        String finalMessage = errorMessage;

        // Each failure has a short raw form and a full form from ErrorCodes, and both map to the
        // same result. For example, -2 and -231002 both become -230002 with the malloc message.
        // Any code not listed becomes UNKNOWN_ERROR with the unknown-error message.
        switch (errorCode) {
            case ErrorCodes.SUCCESS:
                finalMessage = MSG_SUCCESS;
                break;
            case -1:
            case ErrorCodes.PACKET_ERROR:
                finalCode = -230001;
                finalMessage = MSG_PACKET_ERROR;
                break;
            case -2:
            case ErrorCodes.MALLOC_ERROR:
                finalCode = -230002;
                finalMessage = MSG_MALLOC_ERROR;
                break;
            case -3:
            case ErrorCodes.NOT_OPEN_ERROR:
                finalCode = -230003;
                finalMessage = MSG_NOT_OPEN_ERROR;
                break;
            case -4:
            case ErrorCodes.BASE64_ERROR:
                finalCode = -230004;
                finalMessage = MSG_BASE64_ERROR;
                break;
            // -1010 only changes the code, to -232101, so finalMessage keeps whatever message the
            // caller passed.
            case -1010:
                finalCode = -232101;
                break;
            default:
                finalCode = ErrorCodes.UNKNOWN_ERROR;
                finalMessage = MSG_UNKNOWN_ERROR;
                break;
        }

        // Success returns the two-argument form, without the raw code or custom info.
        if (errorCode == ErrorCodes.SUCCESS) {
            return new GSDKError(ErrorCodes.SUCCESS, MSG_SUCCESS);
        }
        
        // A non-empty caller message wins; otherwise the mapped description is used. So
        // buildError(-2, "", x) gives custom info equal to MSG_MALLOC_ERROR, with -2 passed
        // alongside as the raw code.
        String customInfo = TextUtils.isEmpty(errorMessage) ? finalMessage : errorMessage;
        
        return new GSDKError(finalCode, finalMessage, errorCode, customInfo, customErrInfo);
    }

    /**
     * 构建简单错误对象
     * 
     * @param errorCode 原始错误码
     * @param errorMessage 错误消息
     * @return GSDKError
     */
    public static GSDKError buildSimpleError(int errorCode, String errorMessage) {
        return buildError(errorCode, errorMessage, "");
    }
}
