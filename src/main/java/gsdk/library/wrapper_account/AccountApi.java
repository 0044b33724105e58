/*
 * Declares the account operations a caller can run: loading an account, updating profile fields
 * with or without a flag, checking whether fields may be modified, querying user info, binding or
 * unbinding a third-party platform, and sending a raw request to an endpoint. Every method returns
 * nothing and reports its outcome through the callback passed last. Each callback type fixes the
 * result class it receives, such as AccountInfo for the bind calls or ProfileResponse for the
 * profile updates.
 */
package gsdk.library.wrapper_account;

import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public interface AccountApi {
    void loadAccount(String identifier, AccountCallback callback);

    void updateProfile(Map<String, String> profile, JSONObject extra, ProfileCallback callback);

    void updateProfileWithFlag(Map<String, String> profile, JSONObject extra, boolean flag, ProfileCallback callback);

    /**
     * CanModifyRequest.create builds the request for this check from the same kind of field set
     * and reports a CanModifyResponse.
     */
    void checkCanModify(Set<String> fields, CanModifyCallback callback);

    void queryUserInfo(int flags, UserInfoCallback callback);

    void bindPlatform(String platform, String code, String token, long timestamp,
                             Map<String, String> extra, AccountInfoCallback callback);

    void bindPlatformFull(String platform, String openId, String accessToken, String expiresIn, String nickname,
                          String avatar, Map<String, String> extra, AccountInfoCallback callback);

    void bindPlatformWithExpiry(String platform, String code, String token, String expiresIn, long timestamp,
                                Map<String, String> extra, AccountInfoCallback callback);
    void unbindPlatform(String platform, String code, String token, long timestamp,
                               Map<String, String> extra, AccountInfoCallback callback);

    void sendRequest(boolean post, String endpoint, Map<String, String> params, AbstractListTask<AccountResponse> callback);
}
