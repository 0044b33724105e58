package com.bytedance.ttgame.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.IntentFilter;

import com.bytedance.cloudplay.host.CloudHostService;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.account.AccountService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import gsdk.library.wrapper_account.GameSdkManager;

@RunWith(RobolectricTestRunner.class)
public class CloudGameManagerTest {
    private Activity activity;
    private IAccountService service;
    private CloudHostService host;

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
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> config = new HashMap<>();
        config.put("app", Map.of("app_id", "10"));
        config.put("channel", Map.of("appId", "vivo-10"));
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        MiscUtilKt.setConfigJsonMap(config);
        service = ModuleManager.INSTANCE.getService(IAccountService.class);
        // BaseCnChannel (not in the build yet) hands the game's account calls to the account service.
        ModuleManager.INSTANCE.registerService(IRocketCnApi.class, (IRocketCnApi) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{IRocketCnApi.class}, (proxy, method, args) ->
                        IAccountService.class.getMethod(method.getName(), method.getParameterTypes()).invoke(service, args)));
    }

    @AfterClass
    public static void tearDown() {
        GsdkServer.getInstance().stop();
    }

    /** Puts the cloud host's message service on the device, hosting app 10. */
    private void startHost() {
        host = Robolectric.setupService(CloudHostService.class);
        host.setHostedAppId("10");
        ComponentName name = new ComponentName("com.example.cloudhost", CloudHostService.class.getName());
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(name);
        shadowOf(activity.getPackageManager()).addIntentFilterForService(name, new IntentFilter(CloudHostService.ACTION));
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindService(name, host.onBind(null));
    }

    private void init() {
        service.init(activity.getApplication(), new Result<>());
        ShadowLooper.idleMainLooper();
    }

    private UserInfoResult cloudLogin() throws Exception {
        GsdkServer.User user = GsdkServer.getInstance().loginPlatform("douyin", "host-device");
        host.setAccount("1128", GsdkServer.getInstance().issueAuthCode(user.accessToken, 4));
        Result<UserInfoResult> result = new Result<>();
        service.cloudGameLogin(activity, result);
        ShadowLooper.idleMainLooper();
        assertEquals(user.userId, result.success.userId);
        return result.success;
    }

    @Test
    public void cloudLoginSignsInTheHostsAccount() throws Exception {
        startHost();
        init();
        assertTrue(service.isCloudRuntime());
        cloudLogin();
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
        ShadowLooper.idleMainLooper();
        host.setPaid(true);
        Result<RocketPayResult> paid = new Result<>();
        service.pay(activity, payInfo, paid);
        ShadowLooper.idleMainLooper();

        assertEquals(AccountService.CODE_PAY_FAIL, unpaid.failure.gsdkError.getCode());
        assertEquals(CloudHostService.PAY_NOT_PAID, unpaid.failure.gsdkError.getExtraErrorCode());
        assertEquals("600", GsdkServer.getInstance().order(paid.success.orderId).orderAmount);
    }

    @Test
    public void outsideTheCloudLoginIsAnsweredNotInCloud() {
        init();
        Result<UserInfoResult> result = new Result<>();
        service.cloudGameLogin(activity, result);

        assertFalse(service.isCloudRuntime());
        assertEquals(AccountService.CODE_NOT_SUPPORTED, result.failure.gsdkError.getCode());
    }
}
