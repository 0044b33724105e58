/*
 * Checks FYCombine's channel calls one at a time: each test runs init, then the call under test,
 * then reads what the callback returned. Receiver stores each response in results under an event
 * name; await polls the main looper until that name appears and removes it, so a later await for
 * the same event needs a new response. setUp gives each test a new server and activity and a
 * logged-in, unpaid channel account, and resets the container's login debounce.
 */
package com.brivania.combine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.combine.third.FYCombineContainer;
import com.brivania.server.FYStandInServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FYCombineTest {
    private FYStandInServer server;
    private Activity activity;
    /**
     * The singleton lives across tests; setUp points it at each test's new server.
     */
    private final FYCombine combine = FYCombine.getInstance();
    /**
     * A concurrent map, so a response put by whichever thread runs the callback is seen by await
     * on the test thread.
     */
    private final Map<String, FYCombineResponse> results = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        server = new FYStandInServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoUnionSDK.setAccount("player", "vivo_1");
        // Every test starts unpaid; only paidOrderReportsSuccess turns payment on.
        VivoUnionSDK.setPaid(false);
        combine.setDevURLMap(server.getURLMap());
        // The container drops logins within 1500 ms of the last one, across all instances.
        ReflectionHelpers.setStaticField(FYCombineContainer.class, "lastClickTime", 0L);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * A null type leaves the "type" key out of the extra map; singleModeLoginGivesAStoredUuid
     * passes "single".
     */
    private void init(String type) {
        FYCombineInitInfo info = new FYCombineInitInfo();
        info.setAppId("1001");
        info.setChannelId("vivo");
        Map<String, String> extra = new HashMap<>();
        extra.put("app_id", "vivo_app");
        if (type != null) {
            extra.put("type", type);
        }
        info.setCombineExtra(extra);
        combine.init(activity, info, new Receiver());
        await("init");
    }

    /**
     * Waits at most 500 rounds of 10 ms. On timeout remove gives null, and the caller's getStatus
     * then throws NullPointerException, which fails the test there.
     */
    private FYCombineResponse await(String event) {
        for (int i = 0; i < 500 && !results.containsKey(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Removing the response keeps a stale answer from satisfying a later await for the same
        // event.
        return results.remove(event);
    }

    private FYCombinePayInfo payInfo(String amount) {
        FYCombinePayInfo payInfo = new FYCombinePayInfo();
        payInfo.setGameOrderId("g-1");
        payInfo.setPlayerId("p-1");
        payInfo.setGoodsName("60 gems");
        payInfo.setPayAmount(amount);
        return payInfo;
    }

    @Test
    public void initReportsSuccess() {
        FYCombineInitInfo info = new FYCombineInitInfo();
        combine.init(activity, info, new Receiver());
        assertEquals(0, await("init").getStatus());
    }

    @Test
    public void loginIsCheckedByTheServer() {
        init(null);
        combine.login();
        FYCombineResponse response = await("login");
        assertEquals(0, response.getStatus());
        // The server's login check turns the channel account vivo_1 set in setUp into the open id
        // fy_vivo_1.
        assertEquals("fy_vivo_1", response.getDataValue("open_id"));
    }

    @Test
    public void singleModeLoginGivesAStoredUuid() {
        init("single");
        combine.login();
        // In single mode the login answers with a uuid; the second login must return the same one,
        // so it is stored.
        String uuid = (String) await("login").getDataValue("uuid");
        assertFalse(uuid.isEmpty());
        combine.login();
        assertEquals(uuid, await("login").getDataValue("uuid"));
    }

    @Test
    public void failedLoginCheckFailsTheLogin() {
        // The URLs are taken before stopping the server, so the login check goes to a closed port
        // and login fails with 10001.
        Map<String, String> urls = server.getURLMap();
        server.stop();
        combine.setDevURLMap(urls);
        init(null);
        combine.login();
        assertEquals(10001, await("login").getStatus());
    }

    @Test
    public void cancelledLoginComesToTheLoginCallback() {
        // A null account makes the channel report a cancelled login, status 10002.
        VivoUnionSDK.setAccount(null, null);
        init(null);
        combine.login();
        assertEquals(10002, await("login").getStatus());
    }

    @Test
    public void logoutReportsSuccess() {
        init(null);
        combine.logout();
        assertEquals(0, await("logout").getStatus());
    }

    @Test
    public void switchAccountLogsInAgain() {
        init(null);
        // switchAccount answers through loginCallback, so the test awaits "login".
        combine.switchAccount();
        assertEquals(0, await("login").getStatus());
    }

    @Test
    public void userCenterLogsIn() {
        init(null);
        // userCenter also ends in loginCallback.
        combine.userCenter(new FYCombineUserCenterInfo());
        assertEquals(0, await("login").getStatus());
    }

    @Test
    public void paidOrderReportsSuccess() {
        init(null);
        combine.login();
        // Login has to finish first; without it the order is refused, as
        // refusedOrderFailsThePayment shows.
        await("login");
        VivoUnionSDK.setPaid(true);
        combine.pay(payInfo("600"));
        FYCombineResponse response = await("pay");
        assertEquals(0, response.getStatus());
        // The response echoes the game's order id under cp_order_id.
        assertEquals("g-1", response.getDataValue("cp_order_id"));
    }

    @Test
    public void unpaidOrderReportsCancel() {
        init(null);
        combine.login();
        await("login");
        // setUp left payment off, so the channel says not paid and the status is 11003.
        combine.pay(payInfo("600"));
        assertEquals(11003, await("pay").getStatus());
    }

    @Test
    public void refusedOrderFailsThePayment() {
        init(null);
        // No login before pay: status -1 with the message "user not logged in".
        combine.pay(payInfo("600"));
        FYCombineResponse response = await("pay");
        assertEquals(-1, response.getStatus());
        assertEquals("user not logged in", response.getMessage());
    }

    @Test
    public void exitConfirmedReportsSuccess() {
        init(null);
        combine.exitGame();
        // Idling shows the exit dialog, which is then the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, await("exit").getStatus());
    }

    @Test
    public void localProductsAreNotOffered() {
        init(null);
        // This channel answers every local product query with -1.
        combine.queryLocalProducts(new ArrayList<>(Arrays.asList("gems_60")));
        assertEquals(-1, await("products").getStatus());
    }

    @Test
    public void collectedRoleGoesToTheChannel() {
        init(null);
        Map<String, String> role = new HashMap<>();
        role.put("playerId", "p-1");
        role.put("playerame", "Hero");
        role.put("playerLevel", "12");
        role.put("serverName", "S1");
        role.put("serverId", "1");
        combine.collectInfo(role);
        // One idle lets the role reach the channel; the last reported role is checked, since the
        // list may also hold roles reported before.
        shadowOf(Looper.getMainLooper()).idle();
        List<com.vivo.unionsdk.open.VivoRoleInfo> roles = VivoUnionSDK.getReportedRoles();
        assertEquals("Hero", roles.get(roles.size() - 1).roleName);
    }

    @Test
    public void bridgeGetsEventNameAndJson() {
        final List<String> events = new ArrayList<>();
        // With the bridge callback each answer comes as an event name and the response's JSON;
        // init's name is FYCombineInitCallback.
        combine.init(activity, new FYCombineInitInfo(), new FYCombine.FYCombineBridgeCallback() {
            @Override
            public void callback(String event, String json) {
                events.add(event + " " + json);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.get(0).startsWith("FYCombineInitCallback {\"status\":0"));
    }

    /**
     * pausePage, realName and bind answers are not stored, since no test awaits them.
     */
    private class Receiver implements FYCombine.FYCombineCallback {
        @Override
        public void initCallback(FYCombineResponse response) {
            results.put("init", response);
        }

        @Override
        public void loginCallback(FYCombineResponse response) {
            results.put("login", response);
        }

        @Override
        public void logoutCallback(FYCombineResponse response) {
            results.put("logout", response);
        }

        @Override
        public void payCallback(FYCombineResponse response) {
            results.put("pay", response);
        }

        @Override
        public void pausePageCallback(FYCombineResponse response) {
        }

        @Override
        public void exitGameCallback(FYCombineResponse response) {
            results.put("exit", response);
        }

        @Override
        public void realNameCallback(FYCombineResponse response) {
        }

        @Override
        public void queryLocalProductsCallback(FYCombineResponse response) {
            results.put("products", response);
        }

        @Override
        public void bindCallback(FYCombineResponse response) {
        }
    }
}
