/*
 * Signs the game in and out, pays, reports roles and checks real-name status. Part of this goes
 * through an IChannel built in init, part through form posts to the account server. init must run
 * first: it sets the channel and application context that every other call relies on. Server calls
 * go through request, which runs call on a new thread and posts the answer to the main thread;
 * serverLogin adds signIn, which sets currentUser and stores the token. currentUser is cleared by
 * logout, switchLogin, releaseGuest and the account-change callback, but the stored token survives
 * all of these except releaseGuest.
 */
package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.channel.CloudGameManager;
import com.bytedance.ttgame.channel.CreateOrderInfo;
import com.bytedance.ttgame.channel.RealChannel;
import com.bytedance.ttgame.channel.commondep.HttpUtilKt;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.module.webview.WebViewActivity;
import com.bytedance.ttgame.rocketapi.account.BsdkUserInfoContext;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.CpUploadInfo;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.ExchangeTokenResponse;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IAccountStatusChangeListener;
import com.bytedance.ttgame.rocketapi.account.IExitCallback;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.ISwitchCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.RealVerifyInfo;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.QueryGoodsParams;
import com.bytedance.ttgame.rocketapi.pay.RocketGoods;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import gsdk.library.wrapper_account.PaymentListener;
import okhttp3.Response;

/**
 * The account service over the vivo channel: sign-in, pay, roles, real-name and upgrade go through
 * RealChannel; the calls the channel has no counterpart for go to the GSDK account server over HTTP
 * (config.json "gsdk_server_url", off the main thread; callbacks answer on it). The channel token of
 * a login is exchanged there for the SDK user.
 */
public class AccountService implements IAccountService, ITTAccountService {
    private static final String TAG = "gsdk_account";
    /**
     * Codes the game sees in GSDKError. The channel's or server's own code travels beside them in
     * the error.
     */
    public static final int CODE_LOGIN_CANCEL = -105001;
    public static final int CODE_NOT_LOGIN = -105002;
    public static final int CODE_SERVER = -105003;
    public static final int CODE_CHANNEL = -105004;
    /** The server could not be reached or gave no JSON answer. */
    public static final int CODE_NETWORK = -105005;
    public static final int CODE_FRIEND_CHAIN_CLOSED = -105006;
    public static final int CODE_NO_PHONE = -105007;
    /**
     * Used where the channel lacks a feature, the game is not in a cloud runtime, or no Douyin
     * account is bound.
     */
    public static final int CODE_NOT_SUPPORTED = -105998;
    public static final int CODE_PAY_FAIL = -106001;
    /**
     * Set only when the channel's pay code is -390009. Every other channel pay failure is
     * CODE_PAY_FAIL.
     */
    public static final int CODE_PAY_CANCEL = -106002;
    /** The status an account-change listener gets when the channel account logs out. */
    public static final int STATUS_LOGOUT = 1;
    /**
     * A file separate from SpUtil's gsdk_sp; it holds only the last access token.
     */
    private static final String SP_NAME = "gsdk_account";
    /**
     * Written by signIn and removed only by releaseGuest. lastToken reads it for session sign-in,
     * and whether it exists decides firstLogin.
     */
    private static final String SP_LAST_TOKEN = "last_token";
    /** The protocol version last answered by the server (SpUtil); checkProtocolVersion reads "updateProtocolTag". */
    private static final String SP_PROTOCOL_VERSION = "protocolVersion";

    /**
     * Decides whether the game runs in a cloud runtime or pays in the cloud, and handles login and
     * pay there.
     */
    private final CloudGameManager cloudGameManager = new CloudGameManager();
    /**
     * Every server answer is posted here, so callbacks run on the main thread whichever thread did
     * the HTTP work.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until init, so every channel call needs init to have run.
     */
    private IChannel channel;
    /**
     * Set in init. prefs() and call() read it, so no server call or stored token works before
     * init.
     */
    private Context appContext;
    /**
     * Null means logged out. It is read by isLogin, token(), the binding checks and the user-info
     * context, and set only by signIn.
     */
    private User currentUser;
    /**
     * True when a sign-in found no token stored before it. It stays false until the first sign-in
     * of this process.
     */
    private boolean firstLogin;
    /**
     * One listener only; a later registration replaces it.
     */
    private IAccountStatusChangeListener statusChangeListener;
    /**
     * One callback only; channelGeneralAction answers are dropped while it is null.
     */
    private ICallback<JSONObject> generalCallback;

    /** The signed-in user as the server answered it. */
    private static class User {
        String userId;
        String accessToken;
        /**
         * Makes fetchBsdkUserInfoContext report user type 1.
         */
        boolean guest;
        String loginType;
        String phone;
        /** Real name verified with the server or reported verified by the channel. */
        boolean verified;
        /**
         * Read by hasOpenFriendChainPermission and refreshed by showFriendChainInfo.
         */
        boolean friendChainOpen;
        /** Platform name to the user's id there. */
        Map<String, String> bindings = new HashMap<>();
    }

