/*
 * Compile-time constants for this build. Because they are constant expressions, javac inlines them
 * into every class that reads them, so changing one means recompiling those readers.
 */
package gsdk.library.wrapper_account;

public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "cn";
    @Deprecated
    public static final String LEGACY_PACKAGE_NAME = "com.bytedance.bdturing";
    public static final String PACKAGE_NAME = "com.bytedance.bdturing";
    public static final int VERSION_CODE = 1030250;
    public static final String VERSION_NAME = "1.3.2-rc.0";
}
