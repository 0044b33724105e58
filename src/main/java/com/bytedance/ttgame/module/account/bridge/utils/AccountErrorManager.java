package com.bytedance.ttgame.module.account.bridge.utils;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.framework.gbridge.module.BaseModule;
import com.bytedance.ttgame.rocketapi.account.AccountCodeResult;
import com.bytedance.ttgame.rocketapi.account.CookieResult;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;

import org.json.JSONObject;

/**
 * Turns account result errors into a one-line log string or a JSON object that always has the same
 * five keys: code, message, extraErrorCode, extraErrorMessage and additionalInfo.
 */
public class AccountErrorManager {
    /**
     * Code reported when no GSDKError is available, so callers still get a numeric code to branch
     * on.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    /**
     * A null error gives an empty string, so it can be appended to log text without a null check.
     */
    public static String gsdkErrorToStr(GSDKError errorInfo) {
        if (errorInfo != null) {
            return "code=" + errorInfo.getCode() + ",message=" + errorInfo.getMessage()
                    + ",extraErrorCode=" + errorInfo.getExtraErrorCode()
                    + ",extraErrorMessage=" + errorInfo.getExtraErrorMessage()
                    + ",additionalInfo:" + errorInfo.getAdditionalInfo();
        } else {
            return "";
        }
    }

    /**
     * Each overload behaves the same way: a null result, or a result whose error is null, falls
     * back to the client code with errorMsg as the message.
     */
    public static JSONObject convertFailInfoToJson(UserInfoResult userInfoResult, String errorMsg) {
        if (userInfoResult != null) {
            return convertGSDKErrorToJson(userInfoResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(PeerNetworkUserInfoResult userInfoResult, String errorMsg) {
        if (userInfoResult != null) {
            return convertGSDKErrorToJson(userInfoResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }


    public static JSONObject convertFailInfoToJson(ReleaseResult releaseResult, String errorMsg) {
        if (releaseResult != null) {
            return convertGSDKErrorToJson(releaseResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(CookieResult cookieResult, String errorMsg) {
        if (cookieResult != null) {
            return convertGSDKErrorToJson(cookieResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(AccountCodeResult codeResult, String errorMsg) {
        if (codeResult != null) {
            return convertGSDKErrorToJson(codeResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(RealVerifyInfo realVerifyInfo, String errorMsg) {
        if (realVerifyInfo != null) {
            return convertGSDKErrorToJson(realVerifyInfo.getGsdkError(), errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(IndependentAccountResult accountResult, String errorMsg) {
        if (accountResult != null) {
            return convertGSDKErrorToJson(accountResult.gsdkError, errorMsg);
        }
        return convertGSDKErrorToJson(null, errorMsg);
    }

    public static JSONObject convertFailInfoToJson(DyRealNameInfo dyRealNameInfo, String errorMsg) {
        if (dyRealNameInfo != null) {
            return convertGSDKErrorToJson(dyRealNameInfo.gsdkError, errorMsg);
        }

        return convertGSDKErrorToJson(null, errorMsg);
    }


    /**
     * errorMsg is used only when gsdkError is null; a present error keeps its own message and
     * errorMsg is ignored.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String errorMsg) {
        JSONObject jsonObject = new JSONObject();
        if (gsdkError != null) {
            BaseModule.add(jsonObject, "code", gsdkError.getCode());
            BaseModule.add(jsonObject, "message", gsdkError.getMessage());
            BaseModule.add(jsonObject, "extraErrorCode", gsdkError.getExtraErrorCode());
            BaseModule.add(jsonObject, "extraErrorMessage", gsdkError.getExtraErrorMessage());
            BaseModule.add(jsonObject, "additionalInfo", gsdkError.getAdditionalInfo());
        } else {
            // For example, a null error with errorMsg "timeout" gives
            // {"code":-105999,"message":"timeout","extraErrorCode":0,"extraErrorMessage":"","additionalInfo":""}.
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", errorMsg);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");
        }
        return jsonObject;
    }
}
