/*
 * Fixed build values for this module: a release channel label, a debug flag held false, an empty
 * flavor, a package name and version identifiers.
 */
package gsdk.library.wrapper_apm;

public final class ApmConstants {
    public static final String CHANNEL = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "";
    public static final String PACKAGE_NAME = "com.bytedance.apm6.hub";
    public static final int VERSION_CODE = 50190106;
    public static final String VERSION_NAME = "5.0.19.0-rc.106";
}
