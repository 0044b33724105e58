/*
 * Handles the server's answer to an order-creation request for one payment. The parser turns the
 * raw reply into a response, and a status of 0 hands the pay info and that response to the
 * container's doPay to carry on with the payment. Any other status ends the payment here: it is
 * recorded through methodLog and callbackLog and sent to the game's payCallback if one is set. On
 * both paths a single trace is reported at the very end.
 */
package com.brivania.combine;

import com.brivania.combine.request.CreateOrderResponseParser;
import com.brivania.combine.manager.FYCombineUser;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.core.trace.FYLogTrace;
import com.brivania.core.trace.FYLogTraceInfo;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.volley.FYVolley;

import java.util.Map;

class CreateOrderCallback implements FYVolley.FYVolleyResponse {
    final FYCombine combine;
    final FYCombinePayInfo payInfo;
    final CreateOrderResponseParser parser;

    CreateOrderCallback(FYCombine combine, FYCombinePayInfo info, CreateOrderResponseParser parser) {
        this.combine = combine;
        this.payInfo = info;
        this.parser = parser;
    }


    @Override
    public void onResponse(boolean success, String data, Map headers) {
        FYLogTraceInfo createOrderTrace = new FYLogTraceInfo();
        createOrderTrace.setProjectVersion("3.3.21");
        createOrderTrace.setProject("combine");
        createOrderTrace.setLevel("1");
        createOrderTrace.setDesc("create_order");
        createOrderTrace.setId("10009");
        createOrderTrace.setOpenId(FYCombineUser.getInstance().getOpenId());
        createOrderTrace.setPlayerId(payInfo.getPlayerId());

        FYCombineResponse response = parser.parseResponse(success, data);
        // Status 0 is the only success; only that branch reaches the container, and only the
        // failure branch tells the game anything from here.
        if (response.getStatus() == 0) {
            combine.container.doPay(payInfo, response);
            createOrderTrace.setExtra("0," + response.getDataValue("order_id"));
        } else {
            combine.methodLog("doPay", payInfo.getParams(),
                    response.getExtraMessage(), "false");
            combine.callbackLog("doPay",
                    response.toJSON(),
                    response.getExtraMessage(),
                    String.valueOf(response.getMessage()));
            // The failure extra is "1," then the message, then the raw reply text through
            // clearNull; the order_id is recorded only on success, as "0," plus its value.
            createOrderTrace.setExtra("1," + response.getMessage() + "," + FYStringUtils.clearNull(data));
            if (combine.callback != null) {
                combine.callback.payCallback(response);
            }
        }
        FYLogTrace.getInstance().report(createOrderTrace);
    }
}
