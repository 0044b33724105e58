/*
 * Tests the SDK's game-facing features outside init and account, each called through the RocketCn
 * singleton, using Robolectric shadows for dialogs, permissions, broadcasts, processes, content
 * providers and the package manager. setUp runs initAfterAttachBaseContext again and builds a
 * plain activity before each test. The generic Result records every answer, and await idles the
 * main looper so answers from background threads arrive. Tests that need a player go through
 * login, which inits the account service, points the SDK at the local GsdkServer and signs in a
 * vivo account. Server-backed tests publish data on GsdkServer and then check what the SDK
 * returns.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.ContactsContract;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.channel.contact.GetRecommendContact;
import com.bytedance.ttgame.channel.openauth.DouYinEntryActivity;
import com.bytedance.ttgame.channel.openauth.DouYinOpenAuthManager;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.example.ExampleGame;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.IEmulatorCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.ss.android.ugc.aweme.opensdk.auth.AuthActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;
import gsdk.library.wrapper_apm.ApmCommonParams;
import gsdk.library.wrapper_smartrouter.EventDispatcher;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The game-facing jobs of the SDK besides init and account, each called through RocketCn. */
@RunWith(RobolectricTestRunner.class)
public class BaseCnChannelJobsTest {
    private Application app;
    private Activity activity;
    /**
     * The singleton and its state outlive each test. setUp only runs initAfterAttachBaseContext
     * again on it.
     */
    private RocketCn sdk;

    /** Records the answers of a callback. */
    private static class Result<T> implements ICallback<T>, IAccountCallback<T>, IPayCallback<T> {
        /**
         * Copy-on-write lists, because answers may be added on other threads while the test thread
         * reads them.
         */
        final List<T> success = new CopyOnWriteArrayList<>();
        final List<T> failure = new CopyOnWriteArrayList<>();

        @Override
        public void onSuccess(T result) {
            success.add(result);
        }

        @Override
        public void onFailed(T result) {
            failure.add(result);
        }

