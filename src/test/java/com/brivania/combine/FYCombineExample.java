/*
 * Runs the game-side flow in order against FYStandInServer and the VivoUnionSDK class of the test
 * classpath, whose account and paid state it sets directly. The order matters: login needs init,
 * and pay needs a logged-in user. Each asynchronous step is awaited by counting callbacks, not by
 * asserting, so the run fails only if a step throws; the printed lines are what to read.
 */
package com.brivania.combine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.server.FYStandInServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The game's part for FYCombine: init, login, pay, collect role info and exit, printing each
 * callback. The FY servers and the vivo SDK are the stand-ins of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class FYCombineExample {
    /**
     * Incremented by every PrintingCallback method; waitForCallback compares it with the value it
     * saw before a step to learn that the step has answered.
     */
    private int callbacks;

    @Test
    public void game() throws Exception {
        FYStandInServer server = new FYStandInServer();
        // The account the channel login hands back, so login completes with no user input.
        VivoUnionSDK.setAccount("player", "vivo_1001");
        // setup() takes the activity through create, start and resume, so it can host the
        // channel's dialogs.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // FYCombine is a singleton; what init stores carries over to every later call.
        FYCombine combine = FYCombine.getInstance();
        // Points FYCombine's requests at the local server's URLs; this must come before init.
        combine.setDevURLMap(server.getURLMap());

        FYCombineInitInfo initInfo = new FYCombineInitInfo();
        initInfo.setAppId("1001");
        initInfo.setChannelId("vivo");
        Map<String, String> extra = new HashMap<>();
        extra.put("app_id", "vivo-app-1001");
        initInfo.setCombineExtra(extra);
        // init answers through initCallback; waiting lets its background work and main-looper
        // posts finish before login.
        combine.init(activity, initInfo, new PrintingCallback());
        waitForCallback();

        combine.login();
        waitForCallback();

        // The player pays at the vivo cashier (the stand-in says "not paid" unless told so).
        VivoUnionSDK.setPaid(true);
        FYCombinePayInfo payInfo = new FYCombinePayInfo();
        payInfo.setGameOrderId("game-order-1");
        payInfo.setPlayerId("role-1");
        payInfo.setGoodsName("60 gems");
        payInfo.setPayAmount("600");
        // The result arrives through payCallback.
        combine.pay(payInfo);
        waitForCallback();

        Map<String, String> role = new HashMap<>();
        role.put("playerId", "role-1");
        role.put("playerame", "Hero");
        role.put("playerLevel", "12");
        role.put("serverName", "Server 1");
        role.put("serverId", "1");
        // collectInfo has no callback in FYCombineCallback, so the next line idles the main looper
        // once instead of calling waitForCallback.
        combine.collectInfo(role);
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) throws if no role reached the channel, which is the only way this step can fail.
        System.out.println("collectInfo: vivo has role " + VivoUnionSDK.getReportedRoles().get(0).roleName);

        combine.exitGame();
        // The exit dialog is shown from the main looper; idling makes it exist before its button
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // The player taps "Exit" on the vivo exit dialog.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog leads to exitGameCallback.
        waitForCallback();
        server.stop();
    }

    /**
     * Polls at most 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
     * posted callbacks run. On timeout it returns without failing.
     */
    private void waitForCallback() throws InterruptedException {
        int seen = callbacks;
        // Example: callbacks is 2 when called; once a callback raises it to 3, the loop condition
        // fails and the method returns.
        for (int i = 0; i < 500 && callbacks == seen; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Each method prints the callback name and the response's JSON, then counts the call.
     */
    private class PrintingCallback implements FYCombine.FYCombineCallback {
        private void print(String name, FYCombineResponse response) {
            System.out.println(name + ": " + response.toJSON());
            callbacks++;
        }

        @Override
        public void initCallback(FYCombineResponse response) {
            print("initCallback", response);
        }

        @Override
        public void loginCallback(FYCombineResponse response) {
            print("loginCallback", response);
        }

        @Override
        public void logoutCallback(FYCombineResponse response) {
            print("logoutCallback", response);
        }

        @Override
        public void payCallback(FYCombineResponse response) {
            print("payCallback", response);
        }

        @Override
        public void pausePageCallback(FYCombineResponse response) {
            print("pausePageCallback", response);
        }

        @Override
        public void exitGameCallback(FYCombineResponse response) {
            print("exitGameCallback", response);
        }

        @Override
        public void realNameCallback(FYCombineResponse response) {
            print("realNameCallback", response);
        }

        @Override
        public void queryLocalProductsCallback(FYCombineResponse response) {
            print("queryLocalProductsCallback", response);
        }

        @Override
        public void bindCallback(FYCombineResponse response) {
            print("bindCallback", response);
        }
    }
}
