/*
 * Tests cloud-game login and payment through RocketCn when a cloud host message service can be
 * bound on the Robolectric device. setUp builds an activity, starts the SDK with
 * initAfterAttachBaseContext and takes the account service from ModuleManager. The cloud tests
 * register the host with startHost before init. cloudLogin then signs in a server-side user whose
 * auth code the host holds. The last test skips the host and expects no cloud runtime. Pay answers
 * come from the host, which reports not paid until setPaid(true), and paid orders are checked on
 * GsdkServer.
 */
package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.bytedance.cloudplay.host.CloudHostService;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.example.ExampleGame;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.AccountService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.concurrent.locks.LockSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import gsdk.library.wrapper_account.GameSdkManager;

@RunWith(RobolectricTestRunner.class)
public class CloudGameManagerTest {
    private Activity activity;
    private IAccountService service;
    /**
     * Set only by startHost, so it stays null in the test that runs without a cloud host.
     */
    private CloudHostService host;

    /**
     * Serves as both account and pay callback, so one helper waits on login and on payment; each
     * field stays null until its callback runs, which await tests for.
     */
    private static class Result<T> implements IAccountCallback<T>, IPayCallback<T> {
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

        /** Runs the main looper until the answer from the server's thread is in. */
        Result<T> await() {
            // At most 500 rounds of a 10 ms park, about five seconds; on timeout it returns with
            // both fields null, and the caller's next read fails the test instead of hanging it.
            for (int i = 0; i < 500 && success == null && failure == null; i++) {
                LockSupport.parkNanos(10_000_000);
                // Callbacks posted to the main thread run only when the looper is idled, so
                // without this no answer would arrive.
                ShadowLooper.idleMainLooper();
            }
            return this;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK's start hands RocketCn the account service.
        RocketCn.getInstance().initAfterAttachBaseContext(activity.getApplication());
        service = ModuleManager.INSTANCE.getService(IAccountService.class);
    }

    /** Puts the cloud host's message service on the device, hosting the game of config.json. */
    private void startHost() {
        host = Robolectric.setupService(CloudHostService.class);
        // The host is given the app id from the activity's config.json, so it hosts the same game
        // the SDK is started for.
        host.setHostedAppId(new ConfigParserCommon().parseConfig(activity).sdkConfig.appId);
        ComponentName name = new ComponentName("com.example.cloudhost", CloudHostService.class.getName());
        // Registering the service, an intent filter for CloudHostService.ACTION and the binder
        // from host.onBind lets a bind with that action on this device connect to the host
        // instance made above.
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(name, new IntentFilter(CloudHostService.ACTION));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(name, host.onBind(null));
    }

    private void init() {
        service.init(activity.getApplication(), new Result<>());
        // Called after service.init because init reads config.json again, which would put back its
        // own server address.
        ExampleGame.useGsdkServerStandIn(activity.getApplication());
        // Runs whatever init posted to the main thread before the test goes on.
        ShadowLooper.idleMainLooper();
    }

    private UserInfoResult cloudLogin() throws Exception {
        GsdkServer.User user = GsdkServer.getInstance().loginPlatform("douyin", "host-device");
        // The host gets account "1128" and an auth code the server issued for this user's access
        // token; cloudGameLogin has to turn that code back into the same user, as the assertion
        // below checks.
        host.setAccount("1128", GsdkServer.getInstance().issueAuthCode(user.accessToken, 4));
        Result<UserInfoResult> result = new Result<>();
        RocketCn.getInstance().cloudGameLogin(activity, result);
        assertEquals(user.userId, result.await().success.userId);
        return result.success;
    }

    @Test
    public void cloudLoginSignsInTheHostsAccount() throws Exception {
        startHost();
        init();
        // True here because startHost registered the host before init; the last test, without the
        // host, gets false.
        assertTrue(RocketCn.getInstance().isCloudRuntime());
        cloudLogin();
        // Cloud login also leaves the cloud config holding this app's package name as its game id.
        assertEquals(activity.getPackageName(), GameSdkManager.getInstance().getCloudConfig().getGameId());
    }

    @Test
    public void cloudPayIsNotPaidUnlessTheHostPays() throws Exception {
        startHost();
        init();
        cloudLogin();
        RocketPayInfo payInfo = new RocketPayInfo();
        payInfo.setProductId("gem");
        payInfo.setProductAmount(600);
        Result<RocketPayResult> unpaid = new Result<>();
        service.pay(activity, payInfo, unpaid);
        // Awaited before setPaid so the first answer is settled while the host still reports not
        // paid.
        unpaid.await();
        host.setPaid(true);
        Result<RocketPayResult> paid = new Result<>();
        service.pay(activity, payInfo, paid);
        paid.await();

        assertEquals(AccountService.CODE_PAY_FAIL, unpaid.failure.gsdkError.getCode());
        assertEquals(CloudHostService.PAY_NOT_PAID, unpaid.failure.gsdkError.getExtraErrorCode());
        // The server records the amount as the text "600" from setProductAmount(600).
        assertEquals("600", GsdkServer.getInstance().order(paid.success.orderId).orderAmount);
    }

    @Test
    public void outsideTheCloudLoginIsAnsweredNotInCloud() {
        init();
        Result<UserInfoResult> result = new Result<>();
        RocketCn.getInstance().cloudGameLogin(activity, result);

        assertFalse(RocketCn.getInstance().isCloudRuntime());
        // Read without await: with no host to answer, the not-supported failure is set before
        // cloudGameLogin returns.
        assertEquals(AccountService.CODE_NOT_SUPPORTED, result.failure.gsdkError.getCode());
    }
}
