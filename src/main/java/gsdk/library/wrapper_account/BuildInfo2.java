/*
 * Compile-time build constants with DEBUG false and BUILD_TYPE release; these static final values
 * are inlined into any callers that read them.
 */
package gsdk.library.wrapper_account;

public final class BuildInfo2 {
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 33;
    public static final String VERSION_NAME = "";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.bytedance.sdk.account.bdopen";
}
