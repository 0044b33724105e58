/*
 * Fixed build constants for the platform module: debug off, package name, release build type,
 * empty flavor, version code 34 and version name.
 */
package gsdk.library.wrapper_account;

public final class PlatformConfig {
    public static final boolean DEBUG = false;
    public static final String PLATFORM_PACKAGE_NAME = "com.bytedance.sdk.account.platform";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 34;
    public static final String VERSION_NAME = "0.0.1.24";
}
