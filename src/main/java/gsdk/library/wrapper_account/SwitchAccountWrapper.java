/*
 * Switches the session to another linked account. It POSTs switch_user_aid plus caller-supplied
 * parameters to the configured URL and turns the reply into an AccountDetail. onSuccessData parses
 * the user into cachedSwitch and onFailureData keeps only the raw reply. obtainResult reuses that
 * object, or builds a new one when none was stored, and adds request details on failure.
 * handleResponse reports the result as an event. Each method first lets PatchProxy supply a
 * patched result and skips its body when one comes back.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class SwitchAccountWrapper extends AccountWrapperBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the result of the latest parse callback, and null before either runs. buildSwitchInfo
     * returns this instance, not a copy.
     */
    AccountDetail cachedSwitch;

    @Override
    public void handleResponse(BaseResult baseResult) {
        if (PatchProxy.proxy(new Object[]{baseResult}, this, changeQuickRedirect, false, "35ce865f6d51f741388473cde3ff9704") != null) {
            return;
        }
        // The cast holds because buildSwitchInfo always returns an AccountDetail. A patched
        // obtainResult must keep that type.
        reportSwitchAccount((AccountDetail) baseResult);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult obtainResult(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "31689db5952e4de38a532eae06733d42");
        if (result != null) {
            return (BaseResult) result.result;
        }
        return buildSwitchInfo(success, requestHolder);
    }

    public SwitchAccountWrapper(Context context, HttpRequest httpRequest, BaseTask baseTask) {
        super(context, httpRequest, baseTask);
    }

    public static SwitchAccountWrapper create(Context context, long userId, Map map, SwitchAccountCallback switchAccountCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Long(userId), map, switchAccountCallback}, null, changeQuickRedirect, true, "5a64322e5674ffe24981e6cc442527a3");
        if (result != null) {
            return (SwitchAccountWrapper) result.result;
        }
        String url = AppConfig.AppConfigBuilder.getSwitchAccountUrl();
        // The id is sent as decimal text, so userId 42 becomes switch_user_aid "42". The map's
        // entries are added after it.
        return new SwitchAccountWrapper(context, new HttpRequest.Builder().setUrl(url).addParam("switch_user_aid", String.valueOf(userId)).addParams(map).buildPost(), switchAccountCallback);
    }

    protected AccountDetail buildSwitchInfo(boolean success, RequestHolder requestHolder) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "31689db5952e4de38a532eae06733d42");
        if (result != null) {
            return (AccountDetail) result.result;
        }
        AccountDetail accountDetail = this.cachedSwitch;
        if (accountDetail == null) {
            // 2000 is the type code for every switch result.
            accountDetail = new AccountDetail(success, 2000);
        }
        // A stored object keeps the success flag it was parsed with. On failure, errorCode takes
        // the holder's retryCount and requestId its name.
        if (!success) {
            accountDetail.errorCode = requestHolder.retryCount;
            accountDetail.requestId = requestHolder.name;
        }
        return accountDetail;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onFailureData(JSONObject data, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{data, response}, this, changeQuickRedirect, false, "a1bbf5d508340fa8c6629f513715f40f") != null) {
            return;
        }
        // A failure reply replaces any earlier parsed user. Only the raw reply survives.
        this.cachedSwitch = new AccountDetail(false, 2000);
        this.cachedSwitch.json = response;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onSuccessData(JSONObject response, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{response, data}, this, changeQuickRedirect, false, "8b312e84e9be7870e1837c70ac66a976") != null) {
            return;
        }
        this.cachedSwitch = new AccountDetail(true, 2000);
        this.cachedSwitch.json = response;
        // The whole data object is parsed as the switched-to user, together with the full
        // response.
        this.cachedSwitch.detailInfo = ((ResponseParser.ResponseParserBuilder) null).parseUserInfo(response, data);
    }

    public void reportSwitchAccount(AccountDetail accountDetail) {
        if (PatchProxy.proxy(new Object[]{accountDetail}, this, changeQuickRedirect, false, "f252b90b443922f391cc3a99c55c28d7") != null) {
            return;
        }
        // Sent with the base class's eventExtra. The two null arguments are passed as they stand.
        EventReporter2.report("passport_vcd_switch_account", null, null, accountDetail, this.eventExtra);
    }
}
