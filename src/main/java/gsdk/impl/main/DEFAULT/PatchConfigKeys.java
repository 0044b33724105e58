/*
 * Gathers string constants that name patch settings such as the patch name, download URL, MD5,
 * backup URLs and loading flags. The class holds no logic, so any code matching these keys depends
 * only on their exact literal spellings.
 */
package gsdk.impl.main.DEFAULT;

public class PatchConfigKeys {

    // common

    public static final String DATA = "data";
    public static final String PATCH = "patch";
    public static final String PATCH_NAME  = "patch_name";
    public static final String VERSION_CODE  = "versioncode";
    public static final String DEBUG = "debug";
    public static final String OFFLINE = "offline";
    public static final String WIFI_ONLY = "wifionly";
    public static final String URL = "url";
    public static final String MD5 = "md5";
    public static final String BACKUP_URLS = "backup_urls";
    public static final String SUPPORT_SUB_PROCESS = "support_sub_process";
    public static final String ASYNC_LOAD = "async_load";

}
