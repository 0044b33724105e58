/*
 * AccountDetail result adding profile strings such as country code, mobile, open id and union id.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

public class UserProfileResponse extends AccountDetail {
    public static ChangeQuickRedirect patchRedirect;

    public UserProfileResponse(boolean success, int error) {
        super(success, error);
    }

    public UserInfo getProfile() {
        // getProfile returns the inherited detailInfo user, not a field declared here.
        return detailInfo;
    }

    public String avatarUrl2;
    public String countryCode;
    public String email2;
    public String mobile;
    public String nickname2;
    public String openId;
    public String unionId;
}
