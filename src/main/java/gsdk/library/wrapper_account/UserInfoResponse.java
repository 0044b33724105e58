/*
 * AccountDetail result that adds a redirect URI and serves as a UserProvider.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class UserInfoResponse extends AccountDetail implements UserProvider {
    public static ChangeQuickRedirect patchRedirect;

    public UserInfoResponse(boolean success, int error) {
        super(success, error);
    }

    public String redirectUri;

    @Override
    public UserInfo getUserInfo() {
        // Returns the inherited detailInfo field rather than a field of its own.
        return detailInfo;
    }
}
