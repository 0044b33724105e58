package com.bytedance.ttgame.module.account;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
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
import com.bytedance.ttgame.gsdkserver.GsdkServer;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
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
 * RealChannel; the calls the channel has no counterpart for go to the GSDK account server. The
 * channel token of a login is exchanged there for the SDK user.
 */
public class AccountService implements IAccountService, ITTAccountService {
    private static final String TAG = "gsdk_account";
    public static final int CODE_LOGIN_CANCEL = -105001;
    public static final int CODE_NOT_LOGIN = -105002;
    public static final int CODE_SERVER = -105003;
    public static final int CODE_CHANNEL = -105004;
    public static final int CODE_NOT_SUPPORTED = -105998;
    public static final int CODE_PAY_FAIL = -106001;
    public static final int CODE_PAY_CANCEL = -106002;
    /** The status an account-change listener gets when the channel account logs out. */
    public static final int STATUS_LOGOUT = 1;
    private static final String SP_NAME = "gsdk_account";
    private static final String SP_LAST_TOKEN = "last_token";

    private final GsdkServer server = GsdkServer.getInstance();
    private final CloudGameManager cloudGameManager = new CloudGameManager();
    private IChannel channel;
    private Context appContext;
    private GsdkServer.User currentUser;
    private boolean firstLogin;
    private IAccountStatusChangeListener statusChangeListener;
    private ICallback<JSONObject> generalCallback;

    private interface ServerCall {
        GsdkServer.User call() throws GsdkServer.ServerException, JSONException;
    }

    @Override
    public void init(Context context, IAccountCallback<Integer> callback) {
        appContext = context.getApplicationContext();
        channel = new RealChannel();
        ModuleManager.INSTANCE.registerService(ITTAccountService.class, this);
        // The channel params are the "channel" object of config.json.
        MiscUtilKt.initConfigJson((Application) appContext);
        Map<String, Object> config = MiscUtilKt.getConfigJsonMap();
        Object channelConfig = config == null ? null : config.get("channel");
        String params = channelConfig == null ? "{}" : new Gson().toJson(channelConfig);
        cloudGameManager.init(context, MiscUtilKt.getAppId(), null);
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        channel.registerAccountChangeCallback(context, () -> {
            currentUser = null;
            if (statusChangeListener != null) {
                statusChangeListener.onAccountStatusChanged(STATUS_LOGOUT);
            }
        });
        channel.init(context, isLandscape, params, (code, result) -> {
            if (code == 0) {
                callback.onSuccess(code);
            } else {
                callback.onFailed(code);
            }
        });
    }

    @Override
    public BsdkUserInfoContext fetchBsdkUserInfoContext() {
        // User type 1 is a guest, 0 a full account; both read from the signed-in user at each call.
        return new BsdkUserInfoContext(0, null) {
            @Override
            public int getUserType() {
                var user = currentUser;
                return user != null && user.guest ? 1 : 0;
            }

            @Override
            public String getUserId() {
                var user = currentUser;
                return user == null ? null : user.userId;
            }
        };
    }

    @Override
    public void initOnHomeActivity(Context activity, IAccountCallback<Pair<Integer, String>> callback) {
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
        return currentUser != null;
    }

    @Override
    public void login(Activity activity, IAccountCallback<UserInfoResult> callback) {
        // Channel code 0 carries the auth token, 2 is a cancel.
        channel.login(activity, "", (code, result) -> {
            if (code == 0) {
                serverLogin(() -> server.loginChannel("vivo", new JSONObject(result).optString("authToken")), callback);
            } else if (code == 2) {
                callback.onFailed(userError(new GSDKError(CODE_LOGIN_CANCEL, "login cancel")));
            } else {
                callback.onFailed(userError(new GSDKError(CODE_CHANNEL, "channel login failed", code, result, null)));
            }
        });
    }

