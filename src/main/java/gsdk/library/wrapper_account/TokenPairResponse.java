/*
 * Result holding an access token and a refresh token in private fields reached only through
 * getters and setters.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class TokenPairResponse extends BaseResult {
    /**
     * Static patch hook slot that no method in this class reads.
     */
    public static ChangeQuickRedirect patchRedirect;

    public TokenPairResponse(boolean success, int error) {
        super(success, error);
    }

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return this.accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
