/*
 * Runs a whole game session against the SDK under Robolectric. The GameApplication named in
 * @Config starts the SDK as the app is created, HomeActivity completes the start, and the single
 * test play drives login, role, pay, device queries, real-name and logout in turn. Results pass
 * through static fields and Answer objects that callbacks fill in, and runMainLoopUntil idles the
 * main looper until one is set. Most steps only print; the single assertion is that init answered
 * code 0. useGsdkServerStandIn is public and static, so CloudGameManagerTest calls it too.
 */
package com.bytedance.ttgame.example;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import com.bytedance.applog.server.DeviceRegisterServer;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.InitCallback;
import com.bytedance.ttgame.rocketapi.callback.InitResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.vivo.unionsdk.open.VivoUnionSDK;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The example game: the shortest program that does a game's part. Its Application starts the SDK
 * (initAfterAttachBaseContext, then init), its home activity finishes the start
 * (initOnHomeActivity), and then it uses the SDK's jobs one after the other, printing each result.
 * The servers and the vivo SDK are the stand-ins in stubs/. Run it with
 * {@code mvn -B test -Dtest=ExampleGame}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGame.GameApplication.class)
public class ExampleGame {
    /** What the SDK answered to init; set on the main thread. */
    static InitResult initResult;
    /**
     * Set instead of initResult when init fails; both are static because Robolectric makes the
     * Application before the test runs, so play() can only read them here.
     */
    static GSDKError initError;

    public static class GameApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            // Points the config at the local server before the SDK's first start step.
            useGsdkServerStandIn(this);
            RocketCn.getInstance().initAfterAttachBaseContext(this);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                // The device-registration stand-in runs on a free port; the SDK's setting points at it.
                SdkCoreData.getInstance().getConfig().rawConfig.put("device_register_url", DeviceRegisterServer.start());
            } catch (Exception e) {
                // onCreate cannot throw checked exceptions, so a failed server start is rethrown
                // unchecked and stops the app.
                throw new IllegalStateException(e);
            }
            // The callback may run later on the main thread; play() waits until either field is
            // set.
            RocketCn.getInstance().init(this, new InitCallback() {
                @Override
                public void onSuccess(InitResult result) {
                    initResult = result;
                }

                @Override
                public void onFailed(GSDKError error) {
                    initError = error;
                }
            });
            // The account side read config.json again during init.
            useGsdkServerStandIn(this);
        }
    }

    /** Points the SDK's GSDK server setting (config.json "gsdk_server_url") at the stand-in. */
    public static void useGsdkServerStandIn(Application app) {
        try {
            // Loads config.json first so the copy keeps all its keys and only gsdk_server_url is
            // replaced.
            MiscUtilKt.initConfigJson(app);
            Map<String, Object> config = new HashMap<>(MiscUtilKt.getConfigJsonMap());
            config.put("gsdk_server_url", GsdkServer.getInstance().start());
            // The edited copy replaces the whole map, so later config reads see the new address.
            MiscUtilKt.setConfigJsonMap(config);
        } catch (IOException e) {
            // Rethrown unchecked so callers such as attachBaseContext need not declare
            // IOException.
            throw new IllegalStateException(e);
        }
    }

    public static class HomeActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Third start step; it runs when the test builds this activity.
            RocketCn.getInstance().initOnHomeActivity(this);
        }
    }

    /** Remembers the answer of one call. */
    static class Answer<T> implements IAccountCallback<T>, IPayCallback<T> {
        T success;
        T failure;

        @Override
        public void onSuccess(T result) {
            success = result;
        }

        @Override
        public void onFailed(T result) {
            failure = result;
        }
    }

    private static void runMainLoopUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of idling the main looper and sleeping 20 ms, about ten seconds; when
        // time runs out it returns quietly, leaving the awaited Answer empty.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void play() throws Exception {
        RocketCn sdk = RocketCn.getInstance();
        // Building the activity runs its onCreate and so initOnHomeActivity; init's answer may
        // still be pending, hence the wait below.
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runMainLoopUntil(() -> initResult != null || initError != null);
        System.out.println("init: " + (initResult != null
                ? "success, code " + initResult.code + ", device id " + initResult.did
                : "failed, " + initError));

        // Gives the channel SDK a signed-in account; without one, login is answered as cancelled.
        VivoUnionSDK.setAccount("player", "open-example");
        Answer<UserInfoResult> login = new Answer<>();
        sdk.login(home, login);
        runMainLoopUntil(() -> login.success != null || login.failure != null);
        System.out.println("login: " + (login.success != null
                ? "success, user " + login.success.userId
                : "failed, " + login.failure.gsdkError));

        CpUploadInfo role = new CpUploadInfo();
        role.roleId = "1001";
        role.roleName = "Hero";
        role.roleLevel = "1";
        role.serverId = "1";
        role.serverName = "S1";
        // createNewRole and enterGame take no callback, so nothing is awaited.
        sdk.createNewRole(home, role);
        sdk.enterGame(home, role);
        System.out.println("role: created and entered, " + role.roleName + " on " + role.serverName);

        RocketPayInfo order = new RocketPayInfo();
        order.setProductId("gem_60");
        order.setProductName("60 gems");
        order.setProductDesc("A pouch of 60 gems");
        order.setProductAmount(600);
        // Unpaid first, so this order is answered as not paid and the next one as paid.
        VivoUnionSDK.setPaid(false);
        Answer<RocketPayResult> pay = new Answer<>();
        sdk.pay(home, order, pay);
        runMainLoopUntil(() -> pay.success != null || pay.failure != null);
        System.out.println("pay: " + (pay.success != null
                ? "success, order " + pay.success.orderId
                : "not paid, " + pay.failure.gsdkError));

        // The vivo stand-in answers "not paid" unless told the player pays.
        VivoUnionSDK.setPaid(true);
        Answer<RocketPayResult> paid = new Answer<>();
        sdk.pay(home, order, paid);
        runMainLoopUntil(() -> paid.success != null || paid.failure != null);
        System.out.println("pay (paid): " + (paid.success != null
                ? "success, order " + paid.success.orderId
                : "not paid, " + paid.failure.gsdkError));

        // Synchronous getters read after login and pay, so isLogin prints true here if login
        // succeeded.
        System.out.println("device: id " + sdk.getDeviceID(home) + ", channel " + sdk.getChannel(home)
                + ", net state " + sdk.getCurrentNetState(home) + ", logged in " + sdk.isLogin());

        Answer<UserInfoResult> realName = new Answer<>();
        // Verifies a name and ID number without showing UI; isVerify then shows whether it took.
        sdk.realNameVerifyNoUI("Li Lei", "11010519491231002X", realName);
        runMainLoopUntil(() -> realName.success != null || realName.failure != null);
        System.out.println("real name: " + (realName.success != null ? "verified" : "refused, " + realName.failure.gsdkError)
                + ", isVerify " + sdk.isVerify());

        Answer<UserInfoResult> logout = new Answer<>();
        // isLogin is printed after logout to show that the session ended.
        sdk.logout(home, logout);
        runMainLoopUntil(() -> logout.success != null || logout.failure != null);
        System.out.println("logout: " + (logout.success != null ? "success" : "failed, " + logout.failure.gsdkError)
                + ", logged in " + sdk.isLogin());

        // The only assertion: init must have answered code 0, while every other step only prints.
        assertEquals(0, initResult.code);
    }
}
