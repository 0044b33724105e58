/*
 * Tests the script-bridge module that forwards SDK events to a UnityScriptSide, whose events list
 * holds each event as a name and JSON payload pair. setUp runs RocketCn's two-step init with the
 * device-registration URL taken from a local server, registers the deep-link callback again and
 * creates a fresh UnityScriptSide. One test shows deep links are held until the app service is
 * registered; the other shows an absent optional module stays disabled.
 */
package com.bytedance.ttgame.module.main.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.applog.server.DeviceRegisterServer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.unity3d.gbridge.UnityScriptSide;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppServiceModuleTest {
    private UnityScriptSide unity;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs before init, in the order an application does from attachBaseContext.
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
        // Other test classes in this JVM may have replaced the SDK's deep-link callback.
        AppServiceModule.registerDeeplinkCallback();
        unity = new UnityScriptSide();
    }

    /**
     * Hands the SDK a VIEW intent for the URI, as when the game is opened from a link.
     */
    private static void openLink(String uri) {
        RocketCn.getInstance().getComponent(IRocketCnApi.class)
                .handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    @Test
    public void deepLinkReachesTheScriptSideOnceAppServiceIsRegistered() throws Exception {
        openLink("game://open?room=1");
        // A link opened before registerAppService reaches the script side only later, once the
        // service is registered.
        assertTrue(unity.events.isEmpty());

        unity.call("registerAppService");
        openLink("game://open?room=2");

        // The held link and the new one both arrive, in the order they were opened; JSONObject
        // escapes each slash as \/.
        assertEquals(2, unity.events.size());
        assertArrayEquals(new String[]{"requestDeepLinkURLResult", "{\"data\":\"game:\\/\\/open?room=1\"}"}, unity.events.get(0));
        assertArrayEquals(new String[]{"requestDeepLinkURLResult", "{\"data\":\"game:\\/\\/open?room=2\"}"}, unity.events.get(1));
    }

    @Test
    public void absentOptionalModuleRegistersNothingAndIsNotEnabled() throws Exception {
        unity.call("registerRTC");

        assertFalse(OptionalModuleCompat.isOptionalModuleEnabled(OptionalModuleCompat.SERVICE_RTC));
        // The check works by service name, so a module that is present reports enabled.
        assertTrue(OptionalModuleCompat.isOptionalModuleEnabled(IRocketCnApi.class.getName()));
    }
}
