package gsdk.library.wrapper_account;

/**
 * An account authorization request. AuthListener names the caller's screen that gets the answer.
 */
public class AuthRequest {

    public interface AuthListener {
        String getCallerPackage();

        String getCallerLocalEntry();
    }
}
