package com.bytedance.ttgame.module.netdiagnose.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.applog.server.DeviceRegisterServer;
import com.bytedance.sdk.bridge.js.JsBridgeManager;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.webview.WebViewActivity;
import com.bytedance.ttgame.module.webview.WebViewService;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.sun.net.httpserver.HttpServer;

import gsdk.library.wrapper_jsbridge.bo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class NetDiagnoseBridgeModuleTest {
    private WebView page;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RocketCn.getInstance().initAfterAttachBaseContext(app);
        // The device-registration stand-in runs on a free port; the SDK's setting points at it.
        SdkCoreData.getInstance().getConfig().rawConfig.put("device_register_url", DeviceRegisterServer.start());
        RocketCn.getInstance().init(app, new InitCallback() {
            @Override
            public void onSuccess(InitResult result) {
            }

            @Override
            public void onFailed(GSDKError error) {
            }
        });
        page = new WebView(app);
        ((WebViewService) ModuleManager.INSTANCE.getService(IWebViewService.class)).setWebView(page);
    }

    /** Waits for the event the page receives and returns its data. */
    private JSONObject pageEvent(String event) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String js = shadowOf(page).getLastEvaluatedJavascript();
            if (js != null && js.contains("\"" + event + "\"")) {
                return new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
            }
            Thread.sleep(50);
        }
        fail("no " + event);
        return null;
    }

    @Test
    public void getInfoAnswersWithTheActiveNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        bo result = JsBridgeManager.call("getInfo", new JSONObject());

        assertEquals(1, result.code);
        assertEquals("wifi", result.data.getString("network_type"));
        assertTrue(result.data.has("ipv4_dns"));
    }

    @Test
    public void resolveHostNameSendsTheAddressToThePage() throws Exception {
        JsBridgeManager.call("resolveHostName", new JSONObject().put("hostName", "localhost"));

        assertEquals("127.0.0.1", pageEvent("network.onResolveHostNameResult").getString("ip_address"));
    }

    @Test
    public void protocolPageOfTheSdkReceivesTheAnswerWhileItShows() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        RocketCn.getInstance().openProtocolPanel(game);
        ActivityController<WebViewActivity> screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        page = (WebView) ((ViewGroup) screen.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(MiscUtilKt.getServerUrl() + "/protocol", shadowOf(page).getLastLoadedUrl());

        JsBridgeManager.call("resolveHostName", new JSONObject().put("hostName", "localhost"));

        assertEquals("127.0.0.1", pageEvent("network.onResolveHostNameResult").getString("ip_address"));
        screen.pause();
        assertNull(ModuleManager.INSTANCE.getService(IWebViewService.class).getWeakRefWebView().get());
    }

    @Test
    public void unknownHostSendsAnEmptyAddress() throws Exception {
        // a name the resolver rejects without asking a DNS server
        JsBridgeManager.call("resolveHostName", new JSONObject().put("hostName", "[no-such-host]"));

        assertEquals("", pageEvent("network.onResolveHostNameResult").getString("ip_address"));
    }

    @Test
    public void pingMethodReportsNoLossToLoopback() throws Exception {
        JsBridgeManager.call("pingMethod", new JSONObject().put("hostName", "127.0.0.1").put("count", 3));

        JSONObject data = pageEvent("network.onPingResult");
        assertTrue(data.getBoolean("connect_result"));
        assertEquals(0, data.getDouble("packet_loss"), 0);
    }

    @Test
    public void downloadSpeedReportsTheSizeOfTheFile() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/file", exchange -> {
            exchange.sendResponseHeaders(200, 5000);
            exchange.getResponseBody().write(new byte[5000]);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/file";
            JsBridgeManager.call("downloadSpeed", new JSONObject().put("fileUrl", url));

            JSONObject data = pageEvent("network.onDownloadSpeedResult");
            assertEquals(url, data.getString("fileUrl"));
            assertEquals(5000, data.getLong("download_file_size"));
        } finally {
            server.stop(0);
        }
    }
}
