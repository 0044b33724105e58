package gsdk.library.wrapper_account;

/**
 * The version field is not final, so any write changes it for every reader.
 */
public class Constants {

    /**
     * The constant version.
     */
    public static String version = "1";
}
