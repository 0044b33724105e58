package gsdk.library.wrapper_account;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.bytedance.cloudplay.bytemsgsdk";
  @Deprecated
  public static final String LEGACY_PACKAGE_NAME = "com.bytedance.cloudplay.bytemsgsdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1010030;
  public static final String VERSION_NAME = "1.1.0-alpha.10";
  public static final String GIT_REVISION = "HEAD-1818b5f-dirty";

  public static final String PROCESS_NAME = "com.bytedance.cloudplay.message:bytemsgsdk";
}
