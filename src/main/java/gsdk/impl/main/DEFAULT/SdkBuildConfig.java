/*
 * Holds the SDK version string that TtWebViewAdapter puts into crash user data.
 */
package gsdk.impl.main.DEFAULT;

public class SdkBuildConfig {
    public static final String SDK_VERSION = "4.2.3";
}