        /** Runs the main looper until an answer from another thread is in. */
        Result<T> await() {
            // Up to 500 rounds of parking 10 ms and then idling the main looper, about five
            // seconds. It returns even if nothing arrived, so the caller's success.get(0) then
            // throws.
            for (int i = 0; i < 500 && success.isEmpty() && failure.isEmpty(); i++) {
                LockSupport.parkNanos(10_000_000);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    /** A screen of the game that the router can open. */
    public static class RoutedActivity extends Activity {
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        sdk = RocketCn.getInstance();
        sdk.initAfterAttachBaseContext(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Clicks a button on the latest dialog, which must be an AlertDialog. It then idles the main
     * looper so work posted by the click handler runs before the assertions.
     */
    private void answerDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void privacyConsentIsAskedOnceAndKept() {
        Result<Boolean> first = new Result<>();
        sdk.privacyProtection(activity, first);
        // Agreeing answers true and keeps the consent.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Collections.singletonList(true), first.success);
        assertTrue(sdk.isAgreedPrivacyProtection());

        Result<Boolean> second = new Result<>();
        // Clears the latest dialog, so the null check below proves the second call showed no
        // dialog.
        ShadowDialog.reset();
        // Because consent is already kept, the overload with a template answers true at once.
        sdk.privacyProtection(activity, "template", second);
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(Collections.singletonList(true), second.success);
    }

    @Test
    public void privacyConsentRefusedIsNotKept() {
        Result<Boolean> result = new Result<>();
        sdk.privacyProtection(activity, result);
        // Refusing is still a success answer, but with false; it is not a failure.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Collections.singletonList(false), result.success);
        assertFalse(sdk.isAgreedPrivacyProtection());
    }

    @Test
    public void privacyProcessIsTheOneNamedForIt() {
        IPrivacyService privacy = sdk.getComponent(IPrivacyService.class);
        // The default process list has no entry named with the ":privacy" suffix, so the check is
        // false.
        assertFalse(privacy.isPrivacyProtectionProcess(app));
        // Adds a running process with the current pid, named package name plus ":privacy". The
        // same check then returns true.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName() + ":privacy", Process.myPid(), null);
        shadowOf(app.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        assertTrue(privacy.isPrivacyProtectionProcess(app));
    }

    @Test
    public void protocolUpdateIsReportedOnce() {
        // With the tag set, the first check returns true and the second returns false, so the
        // update is reported once.
        SpUtil.setSharedPreferences("updateProtocolTag", true, app);
        assertTrue(sdk.checkProtocolVersion());
        assertFalse(sdk.checkProtocolVersion());
    }

    @Test
    public void permissionAnswerReachesTheGame() {
        // Camera is already granted, so only READ_CALENDAR is actually requested, and the game
        // gets no answer yet.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_CALENDAR};
        List<String> answers = new ArrayList<>();
        sdk.requestPermission(activity, permissions, (asked, results) -> answers.add(Arrays.toString(asked) + Arrays.toString(results)));
        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Collections.singletonList(Manifest.permission.READ_CALENDAR), Arrays.asList(requested));
        assertTrue(answers.isEmpty());

        // The system answers only for calendar, with DENIED (-1). The game receives both
        // permissions in their original order as [0, -1]: camera GRANTED (0) and calendar -1.
        sdk.dispatchPermissionResult(activity, shadowOf(activity).getLastRequestedPermission().requestCode, requested, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.toString(permissions) + "[0, -1]", answers.get(0));
    }

    @Test
    public void deviceAndEnvironmentComeFromConfigAndSystem() {
        String appId = SdkCoreData.getInstance().getConfig().appId;
        assertEquals(SdkCoreData.getInstance().getConfig().channel, sdk.getChannel(app));
        assertEquals(appId, sdk.getBasicData(app).get("aid"));
        assertNotNull(sdk.getGSDKVersion());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The test expects code 2 for a connected wifi network and 0 for no active network.
        assertEquals(2, sdk.getCurrentNetState(app));
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, sdk.getCurrentNetState(app));
        assertEquals(0, sdk.isAnomalous(activity));
        List<Boolean> emulator = new ArrayList<>();
        // Setting the hardware to "goldfish" makes isEmulator answer true. The list is checked
        // right after the call, so the answer arrives before the call returns.
        ShadowBuild.setHardware("goldfish");
        sdk.isEmulator(new IEmulatorCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isEmulator, String description) {
                emulator.add(isEmulator);
            }

            @Override
            public void onFailed(GSDKError error) {
            }
        });
        assertEquals(Collections.singletonList(true), emulator);
    }

    @Test
    public void debugFlagSwitchedOffAgain() {
        sdk.setDebug(app, true);
        assertTrue(sdk.isDebugEnable());
        sdk.setDebug(app, false);
        assertFalse(sdk.isDebugEnable());
    }

    @Test
    public void boeAndSandboxApplyFromTheNextStart() {
        // Both flags read back true at once. The config only shows them after
        // initAfterAttachBaseContext runs again.
        sdk.setBoe(app, true, "boe_header_1");
        sdk.setSandbox(app, true);
        assertTrue(sdk.isBOEEnable(app));
        assertTrue(sdk.isSandboxEnable(app));
        sdk.initAfterAttachBaseContext(app);
        assertTrue(SdkCoreData.getInstance().getConfig().mIsBoe);
        assertTrue(SdkCoreData.getInstance().getConfig().mIsSandBox);
    }

    @Test
    public void batteryHeadsetAndBrightness() {
        List<Boolean> charging = new ArrayList<>();
        List<Boolean> headset = new ArrayList<>();
        sdk.batteryRegisterReceiver(app, charging::add);
        sdk.headsetRegisterReceiver(app, headset::add);
        // Sent as sticky so later battery queries can still read it. Level 30 on a scale of 200
        // gives 30/200 = 0.15, reported as 15.0.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 30)
                .putExtra(BatteryManager.EXTRA_SCALE, 200).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // A headset state of 1 is reported to the receiver as true.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(true), charging);
        assertEquals(Collections.singletonList(true), headset);
        assertTrue(sdk.isCharging(app));
        assertEquals(15.0, sdk.getBatteryLevel(app), 0.001);

        // After unregistering, the state 0 broadcast reaches no receiver, so headset still holds
        // one entry.
        sdk.headsetUnregisterReceiver(app);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, headset.size());

        // The brightness read back must equal the value set, 0.25.
        sdk.setScreenBrightness(activity, 0.25f);
        assertEquals(0.25f, sdk.getScreenBrightness(activity), 0.001f);
    }

