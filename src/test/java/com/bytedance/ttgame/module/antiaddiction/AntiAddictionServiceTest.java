/*
 * Exercises the anti-addiction service under Robolectric against an in-process server that records
 * each heartbeat as a map of request parameters and whose limit is set in seconds per test. Most
 * tests call setUpService first. It starts the server, initialises core data and the account
 * module, logs a player in, then registers a fresh service whose status listener writes into the
 * shared changed reference. Tests then start the heartbeat, poll with waitFor while draining the
 * main looper, and check the listener, the recorded requests or the shown dialog; tearDown stops
 * the service after each one. The last test instead boots the example game application in a
 * sandbox of its own and drives two players through login and logout.
 */
package com.bytedance.ttgame.module.antiaddiction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.example.ExampleGame;
import com.bytedance.ttgame.gsdkserver.AntiAddictionServer;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.antiaddiction.AntiAddictionStatus;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AntiAddictionServiceTest {
    /**
     * Latest status passed to the listener set in setUpService; it stays null until the first
     * callback, which is what the waits poll for.
     */
    private final AtomicReference<AntiAddictionStatus> changed = new AtomicReference<>();
    private AntiAddictionServer server;
    private IAccountService account;
    private IAntiAddictionService service;
    private Activity activity;

    /** The example game's app, with a one-second heartbeat published on the settings stand-in first. */
    public static class Game extends ExampleGame.GameApplication {
        @Override
        protected void attachBaseContext(Context base) {
            // Published before super.attachBaseContext so the settings already exist when the SDK
            // boots from the attached context; the last test waits until they reach the cache.
            GsdkServer.getInstance().settings.publish(new JSONObject(Map.of("gsdk_antiaddiction_config", Map.of("interval", 1))));
            super.attachBaseContext(base);
        }
    }

    /**
     * Order matters: the server URL and config map go in before core data and account init, the
     * player is logged in before the service is created, and the listener is set before any test
     * calls start.
     */
    private void setUpService() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> config = new HashMap<>();
        config.put("app", Map.of("app_id", "10"));
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(config);
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        server = GsdkServer.getInstance().antiAddiction;
        // A limit of zero makes the very first heartbeat come back with the limit-reached code,
        // which the first two tests expect.
        server.setLimitSeconds(0);
        SdkConfig sdkConfig = new SdkConfig();
        // Turns the anti-addiction feature on in the raw SDK config that core data is initialised
        // with.
        sdkConfig.rawConfig = new JSONObject().put("is_need_anti_addiction", true);
        SdkCoreData.getInstance().init(activity.getApplication(), sdkConfig, new HashMap<>());
        account = ModuleManager.INSTANCE.getService(IAccountService.class);
        account.init(activity.getApplication(), new Result<>());
        MiscUtilKt.setConfigJsonMap(config);
        // Account the login below signs in with.
        VivoUnionSDK.setAccount("player", "open-anti");
        account.login(activity, new Result<>());
        // waitFor gives up silently after five seconds, so a login that never completes shows up
        // later as a failed assertion, not here.
        waitFor(account::isLogin);
        // A new service for each test: it reads the feature switch and the server once.
        ModuleManager.INSTANCE.registerService(IAntiAddictionService.class, new Proxy__AntiAddictionService());
        service = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        service.setStatusChangedListener(changed::set);
    }

    @After
    public void tearDown() {
        // Runs after every test, so each test must leave service assigned; the last test takes it
        // from the module manager instead of setUpService.
        service.stop();
    }

    /**
     * No-op account callback; tests learn the outcome by polling state, or override onSuccess as
     * login does.
     */
    private static class Result<T> implements IAccountCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onFailed(T result) {
        }
    }

    /**
     * Checks the condition, and while it is false and the five-second deadline is not reached,
     * idles the main looper so posted callbacks and dialogs run, then sleeps 10 ms. A condition
     * that turns true on the third pass returns after about 20 ms. On timeout it returns normally,
     * leaving the next assertion to report the failure.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void heartbeatOverTheLimitReachesTheListenerAndStaysTheLatestStatus() throws Exception {
        setUpService();
        // With alerts off the status reaches the test only through the listener.
        service.setEnableAlert(false);
        service.start(0L);

        waitFor(() -> changed.get() != null);
        assertEquals(AntiAddictionServer.CODE_LIMIT_REACHED, changed.get().code);
        // The last recorded request is the heartbeat whose answer reached the listener.
        Map<String, String> sent = server.requests().get(server.requests().size() - 1);
        assertEquals("1", sent.get("update_type"));
        assertEquals("1", sent.get("source"));
        AtomicReference<AntiAddictionStatus> latest = new AtomicReference<>();
        // The assertion right after relies on the callback having run before getLatestStatus
        // returns.
        service.getLatestStatus(activity, latest::set);
        assertEquals(changed.get().message, latest.get().message);
    }

    @Test
    public void alertShowsTheDialogWithTheRulesAndAcknowledgeTellsTheListener() throws Exception {
        setUpService();
        service.setEnableAlert(true);
        // The alert dialog is shown on this activity.
        service.setCurActivity(activity);
        service.start(0L);

        // Waits for the dialog to exist and to be on screen, since it is built and shown from
        // main-looper work.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button opens the rules page; Robolectric records it as the activity's next
        // started activity.
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("https://rules.example/antiaddiction",
                shadowOf(activity).getNextStartedActivity().getData().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets the listener callback posted by the acknowledge run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AntiAddictionServer.CODE_LIMIT_REACHED, changed.get().code);
    }

    @Test
    public void noHeartbeatIsSentWhileLoggedOut() throws Exception {
        setUpService();
        account.logout(activity, new Result<UserInfoResult>());
        // Counted after logout and before start, so only heartbeats sent by this start could
        // change the count.
        int before = server.requests().size();
        service.start(0L);

        // A fixed one-second wait instead of waitFor, because the check is that nothing arrives in
        // that time.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(before, server.requests().size());
    }

    // A sandbox of its own (its instrumentedPackages differ): the process lifecycle starts once per sandbox, as in a new
    // process, with no other test's observers on it.
    @Test
    @Config(application = Game.class, instrumentedPackages = "androidx.startup")
    public void fromTheAppStartEachPlayerIsCountedApartAndAlertedAtTheLimit() throws Exception {
        // No setUpService here: the Game application has already booted the SDK, so only the
        // server URL and limit are set.
        ChannelConstants.GSDK_SERVER_URL = GsdkServer.getInstance().start();
        server = GsdkServer.getInstance().antiAddiction;
        // With the one-second interval from Game and a two-second limit, each player reaches the
        // limit on the second heartbeat after signing in.
        server.setLimitSeconds(2);
        service = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        service.setEnableAlert(false);
        List<Integer> alertedAt = new ArrayList<>();
        // Records the number of requests seen at each status change, so the assertion below pins
        // which heartbeat triggered it.
        service.setStatusChangedListener(status -> alertedAt.add(server.requests().size()));
        ICacheService cache = ModuleManager.INSTANCE.getService(ICacheService.class);
        // Waits until the published settings are cached, so the service has them before the home
        // activity starts.
        waitFor(() -> cache.optJsonObject(AntiAddictionService.SETTINGS_ID) != null);
        // Robolectric installs no manifest provider; the platform installs this one as the process starts.
        Robolectric.setupContentProvider(InitializationProvider.class);
        ActivityController<ExampleGame.HomeActivity> home = Robolectric.buildActivity(ExampleGame.HomeActivity.class).setup();

        String first = login(home.get(), "open-first");
        waitFor(() -> alertedAt.size() == 1);
        // Signing out between players makes the second login a new player whose count starts
        // again.
        RocketCn.getInstance().logout(home.get(), new Result<>());
        String second = login(home.get(), "open-second");
        waitFor(() -> alertedAt.size() == 2);

        // Each player is alerted at its own second heartbeat; the heartbeats name the signed-in player.
        assertEquals(List.of(2, 4), alertedAt);
        List<String> players = server.requests().stream().map(sent -> sent.get("user_id")).collect(Collectors.toList());
        // Only the first four are checked, because more heartbeats may be sent after the second
        // alert.
        assertEquals(List.of(first, first, second, second), players.subList(0, 4));
        // Sends the app to the background; the second of looper time lets the process lifecycle
        // observers react and deactivate the service.
        home.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(service.isActive());

        // The game stops the heartbeat too, more than an interval later; back in the foreground it goes on.
        Thread.sleep(1100);
        service.stop();
        // Snapshot taken after the explicit stop; only heartbeats sent after the return to the
        // foreground can raise it.
        int sent = server.requests().size();
        home.start().resume();
        waitFor(() -> server.requests().size() > sent);
        // Needed because waitFor itself never fails.
        assertTrue(server.requests().size() > sent);
    }

    /**
     * Signs a player in through RocketCn and returns the user id the heartbeats carry as user_id;
     * if login never succeeds, user stays null and the final line throws after the five-second
     * wait.
     */
    private static String login(Activity activity, String openId) throws InterruptedException {
        VivoUnionSDK.setAccount("player", openId);
        AtomicReference<UserInfoResult> user = new AtomicReference<>();
        RocketCn.getInstance().login(activity, new Result<>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                user.set(result);
            }
        });
        waitFor(() -> user.get() != null);
        return user.get().userId;
    }
}
