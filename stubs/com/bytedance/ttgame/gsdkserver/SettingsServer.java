// Stand-in for the remote settings endpoint of the GSDK server (the SDK maker's server, not
// reachable here). It answers every fetch with the settings published to it; with none published
// it answers a failure. GsdkServer serves it on 127.0.0.1 with its other endpoints.
package com.bytedance.ttgame.gsdkserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class SettingsServer {
    public static final String PATH = "/service/settings/v3/";

    private JSONObject settings;
    private final List<String> queries = new ArrayList<>();

    /** The settings every later fetch gets; null makes fetches fail. */
    public synchronized void publish(JSONObject settings) {
        this.settings = settings;
    }

    /** The query string of every fetch received, oldest first. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    public void handle(HttpExchange exchange) throws IOException {
        JSONObject body = new JSONObject();
        try {
            synchronized (this) {
                queries.add(exchange.getRequestURI().getRawQuery());
                if (settings == null) {
                    body.put("code", 1).put("message", "no settings");
                } else {
                    body.put("code", 0).put("data", new JSONObject().put("settings", settings).put("vid_info", new JSONObject()));
                }
            }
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
