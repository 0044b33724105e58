package gsdk.impl.main.DEFAULT;

/**
 * UG数据上报配置
 */
public class UgDataConfig {
    
    /** SDK 名称 */
    public static final String SDK_NAME = "UGDataSdk";
    
    /** SharedPreferences 文件名 */
    public static final String PREFS_NAME = "sp_ug_data";
    
    /** 基础 URL */
    private static String baseUrl = "https://api.host.example";
    
    /**
     * 设置基础 URL
     */
    static void setBaseUrl(String url) {
        baseUrl = url;
    }
    
    /**
     * 构建完整的 API 地址
     * 
     * @param apiPath API 路径
     * @return 完整的 API 地址
     */
    public static String buildUrl(String apiPath) {
        // Plain concatenation with no separator added, so apiPath needs its own leading "/" unless
        // baseUrl ends with one.
        return baseUrl + apiPath;
    }
}
