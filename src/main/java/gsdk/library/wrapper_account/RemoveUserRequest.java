package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class RemoveUserRequest extends AccountWrapperBase<BaseResult> {
    public static ChangeQuickRedirect redirect;
    /**
     * Set by parseExtras to its second argument and by parseResponse to its first. The later call
     * wins, and the value is copied into BaseResult.json.
     */
    private JSONObject responseJson;

    @Override
    protected BaseResult buildRequest(boolean z, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Byte.valueOf(z ? (byte) 1 : (byte) 0), requestHolder}, this, redirect, false, "f19d716ef23f06860234fe4d129a6da3");
        if (proxy != null) {
            return (BaseResult) proxy.result;
        }
        // The result carries no payload beyond json. On failure the holder's retryCount goes into
        // errorCode and its name into requestId, and json may be null if neither parse method ran.
        BaseResult baseResult = new BaseResult(z, 10048);
        if (!z) {
            baseResult.errorCode = requestHolder.retryCount;
            baseResult.requestId = requestHolder.name;
        }
        baseResult.json = this.responseJson;
        return baseResult;
    }

    public RemoveUserRequest(Context context, HttpRequest httpRequest, ConfigBinder configBinder) {
        super(context, httpRequest, configBinder);
    }

    public static RemoveUserRequest create(Context context, String str, ConfigBinder configBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, str, configBinder}, null, redirect, true, "2e392358773a8cd168c69615e9544f50");
        return proxy != null ? (RemoveUserRequest) proxy.result : new RemoveUserRequest(context, new HttpRequest.Builder().setUrl(ApiUrls.Passport.getRemoveUserUrl()).addParam("removed_user_id", str).buildPost(), configBinder);
    }

    @Override
    protected void parseExtras(JSONObject jSONObject, JSONObject jSONObject2) {
        this.responseJson = jSONObject2;
    }

    @Override
    protected void parseResponse(JSONObject jSONObject, JSONObject jSONObject2) throws Exception {
        this.responseJson = jSONObject;
    }

    @Override
    public void submit(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, redirect, false, "63b5ccb72646424d892b8c1ca323eb0f") != null) {
            return;
        }
        AccountEventTracker.onEvent("passport_account_remove", (String) null, (String) null, baseResult, requestContext);
    }
}
