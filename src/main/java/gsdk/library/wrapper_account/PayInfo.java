/*
 * Reads a payment request that arrives as a pay_info JSON string. The getters share one lazily
 * parsed JSONObject: ensureJsonParsed builds payJson from payInfo on first use and reuses it until
 * setPayInfo replaces the string. getDecodedData Base64-decodes the outer "data" field.
 * getPayParams parses that decoded text as a second JSON object, and parsePayInfo copies its order
 * and signing fields into a map. getTokenParams and getDeviceParams wrap the token and did values
 * in one-entry maps.
 */
package gsdk.library.wrapper_account;

import android.util.Base64;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Write it through setPayInfo so payJson is reset; assigning the field directly keeps the
     * previous parse.
     */
    @SerializedName("pay_info")
    public String payInfo;

    /**
     * transient keeps Gson from serializing this cache; null means no parse of the current payInfo
     * exists yet.
     */
    public transient JSONObject payJson;

    /**
     * Copies a fixed set of twenty keys. optString turns a missing key into an empty string, so
     * the map always holds all twenty entries; input {"uid":"7"} yields uid=7 and nineteen empty
     * strings. Throws JSONException when the text is not a JSON object.
     */
    public static Map<String, String> parsePayInfo(String payInfo) throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{payInfo}, null, changeQuickRedirect, true, "ecfa56c099efb3f7bbf56237adc0cb1c");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        JSONObject payJson = new JSONObject(payInfo);
        Map<String, String> payParams = new HashMap<>();
        payParams.put("out_order_no", payJson.optString("out_order_no"));
        payParams.put("uid", payJson.optString("uid"));
        payParams.put("merchant_id", payJson.optString("merchant_id"));
        payParams.put("app_id", payJson.optString("app_id"));
        payParams.put("total_amount", payJson.optString("total_amount"));
        payParams.put("currency", payJson.optString("currency"));
        payParams.put("subject", payJson.optString("subject"));
        payParams.put("body", payJson.optString("body"));
        payParams.put("trade_time", payJson.optString("trade_time"));
        payParams.put("valid_time", payJson.optString("valid_time"));
        payParams.put("product_code", payJson.optString("product_code"));
        payParams.put("product_id", payJson.optString("product_id"));
        payParams.put("payment_type", payJson.optString("payment_type"));
        payParams.put("trade_type", payJson.optString("trade_type"));
        payParams.put("version", payJson.optString("version"));
        payParams.put("sign_type", payJson.optString("sign_type"));
        payParams.put("sign", payJson.optString("sign"));
        payParams.put("notify_url", payJson.optString("notify_url"));
        payParams.put("risk_info", payJson.optString("risk_info"));
        payParams.put("exts", payJson.optString("exts"));
        return payParams;
    }

    public String getPayInfo() {
        return payInfo;
    }

    /**
     * Returns a one-entry map even when parsing fails; the token value is then null, and it is
     * empty when pay_info has no token key.
     */
    public Map<String, String> getTokenParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9cf266316a954c9e21d6a6d27e94fe1c");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        Map<String, String> tokenParams = new HashMap<>();
        tokenParams.put("token", getToken());
        return tokenParams;
    }

    /**
     * payJson is reset here, so the getters parse the new pay_info on their next call.
     */
    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
        this.payJson = null;
    }

    /**
     * Parses twice: the outer pay_info, then the Base64-decoded data text. A JSON failure at
     * either step gives null. An absent data field decodes to an empty string, which then fails to
     * parse and also gives null.
     */
    public Map<String, String> getPayParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "f6e350b1c0547ccfd80944cc86216067");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        String payInfo = getDecodedData();
        if (payInfo == null) {
            return null;
        }

        try {
            return parsePayInfo(payInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public Map<String, String> getDeviceParams() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "9b6575f4c60a7893f18653099fee8f0e");
        if (patchProxyResult != null) {
            return (Map) patchProxyResult.result;
        }
        Map<String, String> deviceParams = new HashMap<>();
        deviceParams.put("did", getDid());
        return deviceParams;
    }

    /**
     * The data field must be valid Base64: Base64.decode throws IllegalArgumentException
     * otherwise, and nothing here catches it. The decoded bytes become a String in the platform
     * default charset, which is UTF-8 on Android.
     */
    public String getDecodedData() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "def50c08f06c2e9233fb5835dafd2cbb");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (ensureJsonParsed()) {
            String data = payJson.optString("data");
            return new String(Base64.decode(data, Base64.DEFAULT));
        }
        return null;
    }

    /**
     * getToken, getDid, getProductId and getExtraInfo share one rule: null when pay_info is
     * missing or unparsable, and an empty string when the key is absent.
     */
    public String getToken() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fcf4c8ccb8de4a506a46752eb810e71d");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (ensureJsonParsed()) {
            return payJson.optString("token");
        }
        return null;
    }

    public String getDid() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3daec48eb0fc9b3a8e23a6d6c3ae9dce");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (ensureJsonParsed()) {
            return payJson.optString("did");
        }
        return null;
    }

    public String getProductId() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "90c7e18377ef898020081d2a3008b16a");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (ensureJsonParsed()) {
            // The outer pay_info uses the camelCase key productId, while the decoded data read by
            // parsePayInfo uses product_id; these are fields of two separate objects.
            return payJson.optString("productId");
        }
        return null;
    }

    public String getExtraInfo() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ee30e84c02be4729fcdb78b5f4a643e");
        if (patchProxyResult != null) {
            return (String) patchProxyResult.result;
        }
        if (ensureJsonParsed()) {
            return payJson.optString("extraInfo");
        }
        return null;
    }

    /**
     * Returns true once payJson holds a parse of the current payInfo. payJson is assigned only
     * after a successful parse, so a failure leaves it null. Each later call then retries the same
     * string and prints the stack trace again.
     */
    public final boolean ensureJsonParsed() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3cea47e13dc5ffcf6837e01b62013af8");
        if (patchProxyResult != null) {
            return (Boolean) patchProxyResult.result;
        }
        if (payInfo == null) {
            return false;
        }
        if (payJson == null) {
            try {
                payJson = new JSONObject(payInfo);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }

        return false;
    }
}
