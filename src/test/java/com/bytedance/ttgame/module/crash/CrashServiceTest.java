/*
 * Checks the crash service end to end against a local HTTP collector. setUp starts the collector
 * on a free loopback port; each posted body is parsed as JSON, stamped with its request path and
 * queued. It then initialises core data and lifecycle, reinstalls the crash handler, triggers boot
 * and points the Java-crash and exception upload URLs at the collector. Each test reports a crash,
 * through the API or through the default uncaught handler, and waits up to five seconds for the
 * queued report. tearDown stops the collector.
 */
package com.bytedance.ttgame.module.crash;

import static org.junit.Assert.assertEquals;


import org.robolectric.RuntimeEnvironment;

import com.bytedance.crash.Npth;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.boot_manager.BootManager;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import com.bytedance.ttgame.module.crash.api.ICrashService;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CrashServiceTest {
    /**
     * One entry per received request; poll returns null on timeout, so a missing report fails on
     * the following getString with a NullPointerException.
     */
    private final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
    private HttpServer collector;
    private ICrashService crash;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, read back when building the base URL.
        collector = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        collector.createContext("/", exchange -> {
            try {
                // The path is added to the parsed body so tests can tell which upload URL was
                // used.
                received.add(new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                        .put("path", exchange.getRequestURI().getPath()));
            } catch (Exception e) {
                // The handler may only throw IOException, so JSON parse failures are wrapped.
                throw new java.io.IOException(e);
            }
            // A length of -1 sends the 200 with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        collector.start();
        String base = "http://127.0.0.1:" + collector.getAddress().getPort();
        SdkConfig config = new SdkConfig();
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), config, new HashMap<>());
        ModuleManager.INSTANCE.getService(ILifecycleService.class).init(RuntimeEnvironment.getApplication(),
                config, false);
        // Npth's handler starts a new chain: handlers other test classes left behind may chain in a loop.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Clearing this flag makes Npth install its handler again, after the default handler was
        // cleared above.
        ReflectionHelpers.setStaticField(Npth.class, "handlerInstalled", false);
        BootManager.getInstance().onTrigger(8);
        crash = ModuleManager.INSTANCE.getService(ICrashService.class);
        // Both upload URLs point at the collector; the path asserted in each test shows which one
        // a report used.
        CrashService.Companion.setJavaCrashUploadUrl(base + "/c/crash");
        CrashService.Companion.setLaunchCrashUploadUrl(base + "/c/exception");
    }

    @After
    public void tearDown() {
        collector.stop(0);
    }

    @Test
    public void gameExceptionGoesToCollectorWithTagsSceneAndValues() throws Exception {
        crash.addTags(Collections.singletonMap("server", "s1"));
        crash.addCustomParams(Collections.singletonMap("role", "42"));
        crash.addSceneTag("battle");
        // In this overload the first argument is the name and the second the reason; the first map
        // ends up under filters and the second under custom.
        crash.reportCrash("LuaError", "nil value", "at main.lua:3", Collections.singletonMap("level", "9"),
                Collections.singletonMap("map", "forest"));

        JSONObject report = received.poll(5, TimeUnit.SECONDS);
        assertEquals("/c/exception", report.getString("path"));
        assertEquals("game", report.getString("crash_type"));
        assertEquals("LuaError", report.getString("name"));
        assertEquals("nil value", report.getString("reason"));
        assertEquals("9", report.getJSONObject("filters").getString("level"));
        JSONObject custom = report.getJSONObject("custom");
        assertEquals("forest", custom.getString("map"));
        // custom merges the per-report map with the custom params and scene tag set beforehand.
        assertEquals("42", custom.getString("role"));
        assertEquals("battle", custom.getString("scene"));
        assertEquals("s1", report.getJSONObject("tags").getString("server"));
        assertEquals("4.2.3", report.getJSONObject("header").getJSONObject("sdk_info").getString("2292"));
    }

    @Test
    public void reportWithoutContentIsDropped() throws Exception {
        // Empty name and stack with a null reason and null maps produce no request.
        crash.reportCrash("", null, "", null, null);
        // In the three-argument overload the name is the second argument, so this report carries
        // the name Second.
        crash.reportCrash("reason", "Second", "stack");

        // Only the second report is sent, so it is the first thing in the queue.
        assertEquals("Second", received.poll(5, TimeUnit.SECONDS).getString("name"));
    }

    @Test
    public void uncaughtJavaCrashIsSentWithScriptStack() throws Exception {
        // Consulted when a Java crash is handled; its three values become the script_stack JSON.
        crash.setScriptStackCallback(new ICrashService.IScriptCallback() {
            @Override
            public String getCrashReason() {
                return "bad call";
            }

            @Override
            public String getCrashName() {
                return null;
            }

            @Override
            public String getCrashStack() {
                return "update()";
            }
        });
        // Invokes the installed default handler directly instead of throwing, so the test thread
        // keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));

        JSONObject report = received.poll(5, TimeUnit.SECONDS);
        assertEquals("/c/crash", report.getString("path"));
        assertEquals("java.lang.IllegalStateException", report.getString("name"));
        // The null crash name appears as an empty string.
        assertEquals("{\"crash_reason\":\"bad call\",\"crash_name\":\"\",\"crash_data\":\"update()\"}",
                report.getString("script_stack"));
    }
}
