package gsdk.library.wrapper_account;

/**
 * A third-party platform account bound to the user, as ConfigStore keeps it by platform name.
 */
public class PlatformAccount {
}
