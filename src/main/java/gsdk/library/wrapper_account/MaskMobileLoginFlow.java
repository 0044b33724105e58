/*
 * Sends a masked-mobile one-login request and wraps its result in an AccountDetail that is
 * reported with the request. newInstance merges an optional mask_mobile parameter with the
 * caller's map into a POST. One of two parse hooks fills the shared response field: parseResponse
 * writes a success record, and onParsed writes a failure record. createResponse returns that same
 * object, patching the error details when the request failed.
 */
package gsdk.library.wrapper_account;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MaskMobileLoginFlow extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared between the parse hooks and buildMaskResponse. It stays null until one of them runs.
     */
    private AccountDetail response;

    @Override
    public void handle(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "0bb51465bdc52c5089092a5d25c14cf1") != null) {
            return;
        }
        // Relies on createResponse returning an AccountDetail.
        reportMaskMobile((AccountDetail) result);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult createResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "6c4da60fbad56418ef991badf9f37006");
        return proxy != null ? (BaseResult) proxy.result : buildMaskResponse(success, requestHolder);
    }

    public MaskMobileLoginFlow(Context context, HttpRequest httpRequest, TypedStep<AccountDetail> typedStep) {
        super(context, httpRequest, typedStep);
    }

    public static MaskMobileLoginFlow newInstance(Context context, String maskMobile, Map<String, String> map, TypedStep<AccountDetail> typedStep) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, maskMobile, map, typedStep}, null, changeQuickRedirect, true, "32930a8dcbca6ed53bd2f1e542ee40d5");
        if (proxy != null) {
            return (MaskMobileLoginFlow) proxy.result;
        }
        // buildMaskParams may return an empty map, so the request can carry only the caller's
        // parameters.
        return new MaskMobileLoginFlow(context, new HttpRequest.Builder().setUrl(AppConfigBuilder.getMaskMobileOneLoginUrl()).mergeParams(buildMaskParams(maskMobile), map).buildPost(), typedStep);
    }

    private static Map<String, String> buildMaskParams(String maskMobile) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{maskMobile}, null, changeQuickRedirect, true, "c4dfce2dcd0442f3b27929f60b60eb85");
        if (proxy != null) {
            return (Map) proxy.result;
        }
        HashMap hashMap = new HashMap();
        // A null or empty mask is left out entirely instead of being sent as an empty value.
        if (!TextUtils.isEmpty(maskMobile)) {
            hashMap.put("mask_mobile", maskMobile);
        }
        return hashMap;
    }

    protected AccountDetail buildMaskResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "6c4da60fbad56418ef991badf9f37006");
        if (proxy != null) {
            return (AccountDetail) proxy.result;
        }
        // A new object is made only when neither parse hook ran. An existing response keeps the
        // success flag that its hook set, whatever success says here.
        if (this.response == null) {
            this.response = new AccountDetail(success, 10057);
        }
        // On failure the retry count and request name overwrite errorCode and requestId, even on a
        // response built by parseResponse.
        if (!success) {
            this.response.errorCode = requestHolder.retryCount;
            this.response.requestId = requestHolder.name;
        }
        return this.response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onParsed(JSONObject json, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "6ad0a62291de2b6b267104c5fbe747cd") != null) {
            return;
        }
        // The failure record keeps only the data object, not the whole json.
        this.response = new AccountDetail(false, 10057);
        this.response.json = data;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "a6feff372b1b57351cf2c6aaa2678d13") != null) {
            return;
        }
        this.response = new AccountDetail(true, 10057);
        // A success keeps the whole json, while user details are built from both json and data.
        this.response.json = json;
        this.response.detailInfo = ResponseParser.ResponseParserBuilder.buildUserInfo(json, data);
    }

    public void reportMaskMobile(AccountDetail accountDetail) {
        if (PatchProxy.proxy(new Object[]{accountDetail}, this, changeQuickRedirect, false, "6b24795b757881691b935475437e1896") != null) {
            return;
        }
        // The inherited request object is reported along with the result.
        EventReporter2.reportWithRequest("passport_auth_mask_mobile_one_login", null, null, accountDetail, this.request);
    }
}
