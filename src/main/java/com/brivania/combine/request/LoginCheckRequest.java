package com.brivania.combine.request;

import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has the FY server check a channel login. The server checks the channel's token with the
 * channel and answers {"code": 0, "data": {"open_id", ...}}; any other answer fails the login
 * with status 10001.
 */
public class LoginCheckRequest {
    private static final String URL_KEY = "login_check";

    public String getUrl() {
        return FYCoreConfigManager.getInstance().getURL(URL_KEY);
    }

    public Map buildParams(FYCombineResponse loginResp, String specialParams) {
        Map<String, String> params = new HashMap<>();
        params.put("user_id", FYStringUtils.clearNull((String) loginResp.getDataValue("user_id")));
        params.put("token", FYStringUtils.clearNull((String) loginResp.getDataValue("token")));
        params.put("username", FYStringUtils.clearNull((String) loginResp.getDataValue("username")));
        params.put("app_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_APPID));
        params.put("channel_id", FYStringUtils.clearNull(FYCoreConfigManager.getInstance().FY_GAME_CHANNELID));
        params.put("special_params", FYStringUtils.clearNull(specialParams));
        return params;
    }

    /**
     * On success the server's data values are given to the game with the channel's username, and
     * the open id becomes FYCombineUser's.
     */
    public FYCombineResponse parseResponse(boolean success, String data, FYCombineResponse loginResp) {
        FYCombineResponse response = new FYCombineResponse();
        JSONObject json = FYJSONUtils.jsonToJSONObject(data);
        if (!success || json.optInt("code", -1) != 0) {
            response.setStatus(10001);
            response.setMessage(success ? json.optString("message") : "login check failed");
            response.setExtraMessage(FYStringUtils.clearNull(data));
            return response;
        }
        JSONObject result = json.optJSONObject("data");
        if (result == null) {
            result = new JSONObject();
        }
        Iterator<String> keys = result.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            response.setDataValue(key, result.opt(key));
        }
        response.setDataValue("username", loginResp.getDataValue("username"));
        response.setStatus(0);
        FYCombineUser.getInstance().setOpenId(result.optString("open_id"));
        return response;
    }
}
