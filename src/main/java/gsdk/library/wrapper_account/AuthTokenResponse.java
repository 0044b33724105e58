/*
 * Token result with scope, open id, access and refresh tokens and token type; every field starts
 * null.
 */
package gsdk.library.wrapper_account;

public class AuthTokenResponse extends BaseResult {
    public AuthTokenResponse(boolean success, int errorCode) {
        super(success, errorCode);
    }
    public String scope;
    public String openId;
    public String accessToken;
    public String refreshToken;
    public String tokenType;
}
