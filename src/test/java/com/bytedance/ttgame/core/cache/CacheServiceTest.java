/*
 * Checks the remote settings path end to end. Each test publishes a JSON answer, or null, on the
 * local settings server, then creates a CacheService or starts the SDK and waits for the fetch
 * before reading values back. setUp points both MiscUtilKt's config map and
 * ChannelConstants.GSDK_SERVER_URL at the local GsdkServer and initialises SdkCoreData. Waiting
 * uses a SettingsManager listener, polling the server's query list, or idling the main looper,
 * depending on which side of the fetch the test can observe.
 */
package com.bytedance.ttgame.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.bytedance.applog.server.DeviceRegisterServer;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.BaseCnChannel;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.gsdkserver.SettingsServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings SDK fetches through the provider from the GSDK server stand-in; the answer lands
 * in the cache service.
 */
@RunWith(RobolectricTestRunner.class)
public class CacheServiceTest {
    /**
     * Settings side of the shared GsdkServer: publish sets the answer for the next fetches, and
     * queries() lists the query string of each request received.
     */
    private final SettingsServer server = GsdkServer.getInstance().settings;

    @Before
    public void setUp() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(config);
        // read once per process; another test class may have loaded it with config.json's address
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        // Gives the cache and settings code an initialised SdkCoreData, with an empty SdkConfig
        // and no extra values.
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), new SdkConfig(), new HashMap<>());
    }

    @Test
    public void fetchedSettingsReachTheCache() throws Exception {
        server.publish(new JSONObject("{\"gsdk_ttwebview_applied\":true,\"gsdk_antiaddiction_config\":{\"interval\":60}}"));
        CountDownLatch fetched = new CountDownLatch(1);
        ICacheService cache = new CacheService();
        // Registered after the cache is made; the latch of one opens on the first settings
        // notification, and a five-second timeout falls through to the assertions.
        SettingsManager.registerListener(settings -> fetched.countDown());
        fetched.await(5, TimeUnit.SECONDS);
        assertTrue(cache.optBoolean("gsdk_ttwebview_applied", false));
        // The fetched value is also held under the "_gsdk_remote_config_repo" repo, the same
        // preferences name the next test seeds directly.
        assertTrue(cache.contains("_gsdk_remote_config_repo", "gsdk_ttwebview_applied"));
        assertEquals(60, cache.optJsonObject("gsdk_antiaddiction_config").optInt("interval"));
        String query = server.queries().get(server.queries().size() - 1);
        // The query string is the failure message, so a missing user_register_time parameter shows
        // the whole request.
        assertTrue(query, query.contains("user_register_time="));
    }

    @Test
    public void failedFetchKeepsTheLastSettings() throws Exception {
        // Seeds the stored settings with the string "true", which optBoolean later reads as true.
        RuntimeEnvironment.getApplication().getSharedPreferences("_gsdk_remote_config_repo", Context.MODE_PRIVATE)
                .edit().putString("gsdk_ttwebview_applied", "true").commit();
        // With null published the fetch brings no settings, so the cache is expected to keep the
        // seeded value.
        server.publish(null);
        int asked = server.queries().size();
        ICacheService cache = new CacheService();
        // Polls up to 50 times 100 ms for a query beyond the count taken before the cache was
        // made, which shows the cache started a fetch.
        for (int i = 0; i < 50 && server.queries().size() == asked; i++) {
            Thread.sleep(100);
        }
        // A further 200 ms lets the failed answer be handled before the cache is read.
        Thread.sleep(200);
        assertTrue(server.queries().size() > asked);
        assertTrue(cache.optBoolean("gsdk_ttwebview_applied", false));
    }

    @Test
    public void sdkStartFetchesAgainWithTheDeviceIdAndNumbersReadBackAsPublished() throws Exception {
        server.publish(new JSONObject("{\"party_size\":5,\"ratio\":0.5}"));
        Application app = RuntimeEnvironment.getApplication();
        // Starts the whole SDK through BaseCnChannel instead of a bare CacheService, so a fetch
        // can happen once a device id exists.
        BaseCnChannel sdk = new BaseCnChannel();
        sdk.initAfterAttachBaseContext(app);
        // The device-registration URL is set between the two start calls: after SdkCoreData holds
        // a config and before init runs.
        SdkCoreData.getInstance().getConfig().rawConfig.put("device_register_url", DeviceRegisterServer.start());
        sdk.init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
            }

            @Override
            public void onFailed(GSDKError error) {
            }
        });
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        String withDid = null;
        // Up to 250 rounds of idling the main looper and sleeping 20 ms, about five seconds, until
        // some query carries the device id and "ratio" is cached.
        for (int i = 0; i < 250 && (withDid == null || !cache.contains(CacheService.REMOTE_REPO, "ratio")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            String did = sdk.getDeviceID(app);
            // An empty device id is skipped, since "user_unique_id=" followed by nothing would
            // match any query with that parameter.
            withDid = server.queries().stream().filter(q -> !did.isEmpty() && q.contains("user_unique_id=" + did)).findAny().orElse(null);
        }
        assertTrue(server.queries().toString(), withDid != null);
        // Numbers come back through getString as their published text: 5 as "5" and 0.5 as "0.5".
        assertEquals("5", cache.getString(CacheService.REMOTE_REPO, "party_size", null));
        assertEquals("0.5", cache.getString(CacheService.REMOTE_REPO, "ratio", null));
    }
}
