package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings SDK fetches through the provider from a settings server stand-in; the answer lands
 * in the cache service.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    private HttpServer server;
    private String answer;
    private final StringBuilder query = new StringBuilder();

    @Before
    public void setUp() throws Exception {
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), new SdkConfig(), new HashMap<>());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/service/settings/v3/", ex -> {
            query.append(ex.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        ChannelConstants.GSDK_SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private ICacheService startAndWait() throws Exception {
        CountDownLatch fetched = new CountDownLatch(1);
        SettingsManager.SettingsUpdateListener listener = settings -> fetched.countDown();
        ICacheService cache = new CacheService();
        SettingsManager.registerListener(listener);
        fetched.await(5, TimeUnit.SECONDS);
        SettingsManager.unregisterListener(listener);
        return cache;
    }

    @Test
    public void fetchedSettingsReachTheCache() throws Exception {
        answer = "{\"code\":0,\"data\":{\"settings\":{\"gsdk_ttwebview_applied\":true,"
                + "\"gsdk_antiaddiction_config\":{\"interval\":60}},\"vid_info\":{}}}";
        ICacheService cache = startAndWait();
        assertTrue(cache.optBoolean("gsdk_ttwebview_applied", false));
        assertTrue(cache.contains("_gsdk_remote_config_repo", "gsdk_ttwebview_applied"));
        assertEquals(60, cache.optJsonObject("gsdk_antiaddiction_config").optInt("interval"));
        assertTrue(query.toString(), query.toString().contains("user_register_time="));
    }

    @Test
    public void failedAnswerLeavesTheCacheAsItWas() throws Exception {
        answer = "{\"code\":1}";
        ICacheService cache = new CacheService();
        Thread.sleep(500);
        assertFalse(cache.contains("_gsdk_remote_config_repo", "gsdk_ttwebview_applied"));
        assertNull(cache.optJsonObject("gsdk_antiaddiction_config"));
    }
}
