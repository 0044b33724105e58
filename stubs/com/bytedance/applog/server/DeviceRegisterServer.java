// Stand-in for the device-registration server of the event-log service (not reachable here). It
// listens on a free port of 127.0.0.1 (start() gives the address for config.json's
// "device_register_url") and gives each device, told apart by app id, package and openudid, a device
// id and an install id of its own; a device that registers again gets the same ids.
package com.bytedance.applog.server;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceRegisterServer {
    private static final String PATH = "/service/2/device_register/";
    private static HttpServer server;
    private static final Map<String, String[]> devices = new HashMap<>();
    private static long nextDeviceId = 7_000_000_001L;

    /**
     * Serves registrations on a free port of 127.0.0.1, once per process, and gives the address to
     * put in the config's "device_register_url".
     */
    public static String start() throws IOException {
        return start(0);
    }

    private static synchronized String start(int port) throws IOException {
        // Robolectric loads this class once per sandbox, so the address of the server already
        // running is kept in the process-wide system properties.
        String url = System.getProperty(DeviceRegisterServer.class.getName());
        if (url != null) {
            return url;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> {
            byte[] answer;
            int status = 200;
            try {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                String[] ids = register(request.optString("app_id") + "/" + request.optString("package")
                        + "/" + request.optString("openudid"));
                answer = new JSONObject().put("device_id", ids[0]).put("install_id", ids[1]).toString()
                        .getBytes(StandardCharsets.UTF_8);
            } catch (JSONException e) {
                status = 400;
                answer = ("bad request: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
        System.setProperty(DeviceRegisterServer.class.getName(), url);
        return url;
    }

    private static synchronized String[] register(String device) {
        String[] ids = devices.get(device);
        if (ids == null) {
            long deviceId = nextDeviceId++;
            ids = new String[]{String.valueOf(deviceId), String.valueOf(deviceId * 10 + 1)};
            devices.put(device, ids);
        }
        return ids;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
