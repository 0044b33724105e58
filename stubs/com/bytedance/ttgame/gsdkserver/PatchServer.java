// Stand-in for the patch (hotfix) endpoint of the GSDK server (the SDK maker's server, not
// reachable here). It lists the patches published to it, each with its download URL and MD5, and
// serves their files. GsdkServer serves it on 127.0.0.1 with its other endpoints.
package com.bytedance.ttgame.gsdkserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PatchServer {
    public static final String FILE_PATH = "/frankie/patch/file/";

    private final Map<String, byte[]> patches = new LinkedHashMap<>();
    private final Map<String, String> md5s = new LinkedHashMap<>();
    private final List<String> queries = new ArrayList<>();

    /** Lists a patch file under its name from now on. */
    public synchronized void publish(String name, byte[] content) throws IOException {
        publish(name, content, md5(content));
    }

    /** Lists a patch file with the MD5 given (a damaged upload when it is not the file's). */
    public synchronized void publish(String name, byte[] content, String md5) {
        patches.put(name, content);
        md5s.put(name, md5);
    }

    /** Lists no patch from now on. */
    public synchronized void clear() {
        patches.clear();
        md5s.clear();
    }

    /** The query string of every list request received, oldest first. */
    public synchronized List<String> queries() {
        return new ArrayList<>(queries);
    }

    public static String md5(byte[] content) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        synchronized (this) {
            if (path.startsWith(FILE_PATH)) {
                bytes = patches.get(path.substring(FILE_PATH.length()));
            } else {
                queries.add(exchange.getRequestURI().getRawQuery());
                String base = "http://127.0.0.1:" + exchange.getLocalAddress().getPort();
                JSONArray list = new JSONArray();
                try {
                    for (Map.Entry<String, byte[]> patch : patches.entrySet()) {
                        list.put(new JSONObject().put("patch_name", patch.getKey())
                                .put("url", base + FILE_PATH + patch.getKey()).put("md5", md5s.get(patch.getKey())));
                    }
                    bytes = new JSONObject().put("data", new JSONObject().put("patch", list)).toString()
                            .getBytes(StandardCharsets.UTF_8);
                } catch (Exception e) {
                    throw new IOException(e);
                }
            }
        }
        if (bytes == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
