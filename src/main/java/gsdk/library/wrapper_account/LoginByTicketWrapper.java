/*
 * Logs in by exchanging a ticket. It POSTs login_ticket plus caller-supplied parameters to the
 * configured URL and turns the reply into an AccountDetail. onSuccessData parses the user into
 * cachedInfo and onFailureData stores only the raw reply. obtainResult reuses that object, or
 * creates one when nothing was stored, and adds request details on failure. handleResponse then
 * reports it as an event. Each method defers to a patched result from PatchProxy when one is
 * returned.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class LoginByTicketWrapper extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the result of the latest parse callback, and null until one runs. buildInfo returns
     * this instance itself.
     */
    AccountDetail cachedInfo;

    @Override
    public void handleResponse(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, changeQuickRedirect, false, "0279f55df0492b5ffb23730d09eb6ad9") != null) {
            return;
        }
        // The cast assumes obtainResult produced an AccountDetail, which buildInfo always does.
        reportLoginByTicket((AccountDetail) baseResult);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult obtainResult(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "490b46c49600f46221ff00dd592f5a53");
        if (result != null) {
            return (BaseResult) result.result;
        }
        return buildInfo(success, requestHolder);
    }

    public LoginByTicketWrapper(Context context, HttpRequest httpRequest, BaseTask baseTask) {
        super(context, httpRequest, baseTask);
    }

    public static LoginByTicketWrapper create(Context context, String ticket, Map map, LoginByTicketCallback loginByTicketCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, ticket, map, loginByTicketCallback}, null, changeQuickRedirect, true, "45f4a084b68324c8b79eb2585159c6e1");
        if (result != null) {
            return (LoginByTicketWrapper) result.result;
        }
        String url = AppConfig.AppConfigBuilder.getLoginByTicketUrl();
        // login_ticket is added first and the map's entries after it. How a duplicate key in the
        // map is treated depends on HttpRequest.Builder.
        return new LoginByTicketWrapper(context, new HttpRequest.Builder().setUrl(url).addParam("login_ticket", ticket).addParams(map).buildPost(), loginByTicketCallback);
    }

    protected AccountDetail buildInfo(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "490b46c49600f46221ff00dd592f5a53");
        if (result != null) {
            return (AccountDetail) result.result;
        }
        AccountDetail accountDetail = this.cachedInfo;
        if (accountDetail == null) {
            // 2004 is the type code every result from this class carries.
            accountDetail = new AccountDetail(success, 2004);
        }
        // A stored object keeps its parsed success flag, and the argument only controls this
        // block. Besides errorCode from retryCount and requestId from name, the holder's type is
        // copied into url. The other account wrappers do not copy that field.
        if (!success) {
            accountDetail.errorCode = requestHolder.retryCount;
            accountDetail.requestId = requestHolder.name;
            accountDetail.url = requestHolder.type;
        }
        return accountDetail;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onFailureData(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, changeQuickRedirect, false, "9004368dbb254ebd18d8434ec38b84df") != null) {
            return;
        }
        // A failure reply discards any earlier parsed user and keeps only the raw response.
        this.cachedInfo = new AccountDetail(false, 2004);
        this.cachedInfo.json = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onSuccessData(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, changeQuickRedirect, false, "83ec7479ed13ba9b6805cd10c6c7ed2a") != null) {
            return;
        }
        this.cachedInfo = new AccountDetail(true, 2004);
        this.cachedInfo.json = response;
        // The whole data object is parsed as one user, together with the full response.
        this.cachedInfo.detailInfo = ((ResponseParser.ResponseParserBuilder) null).parseUserInfo(response, data);
    }

    public void reportLoginByTicket(AccountDetail accountDetail) {
        if (PatchProxy.proxy(new Object[]{accountDetail}, this, changeQuickRedirect, false, "0decfc22e17a67053f18f87373ee1de8") != null) {
            return;
        }
        // Reported with the base class's eventExtra. The null arguments are passed as they stand.
        EventReporter2.report("passport_vcd_login_by_ticket", null, null, accountDetail, this.eventExtra);
    }
}
