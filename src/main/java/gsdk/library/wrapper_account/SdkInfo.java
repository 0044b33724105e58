package gsdk.library.wrapper_account;

/**
 * SDK 构建信息, 包括版本号等。
 */
public final class SdkInfo {
    // 是否为调试包
    public static final boolean DEBUG = false;
    // 当前工程 package 名
    public static final String PACKAGE_NAME = "com.bytedance.msgsdk.business.gsdk";
    // 弃用名字，请勿使用。
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.msgsdk.business.gsdk";
    // 构建类型
    public static final String BUILD_TYPE = "release";
    // 构建 flavor
    public static final String FLAVOR = "";
    // versionCode
    public static final int VERSION_CODE = 1010030;
    // semVer
    public static final String VERSION_NAME = "1.1.0-alpha.10";
    // 当前 SDK 代码的 git hash
    public static final String GIT_HASH = "HEAD-1818b5f-dirty";
    // 构建出来的 aar 的坐标
    public static final String ARTIFACT = "com.bytedance.cloudplay:bussiness_gsdk";
}
