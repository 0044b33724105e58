/*
 * Turns account-operation results into one JSON error shape, and also into a one-line string. Each
 * convertFailInfoToJson overload only takes the GSDKError out of its result type and passes it to
 * convertGSDKErrorToJson. The error is null when the result itself is null. convertGSDKErrorToJson
 * writes the same five keys in both of its branches: code, message, extraErrorCode,
 * extraErrorMessage and additionalInfo. When no error is available, it uses the caller's message
 * with the client-side fallback code instead.
 */
package com.bytedance.ttgame.module.main.bridge.utils;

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

public class AccountErrorManager {

    /**
     * Fallback code, written only by the null-error branch of convertGSDKErrorToJson.
     */
    public static final int GSDK_ACCOUNT_CLIENT_OTHER = -105999;

    /**
     * A null error gives an empty string. Otherwise the five fields are joined with commas, for
     * example "code=1,message=x,extraErrorCode=0,extraErrorMessage=,additionalInfo:y".
     * additionalInfo is joined with a colon instead of "=", so anything splitting these pairs on
     * "=" must handle that field separately.
     */
    public static String gsdkErrorToStr(GSDKError gsdkError) {
        String msg = "";
        if (gsdkError != null) {
            msg = "code=" + gsdkError.getCode()
                    + ",message=" + gsdkError.getMessage()
                    + ",extraErrorCode=" + gsdkError.getExtraErrorCode()
                    + ",extraErrorMessage=" + gsdkError.getExtraErrorMessage()
                    + ",additionalInfo:" + gsdkError.getAdditionalInfo();
        }
        return msg;
    }

    /**
     * A null result and a result whose gsdkError is null both reach the fallback branch. message
     * matters only in that case.
     */
    public static JSONObject convertFailInfoToJson(UserInfoResult result, String message) {
        GSDKError error = null;
        if (result != null) {
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }

    public static JSONObject convertFailInfoToJson(PeerNetworkUserInfoResult result, String message) {
        GSDKError error = null;
        if (result != null) {
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }

    public static JSONObject convertFailInfoToJson(ReleaseResult result, String message) {
        GSDKError error = null;
        if (result != null) {
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }


    public static JSONObject convertFailInfoToJson(CookieResult result, String message) {
        GSDKError error = null;
        if (result != null) {
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }


    public static JSONObject convertFailInfoToJson(AccountCodeResult result, String message) {
        GSDKError error = null;
        if (result != null) {
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }

    /**
     * Unlike the other overloads, this one reads the error through a getter rather than a public
     * field, but a null result is handled the same way.
     */
    public static JSONObject convertFailInfoToJson(RealVerifyInfo realVerifyInfo, String message) {
        GSDKError error = null;
        if (realVerifyInfo != null) {
            error = realVerifyInfo.getGsdkError();
        }
        return convertGSDKErrorToJson(error, message);
    }

    public static JSONObject convertFailInfoToJson(IndependentAccountResult result,String message){
        GSDKError error = null;
        if(result != null){
            error = result.gsdkError;
        }
        return convertGSDKErrorToJson(error,message);
    }

    public static JSONObject convertFailInfoToJson(DyRealNameInfo dyRealNameInfo, String message) {
        GSDKError error = null;
        if (dyRealNameInfo != null) {
            error = dyRealNameInfo.gsdkError;
        }
        return convertGSDKErrorToJson(error, message);
    }

    /**
     * When an error exists, the message argument is ignored and every value comes from the error.
     * For example, convertGSDKErrorToJson(null, "timeout") yields code -105999, message "timeout",
     * extraErrorCode 0, and empty strings for extraErrorMessage and additionalInfo.
     */
    public static JSONObject convertGSDKErrorToJson(GSDKError gsdkError, String message) {
        JSONObject jsonObject = new JSONObject();
        if (gsdkError != null) {
            BaseModule.add(jsonObject, "code", gsdkError.getCode());
            BaseModule.add(jsonObject,"message",gsdkError.getMessage());
            BaseModule.add(jsonObject,"extraErrorCode",gsdkError.getExtraErrorCode());
            BaseModule.add(jsonObject,"extraErrorMessage",gsdkError.getExtraErrorMessage());
            BaseModule.add(jsonObject,"additionalInfo",gsdkError.getAdditionalInfo());
        } else {
            BaseModule.add(jsonObject, "code", GSDK_ACCOUNT_CLIENT_OTHER);
            BaseModule.add(jsonObject, "message", message);
            BaseModule.add(jsonObject, "extraErrorCode", 0);
            BaseModule.add(jsonObject, "extraErrorMessage", "");
            BaseModule.add(jsonObject, "additionalInfo", "");
        }
        return jsonObject;
    }


}
