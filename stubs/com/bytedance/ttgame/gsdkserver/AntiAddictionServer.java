// Stand-in for the anti-addiction endpoint of the GSDK server (the SDK maker's server, not reachable
// here). It adds up the online time each player (user, else device) reports per day and, once the
// day's total reaches the limit, answers with an alert (code 10, which links to the rules), unless
// the user's real-name record on GsdkServer says adult.
// GsdkServer serves it on 127.0.0.1 with its other endpoints.
package com.bytedance.ttgame.gsdkserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AntiAddictionServer {
    public static final String PATH = "/gsdk/anti_addiction/update_time";
    public static final int CODE_LIMIT_REACHED = 10;

    private final Map<String, Integer> onlineSeconds = new HashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private int limitSeconds = 90 * 60;

    /** The day's online time after which each heartbeat is answered with the alert. */
    public synchronized void setLimitSeconds(int limitSeconds) {
        this.limitSeconds = limitSeconds;
    }

    /** The query and form values of every heartbeat received, oldest first. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    /** update_type 1 (first heartbeat) adds nothing; other heartbeats add their duration. */
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> values = GsdkServer.parse(exchange.getRequestURI().getRawQuery());
        values.putAll(GsdkServer.parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        GsdkServer.User user = GsdkServer.getInstance().userById(values.get("user_id"));
        JSONObject data = new JSONObject();
        JSONObject body = new JSONObject();
        try {
            synchronized (this) {
                requests.add(values);
                String player = values.getOrDefault("user_id", values.getOrDefault("device_id", ""))
                        + "@" + LocalDate.now();
                int total = onlineSeconds.getOrDefault(player, 0);
                if (!"1".equals(values.get("update_type"))) {
                    total += Integer.parseInt(values.getOrDefault("duration", "0"));
                }
                onlineSeconds.put(player, total);
                if (total >= limitSeconds && (user == null || user.age() < 18)) {
                    data.put("code", CODE_LIMIT_REACHED).put("message",
                            "You have played " + total / 60 + " minutes today. Please take a rest.");
                } else {
                    data.put("code", 0);
                }
            }
            body.put("code", 0).put("message", "success").put("data", data);
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