    @Test
    public void eventsCarryTheirData() throws Exception {
        sdk.setGMPatchVersion(app, "gm-7");
        // The GM patch version appears in the APM common params under gm_patch_version.
        assertEquals("gm-7", ApmCommonParams.getInstance().getParams().get("gm_patch_version"));

        JSONObject category = new JSONObject();
        // The category object passed in gets app_id added to it in place.
        sdk.sdkMonitorEvent("game_monitor", category, new JSONObject(), new JSONObject());
        assertEquals(SdkCoreData.getInstance().getConfig().appId, category.getString("app_id"));

        sdk.onEvent("game_event", new JSONObject().put("level", 3));
        // The event is expected in the AppLog tag's log with a message that starts with its name.
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(log -> log.msg.startsWith("game_event")));
    }

    @Test
    public void deepLinkReachesTheGameCallback() {
        List<String> links = new ArrayList<>();
        sdk.setDeepLinkUrlCallback(links::add);
        // Only the ACTION_VIEW intent's data reaches the callback. The ACTION_MAIN intent is
        // ignored.
        sdk.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/level?id=3")));
        sdk.handleIntent(new Intent(Intent.ACTION_MAIN, Uri.parse("game://other")));
        assertEquals(Collections.singletonList("game://open/level?id=3"), links);
    }

    @Test
    public void routedLinkOpensItsScreenAndUnknownRouteNothing() {
        activity = Robolectric.buildActivity(ExampleGame.HomeActivity.class).setup().get();
        // The link scheme comes from the router_scheme value in the config.
        String scheme = SdkCoreData.getInstance().getConfig().rawConfig.optString("router_scheme");
        // Maps the path "//page/open" to RoutedActivity. The link below matches it even though it
        // carries the query "?x=1".
        EventDispatcher.register(app, Collections.singletonMap("//page/open", RoutedActivity.class.getName()));

        sdk.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://page/open?x=1")));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoutedActivity.class.getName(), opened.getComponent().getClassName());

        sdk.onNewIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://no/such/page")));
        // A link with no registered route starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private UserInfoResult login(String openId) {
        // The account service is inited first, then ExampleGame points the SDK at the local
        // GsdkServer, and the vivo account decides the openId. The first success is returned;
        // get(0) throws if login timed out.
        ModuleManager.INSTANCE.getService(IAccountService.class).init(app, new Result<>());
        ExampleGame.useGsdkServerStandIn(app);
        VivoUnionSDK.setAccount("player", openId);
        Result<UserInfoResult> login = new Result<>();
        sdk.login(activity, login);
        return login.await().success.get(0);
    }

    @Test
    public void friendChainOpenedByThePlayer() {
        login("open-friend");
        Result<ChainPermissionResult> before = new Result<>();
        sdk.hasOpenFriendChainPermission(0, before);
        Result<FriendChainInfoResult> show = new Result<>();
        sdk.showFriendChainInfo(0, true, show);
        show.await();
        Result<ChainPermissionResult> after = new Result<>();
        sdk.hasOpenFriendChainPermission(0, after);
        // Before showFriendChainInfo with true, the permission check fails. After it, the check
        // succeeds, each exactly once.
        assertEquals(1, before.failure.size());
        assertEquals(1, after.success.size());
    }

