/*
 * Exercises the account service against the local GsdkServer and the channel SDK class
 * VivoUnionSDK, whose static setters choose the channel account, whether a payment goes through
 * and the real-name age. setUp resets the account and the paid flag, inits the service, then
 * replaces the config map so gsdk_server_url names the running server, which is stopped once after
 * all tests. Each test calls into IAccountService and waits with Result.await, a fixed polling
 * loop or the latch of a Kotlin callback. It then checks error codes, the server's order records
 * or what the channel SDK recorded.
 */
package com.bytedance.ttgame.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.PayHelperKt;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.Permission;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private Activity activity;
    private IAccountService service;

    /** Records the last answer of a callback. */
    private static class Result<T> implements IAccountCallback<T>, IPayCallback<T>, ICallback<T> {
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
            // At most 500 rounds of a 10 ms park and a main-looper idle, about five seconds; a
            // caller reading a field after a timeout gets null.
            for (int i = 0; i < 500 && success == null && failure == null; i++) {
                LockSupport.parkNanos(10_000_000);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, Object> config = new HashMap<>();
        // Config for this class: app id "10", a channel appId and the running server's address.
        config.put("app", Map.of("app_id", "10"));
        config.put("channel", Map.of("appId", "vivo-10"));
        config.put("gsdk_server_url", GsdkServer.getInstance().start());
        // Resets the channel SDK's static state, which earlier tests may have changed, to no
        // account and unpaid.
        VivoUnionSDK.setAccount(null, null);
        VivoUnionSDK.setPaid(false);
        service = ModuleManager.INSTANCE.getService(IAccountService.class);
        Result<Integer> init = new Result<>();
        // init answers synchronously: init.success is read below without waiting.
        service.init(activity.getApplication(), init);
        // init reads config.json; the test's server address is put in after it
        MiscUtilKt.setConfigJsonMap(config);
        assertEquals(Integer.valueOf(0), init.success);
    }

    @AfterClass
    public static void tearDown() {
        // Static, so the shared server stops once after every test in the class.
        GsdkServer.getInstance().stop();
    }

    private UserInfoResult login(String openId) {
        VivoUnionSDK.setAccount("player", openId);
        Result<UserInfoResult> result = new Result<>();
        service.login(activity, result);
        // Returns null if the login failed, so callers fail on their next use of the user.
        return result.await().success;
    }

    @Test
    public void loginExchangesTheChannelTokenForTheSameUserEachTime() {
        UserInfoResult first = login("open-1");
        assertNotNull(first.userId);
        assertTrue(service.isLogin());
        assertEquals(first.userId, service.getSdkOpenId(activity));
        // Logging in again with the same channel open id maps to the same user id.
        assertEquals(first.userId, login("open-1").userId);
        assertEquals("vivo", service.getLatestUserInfoSync().loginType);
        Result<PeerNetworkUserInfoResult> again = new Result<>();
        // Poor-network auto login answers with the same user.
        service.autoLoginWithPoorNetwork(activity, again);
        assertEquals(first.userId, again.await().success.userId);
        Result<String> authCode = new Result<>();
        service.getAuthCode(activity, 0, authCode);
        authCode.await();
        // Switches to another channel account after taking the code; setLoginCode still brings
        // back the first user, shown by its token and by getLatestUserInfoSync.
        login("open-11");
        Result<ExchangeTokenResponse> exchanged = new Result<>();
        service.setLoginCode(authCode.success, exchanged);
        assertEquals(first.token, exchanged.await().success.token);
        assertEquals(first.userId, service.getLatestUserInfoSync().userId);
    }

    @Test
    public void loginFailsWhenTheServerCannotBeReached() throws Exception {
        // Port 0 picks a free loopback port, and the socket closes at the end of the try, so the
        // configured address has nothing listening and login gets CODE_NETWORK.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            MiscUtilKt.setConfigJsonMap(Map.of("app", Map.of("app_id", "10"), "gsdk_server_url", "http://127.0.0.1:" + socket.getLocalPort()));
        }
        VivoUnionSDK.setAccount("player", "open-10");
        Result<UserInfoResult> result = new Result<>();
        service.login(activity, result);
        assertEquals(AccountService.CODE_NETWORK, result.await().failure.gsdkError.getCode());
    }

    @Test
    public void loginWithoutAChannelAccountIsCancelled() {
        Result<UserInfoResult> result = new Result<>();
        // No channel account has been set since setUp, so the cancel answer is in before login
        // returns, without await.
        service.login(activity, result);
        assertEquals(AccountService.CODE_LOGIN_CANCEL, result.failure.gsdkError.getCode());
    }

    @Test
    public void logoutEndsTheSessionOnce() {
        login("open-2");
        Result<UserInfoResult> first = new Result<>();
        service.logout(activity, first);
        Result<UserInfoResult> second = new Result<>();
        // A second logout with no session fails with CODE_NOT_LOGIN; both answers are synchronous.
        service.logout(activity, second);
        assertNotNull(first.success);
        assertFalse(service.isLogin());
        assertEquals(AccountService.CODE_NOT_LOGIN, second.failure.gsdkError.getCode());
    }

    @Test
    public void channelAccountChangeLogsOutAndTellsTheListener() {
        AtomicInteger status = new AtomicInteger();
        service.onAccountStatusChangedListener(activity, status::set);
        login("open-3");
        // Changing the channel account while signed in logs out at once and passes STATUS_LOGOUT
        // to the listener.
        VivoUnionSDK.setAccount("other", "open-4");
        assertEquals(AccountService.STATUS_LOGOUT, status.get());
        assertFalse(service.isLogin());
    }

    private RocketPayInfo payInfo() {
        RocketPayInfo info = new RocketPayInfo();
        info.setProductId("gem");
        info.setProductName("Gems");
        info.setProductAmount(600);
        return info;
    }

    @Test
    public void unpaidPaymentFailsAsACancel() {
        login("open-5");
        Result<RocketPayResult> result = new Result<>();
        service.pay(activity, payInfo(), result);
        GSDKError error = result.await().failure.gsdkError;
        // With the channel left unpaid from setUp, the failure is CODE_PAY_CANCEL.
        assertEquals(AccountService.CODE_PAY_CANCEL, error.getCode());
        assertEquals(-390009, error.getExtraErrorCode());
    }

    @Test
    public void paidPaymentSucceedsAndTheServerSeesItPaid() throws Exception {
        UserInfoResult user = login("open-6");
        VivoUnionSDK.setPaid(true);
        Result<RocketPayResult> result = new Result<>();
        service.pay(activity, payInfo(), result);
        String orderId = result.await().success.orderId;
        // The server holds the order under the id pay returned, with the amount 600 stored as
        // text.
        assertEquals("600", GsdkServer.getInstance().order(orderId).orderAmount);

        AtomicInteger status = new AtomicInteger(-99);
        CountDownLatch done = new CountDownLatch(1);
        // Asks the server for the order's state with the user's token and id; the test expects 0
        // for this paid order, and -99 would mean no answer within five seconds.
        PayHelperKt.queryOrderResult(activity, orderId, user.token, user.userId, code -> {
            status.set(code);
            done.countDown();
            return kotlin.Unit.INSTANCE;
        });
        done.await(5, TimeUnit.SECONDS);
        assertEquals(0, status.get());
    }

    @Test
    public void missedOrderIsDeliveredOnTheNextLogin() throws Exception {
        UserInfoResult user = login("open-9");
        VivoUnionSDK.setPaid(true);
        // Paid, but the game ended before it reported the order complete.
        GsdkServer.Order order = GsdkServer.getInstance().createOrder(user.token, "gem", "Gems", "", 600, "");
        // The channel payment carries the server order's cpOrderNumber and an empty callback, so
        // the SDK never reports the order complete.
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo(order.cpOrderNumber).build(), (code, info) -> { });
        // The next login of the same account has to find the undelivered order and deliver it; the
        // loop below polls up to 100 times 50 ms.
        login("open-9");
        GsdkServer server = GsdkServer.getInstance();
        for (int i = 0; i < 100 && !server.order(order.cpOrderNumber).delivered; i++) {
            Thread.sleep(50);
        }
        assertTrue(server.order(order.cpOrderNumber).delivered);
    }

    @Test
    public void payWithoutLoginIsRefusedByTheServer() {
        Result<UserInfoResult> logout = new Result<>();
        // Ends any session; its answer is not checked, so this also works when no one was signed
        // in.
        service.logout(activity, logout);
        Result<RocketPayResult> result = new Result<>();
        service.pay(activity, payInfo(), result);
        // Pay is not refused locally: it reaches the server, whose ERROR_BAD_SESSION comes back
        // under CODE_SERVER.
        assertEquals(AccountService.CODE_SERVER, result.await().failure.gsdkError.getCode());
        assertEquals(GsdkServer.ERROR_BAD_SESSION, result.failure.gsdkError.getExtraErrorCode());
    }

    @Test
    public void exitAnswersOnConfirmOnly() {
        AtomicInteger exits = new AtomicInteger();
        service.exit(activity, new IExitCallback() {
            @Override
            public void onSuccess() {
                exits.incrementAndGet();
            }

            @Override
            public void onFailed(GSDKError error) {
                // Failures add 100 and successes add 1, so a count of exactly 1 below means one
                // success and no failure.
                exits.addAndGet(100);
            }
        });
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog calls neither callback.
        assertEquals(0, exits.get());

        // A confirmed exit ends the process; the JVM's exit is turned into an exception here.
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Turns the process exit that follows a confirmed exit into an exception the test
                // catches.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            // the process would end here
        } finally {
            // Restored in finally so later tests run under the previous security manager.
            System.setSecurityManager(before);
        }
        assertEquals(1, exits.get());
    }

    @Test
    public void rolesReachTheChannelAsItsRoleInfo() {
        CpUploadInfo role = new CpUploadInfo();
        role.roleId = "r1";
        role.roleName = "Hero";
        role.roleLevel = "7";
        role.serverId = "s2";
        role.serverName = "North";
        service.createNewRole(activity, role);
        // Takes the last role the channel SDK recorded.
        VivoRoleInfo reported = VivoUnionSDK.getReportedRoles().get(VivoUnionSDK.getReportedRoles().size() - 1);
        assertEquals("r1", reported.roleId);
        assertEquals("7", reported.roleLevel);
        // The role's serverId and serverName arrive as the channel's zoneId and zoneName.
        assertEquals("s2", reported.zoneId);
        assertEquals("North", reported.zoneName);
    }

    @Test
    public void realNameResultFollowsTheChannelAccount() {
        login("open-7");
        Result<RealNameResult> unverified = new Result<>();
        service.checkRealNameResult(activity, unverified);
        // Idling the looper delivers the first check's answer before the channel's real-name age
        // is set.
        shadowOf(Looper.getMainLooper()).idle();
        VivoUnionSDK.setRealName(30);
        Result<RealNameResult> verified = new Result<>();
        service.checkRealNameResult(activity, verified);
        // realNameVerify is what makes isVerify true below; its own answer is not checked.
        service.realNameVerify(activity, 0, new Result<>());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isVerify());
        assertNotNull(unverified.failure);
        // The check succeeds only after setRealName(30), and then reports age 30.
        assertEquals(30, verified.success.age);
    }

    @Test
    public void realNameWithoutUiChecksTheIdNumber() {
        login("open-8");
        Result<UserInfoResult> wrong = new Result<>();
        service.realNameVerifyNoUI("Li", "110105194912310021", wrong);
        // Awaited so the refusal is in before isVerify is checked.
        wrong.await();
        assertFalse(service.isVerify());
        Result<UserInfoResult> right = new Result<>();
        service.realNameVerifyNoUI("Li", "11010519491231002X", right);
        // Both rejected numbers get ERROR_BAD_ID_NUMBER from the server, and a rejection leaves
        // isVerify false.
        assertEquals(GsdkServer.ERROR_BAD_ID_NUMBER, wrong.failure.gsdkError.getExtraErrorCode());
        assertNotNull(right.await().success);
        assertTrue(service.isVerify());
        Result<UserInfoResult> noDate = new Result<>();
        service.realNameVerifyNoUI("Li", "110105194913310021", noDate);
        assertEquals(GsdkServer.ERROR_BAD_ID_NUMBER, noDate.await().failure.gsdkError.getExtraErrorCode());
    }

    @Test
    public void phoneLoginNeedsTheCodeTheServerSent() throws Exception {
        service.sendcode(activity, "13800000000");
        // Polls up to 100 times 20 ms until the server has recorded a code for the number.
        for (int i = 0; i < 100 && GsdkServer.getInstance().sentCode("13800000000") == null; i++) {
            Thread.sleep(20);
        }
        Result<UserInfoResult> wrong = new Result<>();
        // A code the server never sent is refused with ERROR_WRONG_CODE.
        service.loginPhoneWithCode(activity, "13800000000", "000000x", wrong);
        Result<UserInfoResult> right = new Result<>();
        service.loginPhoneWithCode(activity, "13800000000", GsdkServer.getInstance().sentCode("13800000000"), right);
        assertEquals(GsdkServer.ERROR_WRONG_CODE, wrong.await().failure.gsdkError.getExtraErrorCode());
        assertNotNull(right.await().success.userId);
        // Signing in by phone leaves the account bound to a phone.
        assertTrue(service.isCurrentAccountBindPhone());
    }

    @Test
    public void upgradeOfferedByTheServerOpensTheGameCenter() throws Exception {
        PackageInfo gameCenter = new PackageInfo();
        gameCenter.packageName = "com.vivo.game";
        // The channel's game-center package is installed so the upgrade has an app to open.
        shadowOf(activity.getPackageManager()).installPackage(gameCenter);
        // The server offers version "999" of this package along with a download token.
        GsdkServer.getInstance().publishUpgrade(activity.getPackageName(), "999", "dl-token");
        AtomicReference<Boolean> answer = new AtomicReference<>();
        service.checkIsNeedChannelUpgrade(activity, new ICallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                answer.set(result);
            }

            @Override
            public void onFailed(Boolean result) {
                // A failure leaves the answer null, so the loop keeps waiting until its
                // five-second limit and the assertion fails.
                answer.set(null);
            }
        });
        for (int i = 0; i < 100 && answer.get() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Boolean.TRUE, answer.get());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The started activity's data URI carries the server's download token.
        assertEquals("dl-token", intent.getData().getQueryParameter("downloadToken"));
    }
}
