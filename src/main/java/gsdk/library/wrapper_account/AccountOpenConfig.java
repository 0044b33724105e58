/*
 * Fixed build constants: debug off, a package name with a deprecated alias, release build type,
 * empty flavor values and version code 25.
 */
package gsdk.library.wrapper_account;

public final class AccountOpenConfig {
    public static final boolean DEBUG = false;
    public static final String OPEN_PACKAGE_NAME = "com.bytedance.sdk.account.open.tt";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.sdk.account.open.tt";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 25;
    public static final String FLAVOR_SUFFIX = "";
}
