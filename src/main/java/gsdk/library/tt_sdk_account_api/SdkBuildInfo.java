package gsdk.library.tt_sdk_account_api;

/**
 * Build-time constants. Being static final primitives and strings, they are inlined into callers
 * when those are compiled.
 */
public final class SdkBuildInfo {
    /**
     * The package name of this module.
     */
    public static final String PACKAGE_NAME = "com.bytedance.ttgame.module.account.api";
    /**
     * Is this build a debug build
     */
    public static final boolean DEBUG = false;
    /**
     * The build type that generated this build.
     */
    public static final String BUILD_TYPE = "release";
    /**
     * The version name for this application.
     */
    public static final String VERSION_NAME = "4.2.3";
    public static final int MIN_VERSION = -1;
    public static final String REGION = "cn";
}
