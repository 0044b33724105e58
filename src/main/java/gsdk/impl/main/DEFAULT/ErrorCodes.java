package gsdk.impl.main.DEFAULT;

/**
 * 错误码定义
 */
public class ErrorCodes {
    /** 成功 */
    public static final int SUCCESS = 0;
    
    /** 无法解析的包异常 */
    public static final int PACKET_ERROR = -231001;
    
    /** malloc 失败 */
    public static final int MALLOC_ERROR = -231002;
    
    /** 未调用 open 初始化 BDGPGamePacketChannel */
    public static final int NOT_OPEN_ERROR = -231003;
    
    /** base64 解析失败 */
    public static final int BASE64_ERROR = -231004;
    
    /** 未知错误 */
    public static final int UNKNOWN_ERROR = -239999;
}