    /** An answer of the account server: its data, or the error the game is given. */
    private interface Answer<T> {
        /**
         * As request posts them, error is null on success and data is null on failure.
         */
        void onAnswer(T data, GSDKError error);
    }

    /**
     * Carries the game-facing error out of call, which runs on a worker thread, back to request.
     */
    private static class ServerError extends Exception {
        final GSDKError error;

        ServerError(GSDKError error) {
            this.error = error;
        }
    }

    @Override
    public void init(Context context, IAccountCallback<Integer> callback) {
        // The application context is kept rather than the passed one, so an activity passed here
        // is not held by this field.
        appContext = context.getApplicationContext();
        channel = new RealChannel();
        // Registers this instance under ITTAccountService, so ModuleManager hands out this object
        // rather than creating another.
        ModuleManager.INSTANCE.registerService(ITTAccountService.class, this);
        // The channel params are the "channel" object of config.json.
        MiscUtilKt.initConfigJson((Application) appContext);
        // A missing config, or one without a "channel" key, gives the channel the params {}.
        Map<String, Object> config = MiscUtilKt.getConfigJsonMap();
        Object channelConfig = config == null ? null : config.get("channel");
        String params = channelConfig == null ? "{}" : new Gson().toJson(channelConfig);
        cloudGameManager.init(context, MiscUtilKt.getAppId(), null);
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both pass false.
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // An account change on the channel side logs the user out here but keeps the stored token,
        // so isCanAutoLoginNoUI stays true.
        channel.registerAccountChangeCallback(context, () -> {
            currentUser = null;
            if (statusChangeListener != null) {
                statusChangeListener.onAccountStatusChanged(STATUS_LOGOUT);
            }
        });
        // Channel code 0 is success. Any other code is passed to onFailed unchanged.
        channel.init(context, isLandscape, params, (code, result) -> {
            if (code == 0) {
                callback.onSuccess(code);
            } else {
                callback.onFailed(code);
            }
        });
    }

    /**
     * The getters are overridden, so the context follows currentUser at each call rather than the
     * values given to its constructor.
     */
    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext() {
        // User type 1 is a guest, 0 a full account; both read from the signed-in user at each call.
        return new BsdkUserInfoContext(0, null) {
            @Override
            public int getUserType() {
                // Read once into a local, so a logout between the null check and the field read
                // cannot make it throw.
                User user = currentUser;
                return user != null && user.guest ? 1 : 0;
            }

            @Override
            public String getUserId() {
                User user = currentUser;
                return user == null ? null : user.userId;
            }
        };
    }

    @Override
    public void initOnHomeActivity(Context activity, IAccountCallback<Pair<Integer, String>> callback) {
        // The Context is cast to Activity; anything else throws ClassCastException.
        channel.initOnHomeActivity((Activity) activity, (code, result) -> {
            if (code == 0) {
                callback.onSuccess(new Pair<>(code, result));
            } else {
                callback.onFailed(new Pair<>(code, result));
            }
        });
    }

    @Override
    public boolean isAvailable(String apiPath) {
        return channel.isAvailable(apiPath);
    }

    @Override
    public String getSdkOpenId(Context context) {
        // An empty string when logged out; the context is not used.
        return currentUser == null ? "" : currentUser.userId;
    }

