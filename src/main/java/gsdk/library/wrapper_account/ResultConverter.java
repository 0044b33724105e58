/*
 * Shared helpers that the task base classes extend to turn request results and raw errors into
 * AuthResponse objects. normalizeError rewrites an AuthResponse in place, mapping its kind to a
 * global code and deriving subCode. Each of the three from* methods builds a new AuthResponse from
 * a session response, a request model result or a tag model result. All three set kind 4, copy
 * code, errorCode, subCode, url and requestId, and add extra fields only for particular error
 * codes.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 返回结果转换器
 */
public abstract class ResultConverter {
    public static ChangeQuickRedirect changeQuickRedirect;

    protected void normalizeError(AuthError err) {
        if (PatchProxy.proxy(new Object[]{err}, this, changeQuickRedirect, false, "4931ea4f94b9fbfdaf31e50ccd35d00e") != null) {
            return;
        }
        // Only AuthResponse instances are changed; any other AuthError passes through untouched.
        if (err instanceof AuthResponse) {
            AuthResponse response = (AuthResponse) err;
            //将错误映射到全局错误
            switch (response.kind) {
                case 1:
                    response.code = -1002;
                    break;
                case 2:
                case 3:
                    response.code = -1003;
                    break;
                case 4:
                default:
                    response.code = -1006;
                    break;
            }
            //subCode默认取code，errorCode为数字时取errorCode
            response.subCode = response.code;
            // Example: kind 2 gives code -1003. An errorCode of "42" then sets subCode to 42,
            // while "abc" throws, is logged and leaves subCode at -1003, and a null or empty
            // errorCode also keeps it.
            try {
                if (!TextUtils.isEmpty(response.errorCode)) {
                    response.subCode = Integer.parseInt(response.errorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // err and response are the same object, so errorDetail is copied into url.
            response.url = err.errorDetail;
        }
    }

    //将会话请求返回的结果转换为错误信息
    public AuthResponse fromSession(AppSessionResponse payload, String network) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{payload, network}, this, changeQuickRedirect, false, "9326965f317a4376b822090e2a8f5677");
        if (proxy != null) {
            return (AuthResponse) proxy.result;
        }
        // The kind 4 set below is the value that normalizeError maps to -1006, though this method
        // sets code directly.
        AuthResponse response = new AuthResponse();
        response.tag = payload.message;
        response.netType = network;
        response.kind = 4;
        response.errorCode = String.valueOf(payload.errorCode);
        // errorMessage is filled from requestId, while message goes to tag.
        response.errorMessage = payload.requestId;
        response.subCode = payload.subCode;
        response.code = payload.errorCode;
        response.url = payload.url;
        response.requestId = payload.requestId;
        response.signature = payload.signature;
        // optJSONObject yields null when "data" is missing or not an object, so data may stay
        // null.
        if (payload.json != null) {
            response.data = payload.json.optJSONObject("data");
        }
        // Example: errorCode 1075 yields errorCode "1075", code 1075 and the five extra fields
        // copied; any other code leaves those fields unset.
        if (payload.errorCode == 1075) {
            response.createTime = payload.createTime;
            response.packageName = payload.packageName;
            response.scene = payload.scene;
            response.expireTime = payload.expireTime;
            response.appName = payload.appName;
        }
        return response;
    }

    public AuthResponse fromRequestModel(ModelResult<RequestModel> data, String netType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, netType}, this, changeQuickRedirect, false, "4b80bff241bcc284d9b0020274293ca1");
        if (proxy != null) {
            return (AuthResponse) proxy.result;
        }
        AuthResponse authResponse = new AuthResponse();
        authResponse.tag = data.message;
        authResponse.netType = netType;
        authResponse.kind = 4;
        authResponse.errorCode = String.valueOf(data.errorCode);
        authResponse.errorMessage = data.requestId;
        authResponse.subCode = data.subCode;
        authResponse.url = data.url;
        authResponse.code = data.errorCode;
        authResponse.requestId = data.requestId;
        // model may be null; then only the top-level fields are filled.
        if (data.model != null) {
            if (data.model.json != null) {
                authResponse.data = data.model.json.optJSONObject("data");
            }
            // payload and checksum are copied only when errorCode is 1057.
            if (data.errorCode == 1057) {
                authResponse.payload = data.model.payload;
                authResponse.checksum = data.model.checksum;
            }
        }
        return authResponse;
    }

    public AuthResponse fromTagModel(ModelResult<TagModel> data, String netType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data, netType}, this, changeQuickRedirect, false, "e129a35f2cebf87e1fd8684a1e3c1947");
        if (proxy != null) {
            return (AuthResponse) proxy.result;
        }
        AuthResponse authResponse = new AuthResponse();
        authResponse.tag = data.message;
        authResponse.netType = netType;
        authResponse.kind = 4;
        authResponse.errorCode = String.valueOf(data.errorCode);
        authResponse.errorMessage = data.requestId;
        authResponse.subCode = data.subCode;
        authResponse.code = data.errorCode;
        authResponse.url = data.url;
        authResponse.requestId = data.requestId;
        if (data.model != null) {
            // legacyData is left unset when the model carries no payload.
            if (data.model.payload != null) {
                authResponse.legacyData = data.model.payload;
            }
            if (data.model.json != null) {
                authResponse.data = data.model.json.optJSONObject("data");
            }
        }
        return authResponse;

    }
}
