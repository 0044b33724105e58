// Stand-in for the FY backend (login check, create order, server time, trace and log servers),
// which cannot be had: a JDK HttpServer on 127.0.0.1. The login check asks the vivo stand-in
// whether the channel token belongs to the user; an order is made only for an open id that
// passed the check and a whole, positive amount in fen, and is signed with this server's secret.
package com.brivania.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FYStandInServer {
    private final HttpServer server;
    private final String secret = UUID.randomUUID().toString();
    private final Set<String> openIds = ConcurrentHashMap.newKeySet();
    private final List<Map<String, String>> traces = new CopyOnWriteArrayList<>();

    public FYStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login/check", exchange -> answer(exchange, checkLogin(params(exchange))));
        server.createContext("/order/create", exchange -> answer(exchange, createOrder(params(exchange))));
        server.createContext("/server/time", exchange ->
                answer(exchange, json("code", 0, "server_time", System.currentTimeMillis())));
        server.createContext("/log/trace", exchange -> {
            traces.add(params(exchange));
            answer(exchange, json("code", 0));
        });
        server.createContext("/log/clog", exchange -> answer(exchange, json("code", 0)));
        server.start();
    }

    /** The URLs for FYCombine.setDevURLMap. */
    public Map<String, String> getURLMap() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        Map<String, String> map = new HashMap<>();
        map.put("login_check", base + "/login/check");
        map.put("create_order", base + "/order/create");
        map.put("server_time", base + "/server/time");
        map.put("log_trace", base + "/log/trace");
        map.put("clog", base + "/log/clog");
        return map;
    }

    /** The trace records received so far, oldest first. */
    public List<Map<String, String>> getTraces() {
        return Collections.unmodifiableList(traces);
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject checkLogin(Map<String, String> params) {
        String userId = params.get("user_id");
        if (userId == null || userId.isEmpty() || !userId.equals(VivoUnionSDK.verifyAuthToken(params.get("token")))) {
            return json("code", 1001, "message", "channel token not valid");
        }
        String openId = "fy_" + userId;
        openIds.add(openId);
        return json("code", 0, "data", json("open_id", openId, "token", UUID.randomUUID().toString()));
    }

    private JSONObject createOrder(Map<String, String> params) {
        if (!openIds.contains(params.get("open_id"))) {
            return json("code", 2001, "message", "user not logged in");
        }
        String amount = params.get("pay_amount");
        if (amount == null || !amount.matches("[1-9]\\d{0,8}")) {
            return json("code", 2002, "message", "amount not valid");
        }
        String orderId = "FY" + UUID.randomUUID().toString().replace("-", "");
        String notifyUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/order/notify";
        return json("code", 0, "data", json("order_id", orderId, "notify_url", notifyUrl,
                "sign", sha256(orderId + "&" + amount + "&" + params.get("open_id") + "&" + secret)));
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        String body = read(exchange.getRequestBody());
        for (String form : new String[]{query, body}) {
            if (form == null || form.isEmpty()) {
                continue;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws IOException {
        byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return new JSONObject(map);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
