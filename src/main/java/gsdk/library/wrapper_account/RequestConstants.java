/*
 * Shared request constants: error code 1001 and a 30-second timeout.
 */
package gsdk.library.wrapper_account;

public interface RequestConstants {
    public static final int ERROR_CODE = 1001;
    public static final int TIMEOUT_SECONDS = 30;
}