    @Test
    public void contactsRecommendTheOtherPlayersAmongThem() throws Exception {
        GsdkServer server = GsdkServer.getInstance();
        // Two other players sign in by phone. Only 13800001111 is among the contacts below, so
        // only that friend is expected.
        GsdkServer.User friend = server.loginPhoneWithCode("13800001111", server.sendCode("13800001111"));
        server.loginPhoneWithCode("13800002222", server.sendCode("13800002222"));
        UserInfoResult self = login("open-contacts");
        // The signed-in player's own number is in the contacts but must not be recommended.
        // 13900009999 belongs to no account, and "138 0000 1111" must still match despite its
        // spaces.
        server.session(self.token).phone = "13800003333";
        Contacts.numbers = Arrays.asList("138 0000 1111", "13800003333", "13900009999");
        // Registers Contacts under the contacts authority. Contacts.numbers must be set before the
        // SDK queries it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);

        Result<ContactUserResponse> result = new Result<>();
        sdk.recommendContactUserInfo(activity, result);
        assertEquals(Collections.singletonList(friend.userId), result.await().success.get(0).userIds);
    }

    @Test
    public void newerProtocolVersionIsReportedOnce() {
        login("open-protocol");
        // The first fetch is reported once and the same version again is not reported. After the
        // server publishes version plus one, the next fetch is reported once more.
        ProtocolAddressData first = protocolAddress();
        boolean firstSeen = sdk.checkProtocolVersion();
        protocolAddress();
        boolean sameAgain = sdk.checkProtocolVersion();
        GsdkServer.getInstance().publishProtocolVersion(first.protocolVersion + 1);
        protocolAddress();
        assertTrue(firstSeen);
        assertFalse(sameAgain);
        assertTrue(sdk.checkProtocolVersion());
        assertFalse(sdk.checkProtocolVersion());
        // The privacy URL is the server URL followed by "/protocol#privacy".
        assertEquals(MiscUtilKt.getServerUrl() + "/protocol#privacy", first.privacyPolicyUrl);
    }

    private ProtocolAddressData protocolAddress() {
        Result<ProtocolAddressData> result = new Result<>();
        sdk.protocolAddress(activity, result);
        return result.await().success.get(0);
    }

    @Test
    public void contactsAreNotReadWithoutPermission() {
        Result<ContactUserResponse> result = new Result<>();
        sdk.recommendContactUserInfo(activity, result);
        assertEquals(GetRecommendContact.ERROR_NO_PERMISSION, result.failure.get(0).gsdkError.getCode());
    }

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric, not by the test.
         */
        static List<String> numbers;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Each row holds a single number, so the SDK's query must ask for exactly one column.
            // Otherwise addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String number : numbers) {
                cursor.addRow(new Object[]{number});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void goodsAreTheOnesTheServerListsForTheApp() throws Exception {
        ModuleManager.INSTANCE.getService(IAccountService.class).init(app, new Result<>());
        // The config map is edited in place between queries. The server URL and app_id decide
        // which goods list is fetched.
        Map<String, Object> config = MiscUtilKt.getConfigJsonMap();
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        config.put("app", Collections.singletonMap("app_id", "goods-2"));
        // Published in the order gem, then card, and the products are expected back in that order
        // with their names and prices.
        GsdkServer.getInstance().publishGoods("goods-2", "gem", "Gems", 600);
        GsdkServer.getInstance().publishGoods("goods-2", "card", "Month card", 3000);
        Result<RocketGoods> two = new Result<>();
        sdk.queryGoods(activity, new QueryGoodsParams(), two);
        List<RocketGoods.Product> products = two.await().success.get(0).products;
        assertEquals(Arrays.asList("gem", "card"), Arrays.asList(products.get(0).productId, products.get(1).productId));
        assertEquals("Month card", products.get(1).productName);
        assertEquals(3000, products.get(1).price);

        // An app id with no goods published gives a success with an empty list, not a failure.
        config.put("app", Collections.singletonMap("app_id", "goods-0"));
        Result<RocketGoods> none = new Result<>();
        sdk.queryGoods(activity, new QueryGoodsParams(), none);
        assertTrue(none.await().success.get(0).products.isEmpty());

        // A bad server path makes the query fail, with a GSDKError attached.
        config.put("gsdk_server_url", GsdkServer.getInstance().start() + "/no/such/server");
        Result<RocketGoods> refused = new Result<>();
        sdk.queryGoods(activity, new QueryGoodsParams(), refused);
        assertNotNull(refused.await().failure.get(0).gsdkError);
    }

