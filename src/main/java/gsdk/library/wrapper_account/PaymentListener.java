package gsdk.library.wrapper_account;

import java.util.Map;

import org.json.JSONObject;

/**
 * 支付回调监听器
 * */
public interface PaymentListener {
    /**
     * 支付状态回调
     *
     * @param code 回调状态码
     * @param msg 返回信息
     * @param payInfo 支付信息
     * */
    void onPayResult(int code, String msg, String payInfo);

    /**
     * Called for pay callback type 2. logExtr is null when the payload has no object under that
     * key.
     */
    void onServiceStatus(String serviceName, int status, JSONObject logExtr);

    void onAction(String action, Map<String, String> params);
}
