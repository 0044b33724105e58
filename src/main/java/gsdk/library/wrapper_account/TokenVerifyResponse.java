/*
 * Result with an isVerified flag, false by default, and a token5 string.
 */
package gsdk.library.wrapper_account;

public class TokenVerifyResponse extends BaseResult {
    public TokenVerifyResponse(boolean success, int error) {
        super(success, error);
    }
    public boolean isVerified;
    public String token5;
}
