package gsdk.library.wrapper_account;

/**
 * A result that carries a UserInfo.
 */
public interface UserProvider {
    UserInfo getUserInfo();
}
