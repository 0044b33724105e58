// Stand-in for the push server (the SDK maker's push service, not reachable here). A device
// registers at /push/register and gets a token and the messages queued for the app meanwhile.
// Served over HTTP on 127.0.0.1; start() gives the host that the SDK config's
// push_config.app_domestic_host must point at.
package com.bytedance.ttgame.pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushServer {
    private final JSONArray queued = new JSONArray();
    private long nextMsgId = 1;
    private HttpServer httpServer;

    /** Queues a message for the next registration; passThrough goes to the app instead of the bar. */
    public synchronized void queue(String title, String text, String extra, boolean passThrough) {
        try {
            queued.put(new JSONObject().put("msg_id", nextMsgId++).put("title", title).put("text", text)
                    .put("extra", extra).put("pass_through", passThrough ? 1 : 0));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String start() throws IOException {
        if (httpServer == null) {
            httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            httpServer.createContext("/push/register", this::register);
            httpServer.start();
        }
        return "http://127.0.0.1:" + httpServer.getAddress().getPort();
    }

    public synchronized void stop() {
        if (httpServer != null) {
            httpServer.stop(0);
            httpServer = null;
        }
    }

    private void register(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        JSONObject body = new JSONObject();
        try {
            synchronized (this) {
                body.put("token", UUID.randomUUID().toString()).put("messages", new JSONArray(queued.toString()));
                while (queued.length() > 0) {
                    queued.remove(0);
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
