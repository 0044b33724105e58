/*
 * Settings version holder; the static field is mutable, not final.
 */
package gsdk.library.wrapper_account;

public class DefaultSettings {
    public static String SETTINGS_VERSION = "1";
}
