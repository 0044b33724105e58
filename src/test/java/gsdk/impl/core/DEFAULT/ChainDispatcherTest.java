package gsdk.impl.core.DEFAULT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The command server stand-in hands events to ChainDispatcher and takes back results and files.
 */
@RunWith(RobolectricTestRunner.class)
public class ChainDispatcherTest {
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private final List<String> seen = new ArrayList<>();
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestBody().readAllBytes();
            if ("POST".equals(exchange.getRequestMethod())) {
                received.add(exchange.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
                body = new byte[0];
            } else {
                body = "plugin-bytes".getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        Environment2.getInstance().init(RuntimeEnvironment.getApplication(), url);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private JSONObject result(String id) throws Exception {
        for (String r; (r = received.poll(5, TimeUnit.SECONDS)) != null; ) {
            seen.add(r);
            if (r.startsWith("/result ")) {
                JSONObject json = new JSONObject(r.substring(8));
                if (json.getString("id").equals(id) && json.getInt("status") != ResultTask.STATUS_RECEIVED) {
                    return json;
                }
            }
        }
        throw new AssertionError("no result for " + id);
    }

    @Test
    public void pluginCommandStoresCheckedPackage() throws Exception {
        String params = new JSONObject().put("packageName", "com.game.plugin").put("versionCode", 3)
                .put("url", url + "/plugin.apk").put("md5", "4bea1d58c9534b65fc42e056f34eb9d4").toString();
        assertTrue(new ChainDispatcher().accept(new Event("c1", "plugin", params)));
        JSONObject r = result("c1");
        Application app = RuntimeEnvironment.getApplication();
        boolean stored = new File(app.getFilesDir(), "plugins/com.game.plugin-3.apk").isFile();
        assertEquals(r.toString(), ResultTask.STATUS_SUCCESS, r.getInt("status"));
        assertTrue(stored);
    }

    @Test
    public void routeCommandOpensSchema() throws Exception {
        assertTrue(new ChainDispatcher().accept(new Event("c2", "route", "{\"schema\":\"game://shop\"}")));
        assertEquals(ResultTask.STATUS_SUCCESS, result("c2").getInt("status"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("game://shop", started.getDataString());
    }

    @Test
    public void routeCommandWithoutSchemaFails() throws Exception {
        assertTrue(new ChainDispatcher().accept(new Event("c3", "route", "{}")));
        assertEquals("路由scheme为空", result("c3").getString("message"));
    }

    @Test
    public void permissionCommandUploadsPermissionFile() throws Exception {
        assertTrue(new ChainDispatcher().accept(new Event("c4", "permission", "{}")));
        assertEquals(ResultTask.STATUS_SUCCESS, result("c4").getInt("status"));
        assertTrue(seen.get(0).startsWith("/file?id=c4&type=txt&name=permission_info.txt "));
    }

    @Test
    public void networkCommandUploadsNetworkFile() throws Exception {
        assertTrue(new ChainDispatcher().accept(new Event("c5", "network", "{}")));
        assertEquals(ResultTask.STATUS_SUCCESS, result("c5").getInt("status"));
        assertTrue(seen.get(0), seen.get(0).startsWith("/file?id=c5&type=json&name=network_info.json {\"connected\":true"));
    }

    @Test
    public void wifiOnlyCommandIsRefusedOffWifi() throws Exception {
        assertTrue(new ChainDispatcher().accept(new Event("c6", "network", "{\"wifiOnly\":true}")));
        assertEquals(ErrorMessages.ERROR_MSG_NOT_RUN_ON_4G, result("c6").getString("message"));
    }

    @Test
    public void eventNoHandlerTakesIsNotDispatched() throws Exception {
        assertFalse(new ChainDispatcher().accept(new Event("c7", "alog", "{}")));
        assertNull(received.poll(300, TimeUnit.MILLISECONDS));
    }
}
