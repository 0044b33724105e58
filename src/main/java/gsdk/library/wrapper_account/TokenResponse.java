/*
 * Result with one token4 string field, null until a caller sets it.
 */
package gsdk.library.wrapper_account;

public class TokenResponse extends BaseResult {

    public TokenResponse(boolean success, int error) {
        super(success, error);
    }

    public String token4;
}
