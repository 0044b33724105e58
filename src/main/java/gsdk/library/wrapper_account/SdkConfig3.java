/*
 * Holds startup settings: an environment flag, game id, debug flag, token, log id, cloud device id
 * and device platform. They are either built by fromJson with org.json or mapped by Gson through
 * the annotated keys. fromJson returns null for a null string and throws JSONException for
 * malformed text. Otherwise it fills every field, so missing keys become 0 or empty strings rather
 * than errors.
 */
package gsdk.library.wrapper_account;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkConfig3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * isBoe compares boe with 1, the value of ENV_BOE, so both ENV_ONLINE (0) and ENV_PPE (2) make
     * it false.
     */
    public static final int ENV_ONLINE = 0;
    public static final int ENV_BOE = 1;
    public static final int ENV_PPE = 2;

    @SerializedName("boe")
    public int boe;

    @SerializedName("game_id")
    public String gameId;

    @SerializedName("debug")
    public int debug;

    @SerializedName("token")
    public String token;

    @SerializedName("log_id")
    public String logId;

    @SerializedName("cloud_device_id")
    public String cloudDeviceId;

    @SerializedName("device_platform")
    public String devicePlatform;

    public static SdkConfig3 fromJson(String jsonStr) throws JSONException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{jsonStr}, null, changeQuickRedirect, true, "b2d8bbe4b511dcab8277093b0dcef06a");
        if (patchProxyResult != null) {
            return (SdkConfig3) patchProxyResult.result;
        }
        if (jsonStr == null) {
            return null;
        }

        JSONObject json = new JSONObject(jsonStr);

        SdkConfig3 data = new SdkConfig3();
        // optInt also accepts numeric strings, so "boe":"1" still gives 1; a missing or
        // non-numeric value gives 0.
        data.boe = json.optInt("boe");
        data.debug = json.optInt("debug");
        data.cloudDeviceId = json.optString("cloud_device_id");
        data.gameId = json.optString("game_id");
        data.token = json.optString("token");
        data.logId = json.optString("log_id");
        data.devicePlatform = json.optString("device_platform");
        return data;
    }

    public SdkConfig3() {
    }

    public boolean isBoe() {
        return boe == 1;
    }

    public int getBoe() {
        return boe;
    }

    /**
     * token is the only field with a setter, so it can be replaced after parsing while the rest
     * stay as read.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public int getDebug() {
        return debug;
    }

    public String getCloudDeviceId() {
        return cloudDeviceId;
    }

    public String getGameId() {
        return gameId;
    }

    public String getToken() {
        return token;
    }

    public String getLogId() {
        return logId;
    }

    public String getDevicePlatform() {
        return devicePlatform;
    }
}
