/*
 * Holds string constants shared across the SDK: a name, a file extension and three operation
 * keywords.
 */
package gsdk.impl.main.DEFAULT;

/**
 * SDK级别的常量定义
 */
public class SdkConstants {
    
    /**
     * SDK名称
     */
    public static final String SDK_NAME = "Frankie";
    
    /**
     * 文件扩展名
     */
    public static final String FILE_EXTENSION = ".frankie";
    
    public static final String QUERY = "query";
    
    public static final String NOTIFY = "notify";
    
    public static final String CLEAR = "clear";
}
