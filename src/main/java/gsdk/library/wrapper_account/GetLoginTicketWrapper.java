/*
 * Requests a login ticket with a GET to the configured ticket URL and wraps the reply in a
 * TicketResponse. The parse callbacks store their outcome in cachedTicket. obtainResult then
 * returns that object with its success flag overwritten, or a new one when nothing was stored.
 * handleResponse reports the final result as an event. Each method returns a patched result from
 * PatchProxy when one is given, and otherwise runs its own body.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONObject;

public class GetLoginTicketWrapper extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the result built by the latest parse callback, and null before either runs.
     * buildTicketInfo mutates and returns this same instance.
     */
    private TicketResponse cachedTicket;

    @Override
    public void handleResponse(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, changeQuickRedirect, false, "53df2ec7f05c84f71d7d9009ccc3785d") != null) {
            return;
        }
        // The cast holds for what buildTicketInfo returns. Anything else coming back from a
        // patched obtainResult throws ClassCastException here.
        reportLoginTicket((TicketResponse) baseResult);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult obtainResult(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "cfc5cf6f4deb14892fc5d78c60f03556");
        if (result != null) {
            return (BaseResult) result.result;
        }
        return buildTicketInfo(success, requestHolder);
    }

    /**
     * The constructor is private, so create is the only way to get an instance outside this class.
     */
    private GetLoginTicketWrapper(Context context, HttpRequest httpRequest, GetLoginTicketCallback getLoginTicketCallback) {
        super(context, httpRequest, getLoginTicketCallback);
    }

    public static GetLoginTicketWrapper create(Context context, GetLoginTicketCallback getLoginTicketCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, getLoginTicketCallback}, null, changeQuickRedirect, true, "5c31c3d03663dccff2bb48053ee1fbb0");
        if (result != null) {
            return (GetLoginTicketWrapper) result.result;
        }
        String url = AppConfig.AppConfigBuilder.getLoginTicketUrl();
        return new GetLoginTicketWrapper(context, new HttpRequest.Builder().setUrl(url).buildGet(), getLoginTicketCallback);
    }

    protected TicketResponse buildTicketInfo(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "cfc5cf6f4deb14892fc5d78c60f03556");
        if (result != null) {
            return (TicketResponse) result.result;
        }
        TicketResponse ticketResponse = this.cachedTicket;
        if (ticketResponse == null) {
            // 2001 is the type code used for every ticket result here.
            ticketResponse = new TicketResponse(success, 2001);
        } else {
            // The success flag is overwritten on a stored object. A ticket parsed by onSuccessData
            // but reported with success == false is therefore marked failed, and it still keeps
            // its ticket string.
            ticketResponse.success = success;
        }
        if (!success) {
            // Failure details come from the request holder: errorCode gets its retryCount and
            // requestId gets its name.
            ticketResponse.errorCode = requestHolder.retryCount;
            ticketResponse.requestId = requestHolder.name;
        }
        return ticketResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onFailureData(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, changeQuickRedirect, false, "264fa46b7bbddb44ef67a36c7f3f35c2") != null) {
            return;
        }
        // A failed reply replaces any earlier ticket. Only the raw reply is kept.
        this.cachedTicket = new TicketResponse(false, 2001);
        this.cachedTicket.json = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onSuccessData(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, changeQuickRedirect, false, "975ff8cc2775c69283c42b5977b880be") != null) {
            return;
        }
        this.cachedTicket = new TicketResponse(true, 2001);
        this.cachedTicket.json = response;
        // optString yields an empty string, never null, when login_ticket is missing.
        this.cachedTicket.ticket = data.optString("login_ticket");
    }

    public void reportLoginTicket(TicketResponse ticketResponse) {
        if (PatchProxy.proxy(new Object[]{ticketResponse}, this, changeQuickRedirect, false, "bbabd3345eb424cf09a945856dcf770a") != null) {
            return;
        }
        EventReporter2.report("passport_vcd_get_login_ticket", null, null, ticketResponse, this.eventExtra);
    }
}
