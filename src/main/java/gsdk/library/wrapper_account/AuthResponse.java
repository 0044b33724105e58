/*
 * Holds an authorization reply made of an integer code, a message from "msg", an auth code and an
 * app id, mapped by Gson through the annotated keys.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

public class AuthResponse {
    public static ChangeQuickRedirect changeQuickRedirect;

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String message;

    /**
     * Unlike the snake_case app_id, this key is camelCase, so the JSON must spell it authCode
     * exactly.
     */
    @SerializedName("authCode")
    public String authCode;

    @SerializedName("app_id")
    public String appId;

    public AuthResponse() {
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The token argument is stored as authCode.
     */
    public void setAuthCode(String token) {
        this.authCode = token;
    }

    public int getCode() {
        return code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
