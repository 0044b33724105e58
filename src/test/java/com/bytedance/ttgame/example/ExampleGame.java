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
import com.bytedance.ttgame.core.init.ConfigParserCommon;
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
    static GSDKError initError;

    public static class GameApplication extends Application {
        @Override
        protected void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            RocketCn.getInstance().initAfterAttachBaseContext(this);
        }

        @Override
        public void onCreate() {
            super.onCreate();
            try {
                // The device-registration stand-in, at the address the game's config.json names.
                DeviceRegisterServer.start(new ConfigParserCommon().parseConfig(this).sdkConfig.rawConfig.getString("device_register_url"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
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
        }
    }

    public static class HomeActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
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
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void play() throws Exception {
        RocketCn sdk = RocketCn.getInstance();
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        runMainLoopUntil(() -> initResult != null || initError != null);
        System.out.println("init: " + (initResult != null
                ? "success, code " + initResult.code + ", device id " + initResult.did
                : "failed, " + initError));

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
        sdk.createNewRole(home, role);
        sdk.enterGame(home, role);
        System.out.println("role: created and entered, " + role.roleName + " on " + role.serverName);

        RocketPayInfo order = new RocketPayInfo();
        order.setProductId("gem_60");
        order.setProductName("60 gems");
        order.setProductDesc("A pouch of 60 gems");
        order.setProductAmount(600);
        Answer<RocketPayResult> pay = new Answer<>();
        sdk.pay(home, order, pay);
        runMainLoopUntil(() -> pay.success != null || pay.failure != null);
        System.out.println("pay: " + (pay.success != null
                ? "success, order " + pay.success.orderId
                : "not paid, " + pay.failure.gsdkError));

        assertEquals(0, initResult.code);
    }
}
