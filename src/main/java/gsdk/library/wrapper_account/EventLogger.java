/*
 * Turns each cloud-game bridge event into a StatsReporter event. Every on* method starts from a
 * fresh category map whose package_name holds the game id, adds its own string fields, and reports
 * under a fixed event name with no metric or extra map. StatsReporter then merges its base and
 * common params beneath this category, so a key set here overrides one of the same name there.
 */
package gsdk.library.wrapper_account;

import java.util.HashMap;
import java.util.Map;

/**
 * The events of the cloud-game bridge, reported through StatsReporter.
 */
public class EventLogger {

    public void onGameStarted(String gameId) {
        report("cloud_game_start", category(gameId));
    }

    public void onPayRequest(String gameId, String orderNo) {
        Map<String, Object> category = category(gameId);
        category.put("order_no", orderNo);
        report("cloud_game_pay_request", category);
    }

    public void onLoginCallback(String gameId, String code, String msg) {
        Map<String, Object> category = category(gameId);
        category.put("code", code);
        category.put("msg", msg);
        report("cloud_game_login_callback", category);
    }

    public void onLoginInfo(String gameId, String code, String msg, String appId) {
        Map<String, Object> category = category(gameId);
        category.put("code", code);
        category.put("msg", msg);
        category.put("app_id", appId);
        report("cloud_game_login_info", category);
    }

    public void onPayResult(String gameId, String code, String msg, String payInfo, String orderNo) {
        Map<String, Object> category = category(gameId);
        category.put("code", code);
        category.put("msg", msg);
        category.put("pay_info", payInfo);
        category.put("order_no", orderNo);
        report("cloud_game_pay_result", category);
    }

    public void onPayAction(String gameId, String action, Map<String, String> params) {
        Map<String, Object> category = category(gameId);
        category.put("action", action);
        // Copied after action, so a params entry named action or package_name replaces those
        // values; params must not be null, since HashMap.putAll throws on null.
        category.putAll(params);
        report("cloud_game_pay_action", category);
    }

    public void onServiceStatus(String gameId, String serviceName, String status, String logExtr) {
        Map<String, Object> category = category(gameId);
        category.put("service_name", serviceName);
        category.put("status", status);
        category.put("log_extr", logExtr);
        report("cloud_game_service_status", category);
    }

    public void onClientLog(String gameId, String platform, String body) {
        Map<String, Object> category = category(gameId);
        category.put("platform", platform);
        category.put("body", body);
        report("cloud_game_client_log", category);
    }

    /**
     * A new map for each event, so the fields one call adds never carry over into another event.
     */
    private Map<String, Object> category(String gameId) {
        Map<String, Object> category = new HashMap<>();
        category.put("package_name", gameId);
        return category;
    }

    /**
     * Metric and extra stay null, so StatsReporter logs the metric as {} and builds extra only
     * from its own extra params.
     */
    private void report(String name, Map<String, Object> category) {
        StatsReporter.getInstance().reportEvent(name, category, null, null);
    }
}
