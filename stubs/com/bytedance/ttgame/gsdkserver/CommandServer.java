// Stand-in for the cloud command server of the GSDK server (the SDK maker's server, not reachable
// here). It hands a device the commands published for it, each once, and keeps the results and
// files the SDK sends back. GsdkServer serves it on 127.0.0.1 with its other endpoints.
package com.bytedance.ttgame.gsdkserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandServer {
    public static final String PATH = "/cloud/command/";

    private final Map<String, JSONArray> waiting = new HashMap<>();
    private final List<JSONObject> results = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** The device gets the command (params: JSON text) at its next fetch. */
    public synchronized void publish(String deviceId, String id, String type, String params) throws JSONException {
        waiting.computeIfAbsent(deviceId, d -> new JSONArray())
                .put(new JSONObject().put("id", id).put("type", type).put("params", params));
    }

    /** Every result received (id, status, message, extras), oldest first. */
    public synchronized List<JSONObject> results() {
        return new ArrayList<>(results);
    }

    /** The file received for the command under its name, or null. */
    public synchronized byte[] file(String id, String name) {
        return files.get(id + "/" + name);
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] answer = new byte[0];
        int status = 200;
        try {
            synchronized (this) {
                if (path.equals("fetch")) {
                    JSONArray commands = waiting.remove(new JSONObject(new String(body, StandardCharsets.UTF_8)).getString("device_id"));
                    answer = (commands == null ? new JSONArray() : commands).toString().getBytes(StandardCharsets.UTF_8);
                } else if (path.equals("result")) {
                    results.add(new JSONObject(new String(body, StandardCharsets.UTF_8)));
                } else if (path.equals("file") && exchange.getRequestURI().getQuery() != null) {
                    Map<String, String> query = GsdkServer.parse(exchange.getRequestURI().getRawQuery());
                    files.put(query.get("id") + "/" + query.get("name"), body);
                } else {
                    status = 404;
                }
            }
        } catch (JSONException e) {
            status = 400;
        }
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
