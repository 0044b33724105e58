/*
 * Names the SQLite database, its login_info table and that table's columns, and gives the schema
 * version.
 */
package gsdk.library.wrapper_account;

public class DbConstants {
    public static final String LOG_TAG = "DBHelper";
    /**
     * Package-private, as is DB_VERSION, so only this package sees them.
     */
    static final String DB_NAME = "account_db";
    public static final String TABLE_LOGIN_INFO = "login_info";

    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_INFO = "info";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_UID = "uid";
    /**
     * The avatar_url and screen_name names double as the JSON keys buildRecord reads from
     * UserInfo's info object.
     */
    public static final String COLUMN_AVATAR_URL = "avatar_url";
    public static final String COLUMN_SCREEN_NAME = "screen_name";
    public static final String COLUMN_PLATFORM_AVATAR_URL = "platform_avatar_url";
    public static final String COLUMN_PLATFORM_SCREEN_NAME = "platform_screen_name";
    public static final String COLUMN_SEC_UID = "sec_uid";
    public static final String COLUMN_EXT = "ext";

    static final int DB_VERSION = 2;
}