    @Override
    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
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
        if (currentUser == null) {
            callback.onFailed(userError(new GSDKError(CODE_NOT_LOGIN, "not logged in")));
            return;
        }
        UserInfoResult result = userResult(currentUser);
        currentUser = null;
        callback.onSuccess(result);
    }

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
        channel.enterGame(activity, roleJson(roleInfo));
    }

    @Override
    public void setLoginCode(String code, IAccountCallback<ExchangeTokenResponse> callback) {
        // A login code is an auth code issued for channel 0.
        ExchangeTokenResponse response = new ExchangeTokenResponse();
        try {
            currentUser = server.loginWithAuthCode(0, code);
            callback.onSuccess(response);
        } catch (GsdkServer.ServerException e) {
            response.gsdkError = serverError(e);
            callback.onFailed(response);
        }
    }

    @Override
    public void pay(Activity activity, RocketPayInfo payInfo, IPayCallback<RocketPayResult> callback) {
        RocketPayResult payResult = new RocketPayResult();
        GsdkServer.Order order;
        try {
            order = server.createOrder(token(), payInfo.getProductId(), payInfo.getProductName(),
                    payInfo.getProductDesc(), payInfo.getProductAmount(), payInfo.getExtraInfo());
        } catch (GsdkServer.ServerException e) {
            payResult.gsdkError = serverError(e);
            callback.onFailed(payResult);
            return;
        }
        CreateOrderInfo info = new CreateOrderInfo();
        info.cpOrderNumber = order.cpOrderNumber;
        info.productName = order.productName;
        info.productDesc = order.productDesc;
        info.orderAmount = order.orderAmount;
        info.extInfo = order.extInfo;
        info.vivoSignature = order.vivoSignature;
        info.notifyUrl = order.notifyUrl;
        String orderInfo = Base64.encodeToString(new Gson().toJson(info).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        payResult.orderId = order.cpOrderNumber;
        if (cloudGameManager.isCloudPay()) {
            // The cloud host pays: it reads the order from data, Base64 of its JSON.
            Map<String, String> cloudOrder = new HashMap<>();
            cloudOrder.put("out_order_no", order.cpOrderNumber);
            cloudOrder.put("product_id", order.productId);
            cloudOrder.put("total_amount", order.orderAmount);
            OrderResponse orderResponse = new OrderResponse();
            orderResponse.data = Base64.encodeToString(new Gson().toJson(cloudOrder).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
            cloudGameManager.pay(activity, orderResponse, payInfo, new PaymentListener() {
                @Override
                public void onPayResult(int code, String msg, String info) {
                    if (code == 0) {
                        callback.onSuccess(payResult);
                    } else {
                        payResult.gsdkError = new GSDKError(CODE_PAY_FAIL, "pay failed", code, msg, null);
                        callback.onFailed(payResult);
                    }
                }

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
                int error = result.channelCode == -390009 ? CODE_PAY_CANCEL : CODE_PAY_FAIL;
                payResult.gsdkError = new GSDKError(error, "pay failed", result.channelCode, result.channelMsg, null);
                callback.onFailed(payResult);
            }
        });
    }

    @Override
    public void queryGoods(Context activity, QueryGoodsParams params, IPayCallback<RocketGoods> callback) {
        RocketGoods goods = new RocketGoods();
        goods.gsdkError = new GSDKError(CODE_NOT_SUPPORTED, "vivo has no goods list");
        callback.onFailed(goods);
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
        serverLogin(() -> server.loginPlatform("toutiao", MiscUtilKt.getDeviceId(activity)), callback);
    }

    @Override
    public void loginDouyin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.loginPlatform("douyin", MiscUtilKt.getDeviceId(activity)), callback);
    }

    @Override
    public void loginVistor(Activity activity, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.loginGuest(MiscUtilKt.getDeviceId(activity)), callback);
    }

    @Override
    public void sendcode(Activity activity, String mobile) {
        server.sendCode(mobile);
    }

    @Override
    public void loginPhoneWithCode(Activity activity, String phone, String code, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.loginPhoneWithCode(phone, code), callback);
    }

    @Override
    public void loginWithAuthCode(Activity activity, int channelCode, String authCode, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.loginWithAuthCode(channelCode, authCode), callback);
    }

    @Override
    public void getAuthCode(Activity activity, int channelCode, IAccountCallback<String> callback) {
        try {
            callback.onSuccess(server.issueAuthCode(token(), channelCode));
        } catch (GsdkServer.ServerException e) {
            callback.onFailed(e.getMessage());
        }
    }

    @Override
    public void checkPhoneHasPassword(Activity activity, String phone, IAccountCallback<Boolean> callback) {
        callback.onSuccess(server.hasPassword(phone));
    }

    @Override
    public void setCurrentPhonePassword(Activity activity, String password, IAccountCallback<Boolean> callback) {
        try {
            server.setPassword(token(), password);
            callback.onSuccess(true);
        } catch (GsdkServer.ServerException e) {
            callback.onFailed(false);
        }
    }

    @Override
    public void sendcodeForChangePwd(Activity activity) {
        try {
            server.sendCodeForChangePwd(token());
        } catch (GsdkServer.ServerException e) {
            Log.w(TAG, "send code for password: " + e.getMessage());
        }
    }

    @Override
    public void resetCurrentPhonePassword(Activity activity, String password, String code, IAccountCallback<Boolean> callback) {
        try {
            server.resetPassword(token(), password, code);
            callback.onSuccess(true);
        } catch (GsdkServer.ServerException e) {
            callback.onFailed(false);
        }
    }

    @Override
    public void loginPhoneWithPassword(Activity activity, String phone, String verificationCode, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.loginPhoneWithPassword(phone, verificationCode), callback);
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
        serverLogin(() -> server.activate(token(), activationString), iAccountCallback);
    }

    @Override
    public void loginNoUI(Activity activity, int loginType, IAccountCallback<UserInfoResult> cnCallback) {
        // Signs the last account in again, whatever the login type.
        serverLogin(() -> server.session(lastToken()), cnCallback);
    }

    @Override
    public boolean isCanAutoLoginNoUI() {
        return lastToken() != null;
    }

    @Override
    public boolean isFirstLogin() {
        return firstLogin;
    }

    @Override
    public void openProtocolPanel(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MiscUtilKt.getServerUrl() + "/protocol")));
    }

    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, ICallback<Boolean> callback) {
        // Channel code 1 asks the GSDK server; an upgrade it offers is started when the channel
        // finds its conditions met.
        channel.checkIsNeedChannelUpgrade(activity, (code, result) -> {
            if (code != 1) {
                callback.onSuccess(false);
                return;
            }
            new Thread(() -> {
                Object upgradeInfo = null;
                try {
                    String extra = new JSONObject(result).optString("extra");
                    Response response = HttpUtilKt.getSync(activity, MiscUtilKt.getServerUrl() + "/"
                            + channel.queryChannleUpgradeServerUrl(), Collections.singletonMap("extra", extra));
                    upgradeInfo = new Gson().fromJson(response.body().string(), Map.class);
                } catch (Exception e) {
                    Log.w(TAG, "upgrade query failed: " + e.getMessage());
                }
                Object info = upgradeInfo;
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
        channel.generalAction(data);
        if (generalCallback != null) {
            generalCallback.onSuccess(data);
        }
    }

    @Override
    public String getAwemeSecPlatformUid() {
        String uid = currentUser == null ? null : currentUser.bindings.get("douyin");
        return uid == null ? "" : uid;
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> userInfoResultCallback) {
        PeerNetworkUserInfoResult result = new PeerNetworkUserInfoResult();
        try {
            signIn(server.session(lastToken()));
            userInfoResultCallback.onSuccess(result);
        } catch (GsdkServer.ServerException e) {
            result.gsdkError = serverError(e);
            userInfoResultCallback.onFailed(result);
        }
    }

    @Override
    public void protocolAddress(Activity activity, ICallback<ProtocolAddressData> callback) {
        callback.onSuccess(new ProtocolAddressData());
    }

    @Override
    public void hasOpenFriendChainPermission(int permission, ICallback<ChainPermissionResult> callback) {
        ChainPermissionResult result = new ChainPermissionResult();
        if (currentUser != null && currentUser.friendChainOpen) {
            callback.onSuccess(result);
        } else {
            result.gsdkError = new GSDKError(CODE_NOT_LOGIN, "friend chain not open");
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
        currentUser.friendChainOpen = isOpen;
        callback.onSuccess(result);
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        LatestUserInfo info = getLatestUserInfoSync();
        if (info.gsdkError == null) {
            callback.onSuccess(info);
        } else {
            callback.onFailed(info.gsdkError);
        }
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        LatestUserInfo info = new LatestUserInfo();
        try {
            server.session(lastToken());
        } catch (GsdkServer.ServerException e) {
            info.gsdkError = serverError(e);
        }
        return info;
    }

    @Override
    public void realNameVerify(Activity activity, int style, IAccountCallback<UserInfoResult> callback) {
        channel.checkRealNameResult(activity, (code, result) -> {
            if (code == 0 && currentUser != null) {
                callback.onSuccess(userResult(currentUser));
            } else {
                callback.onFailed(userError(new GSDKError(CODE_CHANNEL, "real name not verified", code, result, null)));
            }
        });
    }

    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.realName(token(), realName, idNum), callback);
    }

    @Override
    public void realNameVerifyNoUI(String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        serverLogin(() -> server.realName(token(), realName, idNum), callback);
    }

    @Override
    public boolean isVerify() {
        return currentUser != null && currentUser.idNumber != null;
    }

    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        channel.isVerifyV2(activity, (code, result) -> {
            RealVerifyInfo info = new RealVerifyInfo();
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
        if (!channel.isAvailable("gsdk_api_check_realname_result")) {
            realNameResult.gsdkError = new GSDKError(CODE_NOT_SUPPORTED, "channel has no real-name check");
            callback.onFailed(realNameResult);
            return;
        }
        // Channel code 0 carries {"has_realname", "age"}.
        channel.checkRealNameResult(activity, (code, result) -> {
            if (code == 0) {
                callback.onSuccess(realNameResult);
            } else {
                realNameResult.gsdkError = new GSDKError(CODE_CHANNEL, "real name not verified", code, result, null);
                callback.onFailed(realNameResult);
            }
        });
    }

    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> iCallback) {
        DyRealNameInfo info = new DyRealNameInfo();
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
        serverLogin(() -> server.realName(token(), realName, idNumber), new IAccountCallback<UserInfoResult>() {
            @Override
            public void onSuccess(UserInfoResult result) {
                iCallback.onSuccess(result);
            }

            @Override
            public void onFailed(UserInfoResult result) {
                iCallback.onFailed(result);
            }
        });
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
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
        result.gsdkError = new GSDKError(CODE_NOT_LOGIN, "no phone bound");
        iAccountCallback.onFailed(result);
        return -1;
    }

    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        IndependentAccountResult result = new IndependentAccountResult();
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
        try {
            server.release(token());
            currentUser = null;
            prefs().edit().remove(SP_LAST_TOKEN).apply();
            iCallback.onSuccess(result);
        } catch (GsdkServer.ServerException e) {
            result.gsdkError = serverError(e);
            iCallback.onFailed(result);
        }
    }

    @Override
    public void scanQRCodeLogin(Context context, String qrCodeContent, IQRCodeLoginCallback iQRCodeLoginCallback) {
        try {
            server.confirmQrTicket(token(), qrCodeContent);
            iQRCodeLoginCallback.onSuccess();
        } catch (GsdkServer.ServerException e) {
            iQRCodeLoginCallback.onFailed(serverError(e));
        }
    }

    @Override
    public TTUserInfo getUserInfo() {
        return currentUser == null ? null : new TTUserInfo(currentUser.accessToken);
    }

    private void serverLogin(ServerCall call, IAccountCallback<UserInfoResult> callback) {
        GsdkServer.User user;
        try {
            user = call.call();
        } catch (GsdkServer.ServerException e) {
            callback.onFailed(userError(serverError(e)));
            return;
        } catch (JSONException e) {
            callback.onFailed(userError(new GSDKError(CODE_CHANNEL, e.getMessage())));
            return;
        }
        signIn(user);
        callback.onSuccess(userResult(user));
    }

    private void signIn(GsdkServer.User user) {
        SharedPreferences prefs = prefs();
        firstLogin = !prefs.contains(SP_LAST_TOKEN);
        prefs.edit().putString(SP_LAST_TOKEN, user.accessToken).apply();
        currentUser = user;
        // The channel reads the token from here when it confirms a payment with the server.
        ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).setAccessToken(user.accessToken);
    }

    private SharedPreferences prefs() {
        return appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private String lastToken() {
        return prefs().getString(SP_LAST_TOKEN, null);
    }

    private String token() {
        return currentUser == null ? null : currentUser.accessToken;
    }

    private boolean isBound(String platform) {
        return currentUser != null && currentUser.bindings.containsKey(platform);
    }

    /** The role JSON RealChannel reads. */
    private static String roleJson(CpUploadInfo info) {
        JSONObject role = new JSONObject();
        try {
            role.put("roleid", info.roleId).put("rolelevel", info.roleLevel).put("rolename", info.roleName)
                    .put("zoneid", info.serverId).put("zonename", info.serverName);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
        return role.toString();
    }

    private static UserInfoResult userResult(GsdkServer.User user) {
        UserInfoResult result = new UserInfoResult();
        result.userId = user.userId;
        result.token = user.accessToken;
        return result;
    }

    private static UserInfoResult userError(GSDKError error) {
        UserInfoResult result = new UserInfoResult();
        result.gsdkError = error;
        return result;
    }

    private static GSDKError serverError(GsdkServer.ServerException e) {
        return new GSDKError(CODE_SERVER, "server refused", e.code, e.getMessage(), null);
    }
}
