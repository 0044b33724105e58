/*
 * Authorization code result with state and redirect URI; all fields start null.
 */
package gsdk.library.wrapper_account;

public class AuthCodeResponse extends BaseResult {
    public AuthCodeResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
    public String code;
    public String state;
    public String redirectUri;
}
