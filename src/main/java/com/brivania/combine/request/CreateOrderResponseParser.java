package com.brivania.combine.request;

import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.utils.FYJSONUtils;
import com.brivania.core.utils.FYStringUtils;

import org.json.JSONObject;

/**
 * Reads the FY server's create-order answer {"code": 0, "data": {"order_id", "notify_url",
 * "sign"}}. The data object itself is kept as "data" for the channel's signature; any other
 * answer gives status -1 with the server's message.
 */
public class CreateOrderResponseParser {

    public FYCombineResponse parseResponse(boolean success, String data) {
        FYCombineResponse response = new FYCombineResponse();
        JSONObject json = FYJSONUtils.jsonToJSONObject(data);
        if (!success || json.optInt("code", -1) != 0) {
            response.setStatus(-1);
            response.setMessage(success ? json.optString("message") : "create order failed");
            response.setExtraMessage(FYStringUtils.clearNull(data));
            return response;
        }
        JSONObject order = json.optJSONObject("data");
        if (order == null) {
            order = new JSONObject();
        }
        response.setStatus(0);
        response.setDataValue("order_id", order.optString("order_id"));
        response.setDataValue("notify_url", order.optString("notify_url"));
        response.setDataValue("data", order);
        return response;
    }
}
