/*
 * Session result holding validity timestamps, app identity, scene, signature, a JSON extra and the
 * user, which getUserInfo exposes through UserProvider.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;

import org.json.JSONObject;

public class AppSessionResponse extends BaseResult implements UserProvider {
    public static ChangeQuickRedirect patchRedirect;

    public AppSessionResponse(boolean success, int error) {
        super(success, error);
    }

    public long createTime;
    public long expireTime;
    public String appId;
    public String appName;
    public String packageName;
    public String scene;
    public String signature;
    public UserInfo userInfo;
    public JSONObject extra;

    @Override
    public UserInfo getUserInfo() {
        // Returns the field directly, so it is null until a caller assigns userInfo.
        return userInfo;
    }
}
