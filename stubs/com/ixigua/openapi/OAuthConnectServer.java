// Stand-in for the Xigua open platform's OAuth web page (/oauth/connect/), served on 127.0.0.1. It
// answers at once, as if the user agreed: a redirect to redirect_uri with a new auth code for a
// registered client key, or with error_code for any other key.
package com.ixigua.openapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class OAuthConnectServer {
    public static final int ERROR_UNKNOWN_CLIENT = 10003;
    private static final Set<String> CLIENTS = ConcurrentHashMap.newKeySet();
    private final HttpServer server;

    public OAuthConnectServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oauth/connect/", this::connect);
        server.start();
    }

    public static void registerClient(String clientKey) {
        CLIENTS.add(clientKey);
    }

    public static boolean isKnownClient(String clientKey) {
        return clientKey != null && CLIENTS.contains(clientKey);
    }

    public static String newAuthCode() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void connect(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String redirect = query.get("redirect_uri");
        if (redirect == null) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        StringBuilder location = new StringBuilder(redirect).append(redirect.contains("?") ? '&' : '?');
        if (isKnownClient(query.get("client_key"))) {
            location.append("code=").append(newAuthCode()).append("&scopes=").append(encode(query.getOrDefault("scope", "")));
        } else {
            location.append("error_code=").append(ERROR_UNKNOWN_CLIENT);
        }
        if (query.containsKey("state")) {
            location.append("&state=").append(encode(query.get("state")));
        }
        exchange.getResponseHeaders().set("Location", location.toString());
        exchange.sendResponseHeaders(302, -1);
        exchange.close();
    }

    private static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
