/*
 * Builds and runs a device-login-info request, then shapes its result into a LoginInfoResponse and
 * reports it as an event. The static newInstance builds a POST carrying info_type and time_range.
 * parseResponse stores the parsed field map in phoneFieldMap, and createResponse reads it back
 * through buildDeviceLoginResponse. When needMatchCheck is set, filterPhoneFields first edits that
 * shared map in place, filling masked entries from locally stored records and dropping entries
 * that have no match. Every method first offers its arguments to PatchProxy.proxy; a non-null
 * result replaces the method's own body.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public class DeviceLoginFlow extends AccountWrapperBase {
    /**
     * Passed to every PatchProxy.proxy call in this class, including the static ones, which pass
     * null as the receiver.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays false unless the four-argument constructor is used, so newInstance controls whether
     * results are filtered.
     */
    private boolean needMatchCheck;
    /**
     * Written by parseResponse, then pruned and edited in place by filterPhoneFields, and handed
     * to the response as the same map object.
     */
    private Map<Integer, AccountField> phoneFieldMap;

    @Override
    public void handle(BaseResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "969414a84f1153d251154421717d489d") != null) {
            return;
        }
        // The cast only holds because createResponse builds a LoginInfoResponse here.
        reportLoginInfo((LoginInfoResponse) result);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected BaseResult createResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "eacb91ec6f03b92c7b840470199914d6");
        return proxy != null ? (BaseResult) proxy.result : buildDeviceLoginResponse(success, requestHolder);
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void onParsed(JSONObject json, JSONObject data) {
    }

    public DeviceLoginFlow(Context context, HttpRequest httpRequest, boolean needMatchCheck, MediaBinder mediaBinder) {
        this(context, httpRequest, mediaBinder);
        this.needMatchCheck = needMatchCheck;
    }

    public DeviceLoginFlow(Context context, HttpRequest httpRequest, MediaBinder mediaBinder) {
        super(context, httpRequest, mediaBinder);
    }

    public static DeviceLoginFlow newInstance(Context context, boolean needMatchCheck, int infoType, int timeRange, MediaBinder mediaBinder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Byte(needMatchCheck ? (byte) 1 : (byte) 0), new Integer(infoType), new Integer(timeRange), mediaBinder}, null, changeQuickRedirect, true, "17884fbed9fdffb7ff5996daaae26210");
        if (proxy != null) {
            return (DeviceLoginFlow) proxy.result;
        }
        // Both ints are sent as decimal strings, for example infoType 2 becomes "2".
        return new DeviceLoginFlow(context, new HttpRequest.Builder().setUrl(AppConfigBuilder.getDeviceLoginInfoUrl()).addParam("info_type", String.valueOf(infoType)).addParam("time_range", String.valueOf(timeRange)).buildPost(), needMatchCheck, mediaBinder);
    }

    protected LoginInfoResponse buildDeviceLoginResponse(boolean success, RequestHolder requestHolder) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), requestHolder}, this, changeQuickRedirect, false, "eacb91ec6f03b92c7b840470199914d6");
        if (proxy != null) {
            return (LoginInfoResponse) proxy.result;
        }
        LoginInfoResponse loginInfoResponse = new LoginInfoResponse(success, 10041);
        if (success) {
            if (this.needMatchCheck) {
                filterPhoneFields();
                // Filtering can remove every entry. A map whose only entry is a type-4 field with
                // no stored record ends up empty and lands in the else branch.
                if (this.phoneFieldMap.size() != 0) {
                    loginInfoResponse.loginInfoEntityMap = this.phoneFieldMap;
                } else {
                    loginInfoResponse.success = false;
                    // This turns a successful request with nothing left to show into a failed
                    // response with code -7, and the requestId slot carries a text message.
                    loginInfoResponse.errorCode = -7;
                    loginInfoResponse.requestId = "do not have match data";
                }
            } else {
                // Without the check the map goes out unfiltered, exactly as parseResponse left it.
                loginInfoResponse.loginInfoEntityMap = this.phoneFieldMap;
            }
        } else {
            // On failure the retry count and request name are copied from the RequestHolder into
            // errorCode and requestId.
            loginInfoResponse.errorCode = requestHolder.retryCount;
            loginInfoResponse.requestId = requestHolder.name;
        }
        return loginInfoResponse;
    }

    @Override // gsdk.library.wrapper_account.AccountWrapperBase
    protected void parseResponse(JSONObject json, JSONObject data) throws Exception {
        if (PatchProxy.proxy(new Object[]{json, data}, this, changeQuickRedirect, false, "1dd8099f46dd7be0805282485f78fd09") != null) {
            return;
        }
        this.phoneFieldMap = ResponseParser.ResponseParserBuilder.buildLoginInfoMap(data);
    }

    public void reportLoginInfo(LoginInfoResponse loginInfoResponse) {
        if (PatchProxy.proxy(new Object[]{loginInfoResponse}, this, changeQuickRedirect, false, "d9738e9a0961cd7dec6979537a7fd6d6") != null) {
            return;
        }
        EventReporter2.report("passport_device_login_info", loginInfoResponse, null);
    }

    // Fills masked entries from locally stored records and drops entries without a match.
    private void filterPhoneFields() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9e1ae31a061c323ee1a912bc49474601") != null) {
            return;
        }
        Map<Integer, AccountField> map = this.phoneFieldMap;
        if (map == null) {
            return;
        }
        // Only keys 1, 2 and 3 are visited, and other keys are left as they are. Entries are
        // removed by key rather than through an iterator, so removing during the loop does not
        // disturb it.
        for (int i = 1; i <= 3; i++) {
            AccountField accountField = map.get(i);
            if (accountField != null) {
                if (FieldValidator.isValidType(accountField.getType())) {
                    int type = accountField.getType();
                    // Types 2 and 3 hold masked mobiles, and type 4 holds a masked value. Any
                    // other type that passes isValidType is kept unchanged.
                    if (type == 2 || type == 3) {
                        String maskedMobile = accountField.getMaskedMobile();
                        AccountRecord record = AccountDao.getInstance().queryRecord(type, maskedMobile);
                        if (record != null) {
                            String fullMobile = record.getValue();
                            // A record match with a null or empty masked mobile leaves the entry
                            // in place without setting a country code or mobile.
                            if (maskedMobile != null && !maskedMobile.equals("")) {
                                // parts[0] is the text before the first '*', for example "138" for
                                // "138****5678".
                                String[] parts = maskedMobile.split("\\*");
                                if (maskedMobile.charAt(0) == '+') {
                                    // A masked number that starts with '+' uses everything before
                                    // the first '*' as the country code. The entry survives only
                                    // if the stored number also starts with '+'.
                                    accountField.setCountryCode(parts[0]);
                                    if (fullMobile.charAt(0) == '+') {
                                        accountField.setMobile(fullMobile.replace(parts[0], ""));
                                    } else {
                                        this.phoneFieldMap.remove(Integer.valueOf(i));
                                    }
                                } else if (fullMobile.charAt(0) == '+') {
                                    // parts[0] is used as a regex here. For masked "138****5678"
                                    // and stored "+8613812345678", fullParts[0] is "+86", so the
                                    // country code becomes "+86" and the mobile becomes
                                    // "13812345678".
                                    String[] fullParts = fullMobile.split(parts[0]);
                                    accountField.setCountryCode(fullParts[0]);
                                    accountField.setMobile(fullMobile.replace(fullParts[0], ""));
                                } else {
                                    // When neither number has a '+' prefix, "+86" is assumed and
                                    // the stored number is used whole.
                                    accountField.setCountryCode("+86");
                                    accountField.setMobile(fullMobile);
                                }
                            }
                        } else {
                            this.phoneFieldMap.remove(Integer.valueOf(i));
                        }
                    } else if (type == 4) {
                        String maskedValue = accountField.getMaskedValue();
                        AccountRecord record = AccountDao.getInstance().queryRecord(type, maskedValue);
                        if (record != null) {
                            accountField.setValue(record.getValue());
                        } else {
                            this.phoneFieldMap.remove(Integer.valueOf(i));
                        }
                    }
                } else {
                    this.phoneFieldMap.remove(Integer.valueOf(i));
                }
            }
        }
    }
}
