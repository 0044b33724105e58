package gsdk.library.wrapper_account;

/**
 * Process-wide settings of the account library; the host turns multi-login on, and
 * HttpRequest.Builder.addLoginParams then asks the server for it.
 */
public class AccountSettings {
    private static final AccountSettings INSTANCE = new AccountSettings();
    private volatile boolean multiLoginEnabled;

    public static AccountSettings getInstance() {
        return INSTANCE;
    }

    public boolean isMultiLoginEnabled() {
        return multiLoginEnabled;
    }

    public void setMultiLoginEnabled(boolean multiLoginEnabled) {
        this.multiLoginEnabled = multiLoginEnabled;
    }
}
