package com.bytedance.ttgame.module.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.gsdkserver.AntiAddictionServer;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionServiceTest {
    private final AtomicReference<AntiAddictionStatus> changed = new AtomicReference<>();
    private AntiAddictionServer server;
    private IAccountService account;
    private IAntiAddictionService service;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> config = new HashMap<>();
        config.put("app", Map.of("app_id", "10"));
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(config);
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        server = GsdkServer.getInstance().antiAddiction;
        server.setLimitSeconds(0);
        SdkConfig sdkConfig = new SdkConfig();
        sdkConfig.rawConfig = new JSONObject().put("is_need_anti_addiction", true);
        SdkCoreData.getInstance().init(activity.getApplication(), sdkConfig, new HashMap<>());
        account = ModuleManager.INSTANCE.getService(IAccountService.class);
        account.init(activity.getApplication(), new Result<>());
        MiscUtilKt.setConfigJsonMap(config);
        VivoUnionSDK.setAccount("player", "open-anti");
        account.login(activity, new Result<>());
        waitFor(account::isLogin);
        // A new service for each test: it reads the feature switch and the server once.
        ModuleManager.INSTANCE.registerService(IAntiAddictionService.class, new Proxy__AntiAddictionService());
        service = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        service.setStatusChangedListener(changed::set);
    }

    @After
    public void tearDown() {
        service.stop();
    }

    private static class Result<T> implements IAccountCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailed(T result) {
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void heartbeatOverTheLimitReachesTheListenerAndStaysTheLatestStatus() throws Exception {
        service.setEnableAlert(false);
        service.start(0L);

        waitFor(() -> changed.get() != null);
        assertEquals(AntiAddictionServer.CODE_LIMIT_REACHED, changed.get().code);
        Map<String, String> sent = server.requests().get(server.requests().size() - 1);
        assertEquals("1", sent.get("update_type"));
        assertEquals("1", sent.get("source"));
        AtomicReference<AntiAddictionStatus> latest = new AtomicReference<>();
        service.getLatestStatus(activity, latest::set);
        assertEquals(changed.get().message, latest.get().message);
    }

    @Test
    public void alertShowsTheDialogWithTheRulesAndAcknowledgeTellsTheListener() throws Exception {
        service.setEnableAlert(true);
        service.setCurActivity(activity);
        service.start(0L);

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("https://rules.example/antiaddiction",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AntiAddictionServer.CODE_LIMIT_REACHED, changed.get().code);
    }

    @Test
    public void noHeartbeatIsSentWhileLoggedOut() throws Exception {
        account.logout(activity, new Result<UserInfoResult>());
        int before = server.requests().size();
        service.start(0L);

        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before, server.requests().size());
    }

    @Test
    public void heartbeatsRunInTheForegroundAndStopInTheBackground() {
        // The app's process lifecycle, as ProcessLifecycleOwner moves it when activities start and stop.
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        service.init();
        assertTrue(service.isActive());

        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        assertFalse(service.isActive());
    }
}
