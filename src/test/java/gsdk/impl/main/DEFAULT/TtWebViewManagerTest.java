package gsdk.impl.main.DEFAULT;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class TtWebViewManagerTest {
    /** The monitor's events, as "kind event". */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        Map<String, Object> config = new HashMap<>();
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(config);
        // read once per process; another test class may have loaded it with config.json's address
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        GsdkServer.getInstance().settings.publish(null);
        SdkCoreData.getInstance().init(RuntimeEnvironment.getApplication(), new SdkConfig(), new HashMap<>());
        ModuleManager.INSTANCE.registerService(IGPMService.class, new IGPMService() {
            public void monitorReport(String e, String m, Map p) { events.add("report " + e + " " + p); }
            public void monitorRateFailed(String e, String m, Map p) { events.add("failed " + e + " " + p); }
            public void monitorRateSuccess(String e, String m, Map p) { events.add("success " + e); }
            public void monitorCost(String e, String m, long cost, Map p) { events.add("cost " + e); }
        });
    }

    @Test
    public void appliedSettingStartsTtWebView() throws Exception {
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        GsdkServer.getInstance().settings.publish(new JSONObject().put("gsdk_ttwebview_applied", true));
        ModuleManager.INSTANCE.getService(ICacheService.class);
        CountDownLatch fetched = new CountDownLatch(1);
        SettingsManager.registerListener(settings -> fetched.countDown());
        SettingsManager.updateSettings();
        fetched.await(5, TimeUnit.SECONDS);
        TtWebViewManager.initTtWebView(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 50 && !events.contains("success sn_ttwebview_init_sucess"); i++) {
            Thread.sleep(100);
        }
        assertTrue(TTWebSdk.isInitialized());
        assertEquals("2292", TTWebSdk.getAppInfoGetter().getAppInfo().getAppId());
        assertTrue(events.toString(), events.contains("cost sn_ttwebview_init"));
        assertTrue(events.toString(), events.contains("success sn_ttwebview_init_sucess"));
    }

    @Test
    public void x86DeviceIsSkipped() {
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        TtWebViewManager.initTtWebView(RuntimeEnvironment.getApplication());
        assertEquals("[report sn_ttwebview_status_detail {error_msg=x86 series are not supported}]", events.toString());
    }

    @Test
    public void missingSettingIsReportedAsFailure() {
        ShadowBuild.setSupportedAbis(new String[]{"arm64-v8a"});
        TtWebViewManager.initTtWebView(RuntimeEnvironment.getApplication());
        assertFalse(events.isEmpty());
        assertTrue(events.get(0), events.get(0).startsWith("failed sn_ttwebview_init_sucess"));
    }
}