    @Override
    public void dispatchPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // The account service asks for no permission of its own.
    }

    @Override
    public boolean isNeedPrivateVerify() {
        // The vivo SDK shows its own privacy terms.
        return false;
    }

    @Override
    public boolean isLogin() {
        // Only the in-memory user counts. After a restart this is false until a sign-in, even with
        // a token stored.
        return currentUser != null;
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Channel code 0 carries the auth token, 2 is a cancel.
        channel.login(activity, "", (code, result) -> {
            if (code == 0) {
                try {
                    // The channel's authToken, taken from its result JSON, is exchanged at
                    // login/channel for the SDK user. A result that is not JSON fails with
                    // CODE_CHANNEL.
                    serverLogin(callback, "login/channel", "channel", "vivo", "auth_token", new JSONObject(result).optString("authToken"));
                } catch (JSONException e) {
                    callback.onFailed(userError(new GSDKError(CODE_CHANNEL, e.getMessage())));
                }
            } else if (code == 2) {
                callback.onFailed(userError(new GSDKError(CODE_LOGIN_CANCEL, "login cancel")));
            } else {
                // Any other channel code fails, with the channel code and result carried in the
                // error.
                callback.onFailed(userError(new GSDKError(CODE_CHANNEL, "channel login failed", code, result, null)));
            }
        });
    }

    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Cloud login is left to cloudGameManager and never calls signIn, so currentUser stays as
        // it was.
        if (cloudGameManager.isCloudRuntime()) {
            cloudGameManager.cloudGameLogin(activity, callback);
            return;
        }
        callback.onFailed(userError(new GSDKError(CODE_NOT_SUPPORTED, "not in cloud")));
    }

    @Override
    public boolean isCloudRuntime() {
        return cloudGameManager.isCloudRuntime();
    }

    @Override
    public void logout(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Logout is local only. There is no channel or server call, and the stored token stays for
        // loginNoUI.
        if (currentUser == null) {
            callback.onFailed(userError(new GSDKError(CODE_NOT_LOGIN, "not logged in")));
            return;
        }
        // Built before currentUser is cleared, so the result carries the user who logged out.
        UserInfoResult result = userResult(currentUser);
        currentUser = null;
        callback.onSuccess(result);
    }

    /**
     * The channel's code and result are ignored; any answer reaches onSuccess.
     */
    @Override
    public void exit(Context activity, IExitCallback callback) {
        // The channel answers on confirm only; the process ends right after.
        channel.exit(activity, (code, result) -> callback.onSuccess());
    }

    @Override
    public void initOnHomeDestroyActivity(Context activity) {
        // vivo keeps nothing per home activity.
    }

    @Override
    public void enterGame(Activity activity, CpUploadInfo roleInfo) {
        // roleJson turns the role into the five fields the channel reads.
        channel.enterGame(activity, roleJson(roleInfo));
    }

    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        // A login code is an auth code issued for channel 0.
        ExchangeTokenResponse response = new ExchangeTokenResponse();
        // The exchange posts the same fields as loginWithAuthCode. The signed-in user's token is
        // answered in an ExchangeTokenResponse.
        request(User.class, (user, error) -> {
            if (error == null) {
                signIn(user);
                response.token = user.accessToken;
                callback.onSuccess(response);
            } else {
                response.gsdkError = error;
                callback.onFailed(response);
            }
        }, "login/auth_code", "channel_code", "0", "code", code);
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        // Payment takes two steps: the server creates and signs the order, then the order is paid.
        // If the first step fails, the flow ends with the server's error.
        RocketPayResult payResult = new RocketPayResult();
        // When logged out, token() is null and call leaves access_token out of the form.
        request(CreateOrderInfo.class, (order, error) -> {
            if (error == null) {
                pay(activity, payInfo, order, payResult, callback);
            } else {
                payResult.gsdkError = error;
                callback.onFailed(payResult);
            }
        }, "order/create", "access_token", token(), "product_id", payInfo.getProductId(), "product_name", payInfo.getProductName(),
                "product_desc", payInfo.getProductDesc(), "amount", String.valueOf(payInfo.getProductAmount()), "ext_info", payInfo.getExtraInfo());
    }

    /** Pays the order the server signed, through the cloud host or the channel. */
    private void pay(Activity activity, RocketPayInfo payInfo, CreateOrderInfo order, RocketPayResult payResult,
                     IPayCallback<RocketPayResult> callback) {
        // The whole order as Base64 JSON without line breaks. Only the channel path uses it.
        String orderInfo = Base64.encodeToString(new Gson().toJson(order).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // Set before paying, so both success and failure results carry the order number.
        payResult.orderId = order.cpOrderNumber;
        // The cloud path gets a fresh three-field order, not orderInfo.
        if (cloudGameManager.isCloudPay()) {
            // The cloud host pays: it reads the order from data, Base64 of its JSON.
            Map<String, String> cloudOrder = new HashMap<>();
            cloudOrder.put("out_order_no", order.cpOrderNumber);
            cloudOrder.put("product_id", payInfo.getProductId());
            cloudOrder.put("total_amount", order.orderAmount);
            OrderResponse orderResponse = new OrderResponse();
            orderResponse.data = Base64.encodeToString(new Gson().toJson(cloudOrder).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            cloudGameManager.pay(activity, orderResponse, payInfo, new PaymentListener() {
                @Override
                public void onPayResult(int code, String msg, String info) {
                    if (code == 0) {
                        callback.onSuccess(payResult);
                    } else {
                        // The cloud code and message go into the error. This path has no cancel
                        // case.
                        payResult.gsdkError = new GSDKError(CODE_PAY_FAIL, "pay failed", code, msg, null);
                        callback.onFailed(payResult);
                    }
                }

                // Service status and action callbacks are ignored.
                @Override
                public void onServiceStatus(String serviceName, int status, JSONObject logExtr) {
                }

                @Override
                public void onAction(String action, Map<String, String> params) {
                }
            });
            return;
        }
        // Channel code 0 is paid; 1 carries the channel's own code, -390009 being a cancel.
        channel.pay(activity, orderInfo, "", payInfo.getExtraInfo(), (code, result) -> {
            if (code == 0) {
                callback.onSuccess(payResult);
            } else {
                // Example: channelCode -390009 gives CODE_PAY_CANCEL, while -1 or any other value
                // gives CODE_PAY_FAIL.
                int error = result.channelCode == -390009 ? CODE_PAY_CANCEL : CODE_PAY_FAIL;
                payResult.gsdkError = new GSDKError(error, "pay failed", result.channelCode, result.channelMsg, null);
                callback.onFailed(payResult);
            }
        });
    }

    @Override
    public void queryGoods(Context activity, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        // All the app's goods as the GSDK pay server lists them, answered on the main thread.
        new Thread(() -> {
            // params is not sent; the answer is the server's full goods list for the app.
            RocketGoods goods = null;
            try {
                // A GET outside call(), so the body is read straight as RocketGoods with no
                // code/data wrapper.
                Response response = HttpUtilKt.getSync(activity, MiscUtilKt.getServerUrl() + "/payment/goods", Collections.emptyMap());
                goods = new Gson().fromJson(response.body().string(), RocketGoods.class);
            } catch (Exception e) {
                // Network, empty-body and parse failures all end here and are only logged.
                Log.w(TAG, "goods query failed: " + e.getMessage());
            }
            // A failed or product-less answer is replaced with a fresh RocketGoods. The
            // main-thread check below judges success only by products being non-null.
            RocketGoods answer = goods != null && goods.products != null ? goods : new RocketGoods();
            mainHandler.post(() -> {
                if (answer.products != null) {
                    callback.onSuccess(answer);
                } else {
                    // Every failure is reported as CODE_NETWORK, a parse error included.
                    answer.gsdkError = new GSDKError(CODE_NETWORK, "network error");
                    callback.onFailed(answer);
                }
            });
        }).start();
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        // vivo reads no intent.
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // vivo starts no activity for a result.
    }

    @Override
    public void onAccountStatusChangedListener(Activity activity, IAccountStatusChangeListener listener) {
        // Only one listener is kept; the activity is not used.
        statusChangeListener = listener;
    }

    @Override
    public void onRestart(Activity activity) {
        // vivo needs no restart hook.
    }

    @Override
    public void onActivityResultForCurrent(Activity activity, int requestCode, int resultCode, Intent data) {
        // vivo starts no activity for a result.
    }

    @Override
    public void loginToutiao(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Toutiao and Douyin sign-in here is a server call by device id; the channel is not
        // involved.
        serverLogin(callback, "login/platform", "platform", "toutiao", "device_id", MiscUtilKt.getDeviceId(activity));
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        serverLogin(callback, "login/platform", "platform", "douyin", "device_id", MiscUtilKt.getDeviceId(activity));
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Guest sign-in by device id alone.
        serverLogin(callback, "login/guest", "device_id", MiscUtilKt.getDeviceId(activity));
    }

    @Override
    public void sendcode(Activity activity, String mobile) {
        // The answer is discarded, so a failed send goes unreported.
        request(Map.class, (data, error) -> { }, "send_code", "phone", mobile);
    }

    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback) {
        serverLogin(callback, "login/phone_code", "phone", phone, "code", code);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int channelCode, String authCode, IAccountCallback<UserInfoResult> callback) {
        serverLogin(callback, "login/auth_code", "channel_code", String.valueOf(channelCode), "code", authCode);
    }

    @Override
    public void getAuthCode(Activity activity, int channelCode, IAccountCallback<String> callback) {
        request(Map.class, (data, error) -> {
            if (error == null) {
                // A missing authCode is passed on as null. On failure, the error's extra message
                // goes to onFailed.
                callback.onSuccess((String) data.get("authCode"));
            } else {
                callback.onFailed(error.getExtraErrorMessage());
            }
        }, "auth_code", "access_token", token(), "channel_code", String.valueOf(channelCode));
    }

    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> callback) {
        request(Map.class, (data, error) -> {
            if (error == null) {
                // hasPassword as Gson read it; a missing field gives null.
                callback.onSuccess((Boolean) data.get("hasPassword"));
            } else {
                // Every error goes to onFailed with false.
                callback.onFailed(false);
            }
        }, "password/has", "phone", phone);
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        // Success answers true; any error answers false through onFailed.
        request(Map.class, (data, error) -> answerPassword(callback, error), "password/set", "access_token", token(), "password", password);
    }

    @Override
    public void sendcodeForChangePwd(Activity activity) {
        // Nothing is answered to the game; an error is only logged.
        request(Map.class, (data, error) -> {
            if (error != null) {
                Log.w(TAG, "send code for password: " + error.getExtraErrorMessage());
            }
        }, "password/send_code", "access_token", token());
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String password, String code, IAccountCallback<Boolean> callback) {
        request(Map.class, (data, error) -> answerPassword(callback, error), "password/reset", "access_token", token(),
                "password", password, "code", code);
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String verificationCode, IAccountCallback<UserInfoResult> callback) {
        // The third argument is posted as the password field.
        serverLogin(callback, "login/phone_password", "phone", phone, "password", verificationCode);
    }

    @Override
    public void createNewRole(Activity activity, CpUploadInfo cpUploadInfo) {
        channel.createNewRole(activity, roleJson(cpUploadInfo));
    }

    @Override
    public void roleLevelUp(Activity activity, CpUploadInfo cpUploadInfo) {
        channel.roleLevelUp(activity, roleJson(cpUploadInfo));
    }

    @Override
    public void roleExit(Activity activity, CpUploadInfo cpUploadInfo) {
        // vivo takes no report of a role leaving.
    }

    @Override
    public void switchLogin(Activity activity, ISwitchCallback<UserInfoResult> iSwitchCallback) {
        // Cleared before the channel login, so a failed or cancelled switch leaves no one signed
        // in.
        currentUser = null;
        login(activity, new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                iSwitchCallback.onSuccess(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                iSwitchCallback.onFailed(result);
            }
        });
    }

    @Override
    public void verifyActivationCodeWithoutUI(String activationString, IAccountCallback<UserInfoResult> iAccountCallback) {
        // Posts the current token with the code, and the user the server answers is signed in.
        serverLogin(iAccountCallback, "activate", "access_token", token(), "code", activationString);
    }

    /**
     * With no stored token, access_token is left out of the posted form.
     */
    @Override
    public void loginNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> cnCallback) {
        // Signs the last account in again, whatever the login type.
        serverLogin(cnCallback, "session", "access_token", lastToken());
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        // True whenever a token is stored, even after logout or a channel account change; only
        // releaseGuest removes it.
        return lastToken() != null;
    }

    @Override
    public boolean isFirstLogin() {
        // Reflects the latest signIn in this process.
        return firstLogin;
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        // Opens the server's protocol page in WebViewActivity, with the URL as the intent data.
        activity.startActivity(new Intent(activity, WebViewActivity.class)
                .setData(Uri.parse(MiscUtilKt.getServerUrl() + "/protocol")));
    }

    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback) {
        // Channel code 1 asks the GSDK server; an upgrade it offers is started when the channel
        // finds its conditions met.
        channel.checkIsNeedChannelUpgrade(activity, (code, result) -> {
            // Any code other than 1 answers false at once, without a server call.
            if (code != 1) {
                callback.onSuccess(false);
                return;
            }
            new Thread(() -> {
                Object upgradeInfo = null;
                try {
                    // The extra field of the channel result is sent as the query parameter, and
                    // the channel supplies the server path.
                    String extra = new JSONObject(result).optString("extra");
                    Response response = HttpUtilKt.getSync(activity, MiscUtilKt.getServerUrl() + "/"
                            + channel.queryChannleUpgradeServerUrl(), Collections.singletonMap("extra", extra));
                    // The answer is read as a plain Map. Any failure is logged and leaves
                    // upgradeInfo null.
                    upgradeInfo = new Gson().fromJson(response.body().string(), Map.class);
                } catch (Exception e) {
                    Log.w(TAG, "upgrade query failed: " + e.getMessage());
                }
                // A final copy for use inside the lambda.
                Object info = upgradeInfo;
                // Answered on the activity's UI thread. Null info fails with false; a met
                // condition starts the upgrade and answers true; otherwise the answer is false.
                activity.runOnUiThread(() -> {
                    if (info == null) {
                        callback.onFailed(false);
                    } else if (channel.meetUpdateConditions(activity, info)) {
                        channel.startChannelUpgrade(activity, info);
                        callback.onSuccess(true);
                    } else {
                        callback.onSuccess(false);
                    }
                });
            }).start();
        });
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        generalCallback = callback;
    }

    @Override
    public void channelGeneralAction(JSONObject data) {
        // What the channel answers, now or later, reaches the game's general callback.
        channel.generalAction(data, (code, result) -> {
            // code is ignored. Every answer goes to onSuccess while a callback is registered, and
            // is otherwise lost.
            if (generalCallback != null) {
                generalCallback.onSuccess(result);
            }
        });
    }

    @Override
    public String getAwemeSecPlatformUid() {
        // The Douyin binding, or an empty string when logged out or not bound.
        String uid = currentUser == null ? null : currentUser.bindings.get("douyin");
        return uid == null ? "" : uid;
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> userInfoResultCallback) {
        PeerNetworkUserInfoResult result = new PeerNetworkUserInfoResult();
        // The same session sign-in as loginNoUI, answered with user id and token in a
        // PeerNetworkUserInfoResult.
        request(User.class, (user, error) -> {
            if (error == null) {
                signIn(user);
                result.userId = user.userId;
                result.token = user.accessToken;
                userInfoResultCallback.onSuccess(result);
            } else {
                result.gsdkError = error;
                userInfoResultCallback.onFailed(result);
            }
        }, "session", "access_token", lastToken());
    }

    @Override
    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        // Posted with no parameters.
        request(ProtocolAddressData.class, (data, error) -> {
            if (error != null) {
                ProtocolAddressData failure = new ProtocolAddressData();
                failure.gsdkError = error;
                callback.onFailed(failure);
                return;
            }
            // A protocol newer than the stored one (or the first seen) sets checkProtocolVersion's read-once flag.
            String stored = SpUtil.getSharedPreferences(SP_PROTOCOL_VERSION, appContext);
            // SpUtil answers an empty string when nothing is stored. Example: stored "3" with a
            // server version of 4 sets the flag and stores "4"; a server version of 3 changes
            // nothing.
            if (stored.isEmpty() || data.protocolVersion > Integer.parseInt(stored)) {
                SpUtil.setSharedPreferences("updateProtocolTag", true, appContext);
                SpUtil.setSharedPreferences(SP_PROTOCOL_VERSION, String.valueOf(data.protocolVersion), appContext);
            }
            callback.onSuccess(data);
        }, "protocol");
    }

    @Override
    public void hasOpenFriendChainPermission(int permission, ICallback<ChainPermissionResult> callback) {
        ChainPermissionResult result = new ChainPermissionResult();
        // A local check of the flag from the last server answer; the permission argument is not
        // used.
        if (currentUser != null && currentUser.friendChainOpen) {
            callback.onSuccess(result);
        } else {
            // Logged out gives CODE_NOT_LOGIN; logged in with the chain closed gives
            // CODE_FRIEND_CHAIN_CLOSED.
            result.gsdkError = new GSDKError(currentUser == null ? CODE_NOT_LOGIN : CODE_FRIEND_CHAIN_CLOSED, "friend chain not open");
            callback.onFailed(result);
        }
    }

    @Override
    public void showFriendChainInfo(int queryType, boolean isOpen, ICallback<FriendChainInfoResult> callback) {
        FriendChainInfoResult result = new FriendChainInfoResult();
        if (currentUser == null) {
            result.gsdkError = new GSDKError(CODE_NOT_LOGIN, "not logged in");
            callback.onFailed(result);
            return;
        }
        // The server sets the chain open or closed and answers with the user. queryType is not
        // sent.
        request(User.class, (user, error) -> {
            if (error == null) {
                // Checked again because the user may have logged out while the request ran.
                if (currentUser != null) {
                    currentUser.friendChainOpen = user.friendChainOpen;
                }
                callback.onSuccess(result);
            } else {
                result.gsdkError = error;
                callback.onFailed(result);
            }
        }, "friend_chain", "access_token", token(), "open", String.valueOf(isOpen));
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        new Thread(() -> {
            // The blocking call runs on a new thread, and its result is posted to the main thread.
            LatestUserInfo info = getLatestUserInfoSync();
            mainHandler.post(() -> {
                if (info.gsdkError == null) {
                    callback.onSuccess(info);
                } else {
                    callback.onFailed(info.gsdkError);
                }
            });
        }).start();
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        LatestUserInfo info = new LatestUserInfo();
        try {
            // This blocks on the network, so it must not run on the main thread. It uses the
            // stored token rather than the current user's, and does not sign the user in.
            User user = call(User.class, "session", "access_token", lastToken());
            info.userId = user.userId;
            info.token = user.accessToken;
            info.loginType = user.loginType;
        } catch (ServerError e) {
            // On failure only the error is set.
            info.gsdkError = e.error;
        }
        return info;
    }

    @Override
    public void realNameVerify(Activity activity, int style, IAccountCallback<UserInfoResult> callback) {
        channel.checkRealNameResult(activity, (code, result) -> {
            // A channel pass while logged out still fails. A pass marks only the local user as
            // verified.
            if (code == 0 && currentUser != null) {
                currentUser.verified = true;
                callback.onSuccess(userResult(currentUser));
            } else {
                callback.onFailed(userError(new GSDKError(CODE_CHANNEL, "real name not verified", code, result, null)));
            }
        });
    }

    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        // The server's answer replaces currentUser through signIn.
        serverLogin(callback, "real_name", "access_token", token(), "name", realName, "id_number", idNum);
    }

    @Override
    public void realNameVerifyNoUI(String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        serverLogin(callback, "real_name", "access_token", token(), "name", realName, "id_number", idNum);
    }

    @Override
    public boolean isVerify() {
        // Reflects only the local flag, which realNameVerify or a server answer sets.
        return currentUser != null && currentUser.verified;
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        channel.isVerifyV2(activity, (code, result) -> {
            RealVerifyInfo info = new RealVerifyInfo();
            // isVerify is filled even when the code reports failure.
            info.isVerify = result != null && result.isVerify;
            if (code == 0) {
                listener.onSuccess(info);
            } else {
                info.setGsdkError(new GSDKError(CODE_CHANNEL, "real name query failed", code, null, null));
                listener.onFailed(info);
            }
        });
    }

    @Override
    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        RealNameResult realNameResult = new RealNameResult();
        // The channel is asked whether it supports the check first, so a channel without it fails
        // with CODE_NOT_SUPPORTED.
        if (!channel.isAvailable("gsdk_api_check_realname_result")) {
            realNameResult.gsdkError = new GSDKError(CODE_NOT_SUPPORTED, "channel has no real-name check");
            callback.onFailed(realNameResult);
            return;
        }
        // Channel code 0 carries {"has_realname", "age"}.
        channel.checkRealNameResult(activity, (code, result) -> {
            if (code == 0) {
                // The result JSON is parsed straight into a RealNameResult.
                callback.onSuccess(new Gson().fromJson(result, RealNameResult.class));
            } else {
                realNameResult.gsdkError = new GSDKError(CODE_CHANNEL, "real name not verified", code, result, null);
                callback.onFailed(realNameResult);
            }
        });
    }

    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> iCallback) {
        DyRealNameInfo info = new DyRealNameInfo();
        // A local check of the bindings; no call is made.
        if (currentUser != null && currentUser.bindings.containsKey("douyin")) {
            iCallback.onSuccess(info);
        } else {
            info.gsdkError = new GSDKError(CODE_NOT_SUPPORTED, "no Douyin account bound");
            iCallback.onFailed(info);
        }
    }

    @Override
    public void realNameWithDouyin(Activity activity, String realName, String idNumber, ICallback<UserInfoResult> iCallback) {
        if (currentUser == null || !currentUser.bindings.containsKey("douyin")) {
            iCallback.onFailed(userError(new GSDKError(CODE_NOT_SUPPORTED, "no Douyin account bound")));
            return;
        }
        // Wraps the ICallback as the IAccountCallback that serverLogin needs.
        serverLogin(new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                iCallback.onSuccess(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                iCallback.onFailed(result);
            }
        }, "real_name", "access_token", token(), "name", realName, "id_number", idNumber);
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        // Delegates with the flag false.
        return openUserCenter(activity, false, iAccountCallback);
    }

    /**
     * There is no user-centre page here: it answers with the logged-in user. Returns 0 when
     * answered with a user, -1 otherwise.
     */
    @Override
    public int openUserCenter(Activity activity, boolean flag, IAccountCallback<UserInfoResult> iAccountCallback) {
        if (currentUser == null) {
            iAccountCallback.onFailed(userError(new GSDKError(CODE_NOT_LOGIN, "not logged in")));
            return -1;
        }
        iAccountCallback.onSuccess(userResult(currentUser));
        return 0;
    }

    /** Succeeds when the user already has a phone bound (phone login binds it). */
    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        IndependentAccountResult result = new IndependentAccountResult();
        if (isCurrentAccountBindPhone()) {
            iAccountCallback.onSuccess(result);
            return 0;
        }
        // Logged out gives CODE_NOT_LOGIN; logged in without a phone gives CODE_NO_PHONE.
        result.gsdkError = new GSDKError(currentUser == null ? CODE_NOT_LOGIN : CODE_NO_PHONE, "no phone bound");
        iAccountCallback.onFailed(result);
        return -1;
    }

    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        IndependentAccountResult result = new IndependentAccountResult();
        // Only the login is checked; no panel is shown.
        if (currentUser == null) {
            result.gsdkError = new GSDKError(CODE_NOT_LOGIN, "not logged in");
            iAccountCallback.onFailed(result);
            return -1;
        }
        iAccountCallback.onSuccess(result);
        return 0;
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        // Each binding check looks for a platform key in the user's bindings, and is false when
        // logged out.
        return isBound("phone");
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        return isBound("toutiao");
    }

    @Override
    public boolean isCurrentAccountBindDY() {
        return isBound("douyin");
    }

    @Override
    public boolean checkHasBindHuoShan() {
        return isBound("huoshan");
    }

    @Override
    public boolean checkHasBindXiGua() {
        return isBound("xigua");
    }

    @Override
    public boolean checkHasBindTapTap() {
        return isBound("taptap");
    }

    @Override
    public void releaseGuest(ICallback<ReleaseResult> iCallback) {
        ReleaseResult result = new ReleaseResult();
        request(Map.class, (data, error) -> {
            if (error == null) {
                // Both the user and the stored token are cleared, so isCanAutoLoginNoUI turns
                // false and the next signIn counts as a first login.
                currentUser = null;
                prefs().edit().remove(SP_LAST_TOKEN).apply();
                iCallback.onSuccess(result);
            } else {
                result.gsdkError = error;
                iCallback.onFailed(result);
            }
        }, "release", "access_token", token());
    }

    @Override
    public void scanQRCodeLogin(Context context, String qrCodeContent, IQRCodeLoginCallback iQRCodeLoginCallback) {
        // The QR content is posted as the ticket for the current user.
        request(Map.class, (data, error) -> {
            if (error == null) {
                iQRCodeLoginCallback.onSuccess();
            } else {
                iQRCodeLoginCallback.onFailed(error);
            }
        }, "qr/confirm", "access_token", token(), "ticket", qrCodeContent);
    }

    @Override
    public TTUserInfo getUserInfo() {
        // Null when logged out; otherwise it holds only the access token.
        return currentUser == null ? null : new TTUserInfo(currentUser.accessToken);
    }

    /** Signs in the user the server answers to this call. */
    private void serverLogin(IAccountCallback<UserInfoResult> callback, String path, String... params) {
        // signIn runs before the callback, so isLogin is already true inside onSuccess.
        request(User.class, (user, error) -> {
            if (error == null) {
                signIn(user);
                callback.onSuccess(userResult(user));
            } else {
                callback.onFailed(userError(error));
            }
        }, path, params);
    }

    /** Asks the account server off the main thread and gives its answer on the main thread. */
    private <T> void request(Class<T> type, Answer<T> answer, String path, String... params) {
        // A new thread for each call. Failures reach the answer only as ServerError.
        new Thread(() -> {
            try {
                T data = call(type, path, params);
                mainHandler.post(() -> answer.onAnswer(data, null));
            } catch (ServerError e) {
                mainHandler.post(() -> answer.onAnswer(null, e.error));
            }
        }).start();
    }

    /**
     * Posts the params (name, value pairs; null values left out) to the account call at path and
     * blocks for the answer, {"code", "message", "data"}: its data read as type on code 0.
     */
    private <T> T call(Class<T> type, String path, String... params) throws ServerError {
        // params must come in name, value pairs. Example: ("access_token", null, "code", "x")
        // posts only code=x.
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < params.length; i += 2) {
            if (params[i + 1] != null) {
                form.put(params[i], params[i + 1]);
            }
        }
        JSONObject body;
        T data;
        try {
            // Example: the path login/guest posts to the server URL followed by
            // /gsdk/account/login/guest.
            Response response = HttpUtilKt.postSync(appContext, MiscUtilKt.getServerUrl() + "/gsdk/account/" + path, form);
            body = new JSONObject(response.body().string());
            // data is parsed before the code is checked. Any failure here, whether HTTP, an empty
            // body or bad JSON, becomes CODE_NETWORK with the exception's text.
            data = new Gson().fromJson(body.optString("data", "{}"), type);
        } catch (Exception e) {
            throw new ServerError(new GSDKError(CODE_NETWORK, "network error", 0, e.toString(), null));
        }
        // A missing code reads as -1 and counts as refused. The server's code and message go into
        // the error.
        if (body.optInt("code", -1) != 0) {
            throw new ServerError(new GSDKError(CODE_SERVER, "server refused", body.optInt("code"), body.optString("message"), null));
        }
        return data;
    }

    /** Answers a password call: true when the server took it. */
    private static void answerPassword(IAccountCallback<Boolean> callback, GSDKError error) {
        if (error == null) {
            callback.onSuccess(true);
        } else {
            callback.onFailed(false);
        }
    }

    private void signIn(User user) {
        SharedPreferences prefs = prefs();
        // Checked before the token is written, so it is true only when no earlier sign-in stored
        // one.
        firstLogin = !prefs.contains(SP_LAST_TOKEN);
        prefs.edit().putString(SP_LAST_TOKEN, user.accessToken).apply();
        currentUser = user;
        // The channel reads the token from here when it confirms a payment with the server.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(user.accessToken);
    }

    private SharedPreferences prefs() {
        // Needs appContext from init.
        return appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String lastToken() {
        return prefs().getString(SP_LAST_TOKEN, null);
    }

    /**
     * Null when logged out, and call then leaves access_token out of the form.
     */
    private String token() {
        return currentUser == null ? null : currentUser.accessToken;
    }

    private boolean isBound(String platform) {
        // The keys used are phone, toutiao, douyin, huoshan, xigua and taptap.
        return currentUser != null && currentUser.bindings.containsKey(platform);
    }

    /** The role JSON RealChannel reads. */
    private static String roleJson(CpUploadInfo info) {
        JSONObject role = new JSONObject();
        try {
            // serverId and serverName go out as zoneid and zonename.
            role.put("roleid", info.roleId).put("rolelevel", info.roleLevel).put("rolename", info.roleName)
                    .put("zoneid", info.serverId).put("zonename", info.serverName);
        } catch (JSONException e) {
            // A failed put is only logged, and the fields set so far are still returned.
            Log.w(TAG, e);
        }
        return role.toString();
    }

    /**
     * Only the user id and token are copied.
     */
    private static UserInfoResult userResult(User user) {
        UserInfoResult result = new UserInfoResult();
        result.userId = user.userId;
        result.token = user.accessToken;
        return result;
    }

    /**
     * A result that carries only the error.
     */
    private static UserInfoResult userError(GSDKError error) {
        UserInfoResult result = new UserInfoResult();
        result.gsdkError = error;
        return result;
    }
}