    @Test
    public void perfServiceAnswerReachesTheGeneralCallbackWithoutEcho() throws Exception {
        ModuleManager.INSTANCE.getService(IAccountService.class).init(app, new Result<>());
        // The perf service's local socket, which cannot connect here.
        VivoPerformHandler.INSTANCE.setSend(new LocalSocket() {
            @Override
            public void connect(LocalSocketAddress endpoint) {
            }

            @Override
            public InputStream getInputStream() {
                // This JSON is the perf service's reply that the SDK reads back. The output stream
                // just collects whatever is sent.
                return new ByteArrayInputStream("{\"fps\":60}".getBytes(StandardCharsets.UTF_8));
            }

            @Override
            public OutputStream getOutputStream() {
                return new ByteArrayOutputStream();
            }
        });
        Result<JSONObject> heard = new Result<>();
        sdk.registerChannelGeneralCallback(heard);
        // The category_vivo_perf key with "fps" sends the action to the perf handler.
        sdk.channelGeneralAction(new JSONObject().put("category_vivo_perf", "fps"));
        assertEquals(60, heard.await().success.get(0).getInt("fps"));
        // Exactly one answer: the reply must not be passed to the general callback twice.
        assertEquals(1, heard.success.size());
    }

    @Test
    public void douyinAuthAnswersWithAnAuthCode() throws Exception {
        // The Douyin client key must be in the raw config before the request is made.
        SdkCoreData.getInstance().getConfig().rawConfig.put("douyin_client_key", "dy-game-key");
        // Installs a Douyin lite package that has AuthActivity, so the SDK finds an app to send
        // the request to.
        ActivityInfo screen = new ActivityInfo();
        screen.packageName = "com.ss.android.ugc.aweme.lite";
        screen.name = AuthActivity.class.getName();
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = screen.packageName;
        douyin.activities = new ActivityInfo[]{screen};
        shadowOf(app.getPackageManager()).installPackage(douyin);

        Result<DouyinAuthResult> result = new Result<>();
        sdk.openDouyinAuthRequest(activity, result);
        // The SDK starts AuthActivity. That screen answers with an intent that DouYinEntryActivity
        // receives, and that delivery fills result.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), request.getComponent().getClassName());
        Activity douyinScreen = Robolectric.buildActivity(AuthActivity.class, request).setup().get();
        Intent answer = shadowOf(douyinScreen).getNextStartedActivity();
        Robolectric.buildActivity(DouYinEntryActivity.class, answer).setup();

        DouyinAuthResult auth = result.success.get(0);
        assertNotNull(auth.authCode);
        // The granted permissions must equal the full scope the SDK offers.
        assertEquals(sdk.getAllDouyinAuthScope().scope, auth.grantedPermissions);
    }

    @Test
    public void douyinAuthFailsWithoutTheApp() throws Exception {
        SdkCoreData.getInstance().getConfig().rawConfig.put("douyin_client_key", "dy-game-key");
        Result<DouyinAuthResult> result = new Result<>();
        sdk.openDouyinAuthRequest(activity, result);
        // With no Douyin app installed, the failure arrives before the call returns, with code
        // -169999.
        assertEquals(-169999, result.failure.get(0).gsdkError.getCode());
    }

    @Test
    public void componentsAreTheRegisteredServices() {
        // getComponent returns the SDK itself for IRocketCnApi and the ModuleManager's own
        // instance for other services.
        assertSame(sdk, sdk.getComponent(IRocketCnApi.class));
        assertSame(ModuleManager.INSTANCE.getService(ISecureService.class), sdk.getComponent(ISecureService.class));
        assertNotNull(sdk.getComponent(ISecureService.class));
    }
}
