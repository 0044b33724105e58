/*
 * Adapts the IChannel interface to VivoUnionSDK. init parses a JSON config with Gson and
 * initialises the SDK, and pay later reuses its appId. login registers one account listener per
 * instance and keeps the caller's callback in a field, so the openId it receives becomes the
 * extUid of later payments. pay builds a payment from a Base64-encoded order; after a success or
 * an ambiguous result, completeOrder asks the server through PayHelperKt whether the order was
 * delivered, then reports it to the SDK. Most steps are bracketed by monitorLogger calls, with -1
 * on start and 0 or 1 on finish.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.ttgame.channel.commondep.DataLoggerFactory;
import com.bytedance.ttgame.channel.commondep.DataLoggerHelper;
import com.bytedance.ttgame.channel.commondep.IDataLogger;
import com.bytedance.ttgame.channel.commondep.IMonitorLogger;
import com.bytedance.ttgame.channel.commondep.MiscUtilKt;
import com.bytedance.ttgame.channel.commondep.MonitorLoggerFactory;
import com.bytedance.ttgame.channel.commondep.MonitorLoggerHelper;
import com.bytedance.ttgame.channelapi.ChannelPayResult;
import com.bytedance.ttgame.channelapi.ChannelRealNameVerifyInfo;
import com.bytedance.ttgame.channelapi.IChannel;
import com.bytedance.ttgame.channelapi.IChannelAccountChangeCallback;
import com.bytedance.ttgame.channelapi.IChannelCallback;
import com.bytedance.ttgame.channelapi.SmallUtils;
import com.google.gson.Gson;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class RealChannel implements IChannel {
    public static final String GAME_CENTER_PACKAGE_NAME = "com.vivo.game";
    public static final String TAG = "gsdk_vv";
    /**
     * Guards registerAccountCallback so the account listener is registered only on the first login
     * call; it is read and set inside runOnUiThread and never reset.
     */
    private boolean sInit = false;
    /**
     * Set by init from the params JSON; pay reads appId from it, so init must run before pay.
     */
    private VivoInitConfig vivoInitConfig;
    /**
     * Cached by meetUpdateConditions and read by startChannelUpgrade, which does nothing while it
     * is still null.
     */
    private UpgradeInfo upgradeInfo;
    /**
     * Package name of the running app, resolved in meetUpdateConditions and reused for three query
     * parameters of the upgrade deep link.
     */
    private String packageName;

    /**
     * Replaced on every login call; the single registered listener reads this field, so
     * overlapping logins deliver their results only to the last caller.
     */
    IChannelCallback<String> loginCallback;
    /**
     * May stay null, in which case logout events are only logged.
     */
    IChannelAccountChangeCallback accountChangeCallback;

    /**
     * openId from the last successful login, sent by pay as the external user id; it is null until
     * a login succeeds.
     */
    String channelOpenId;

    /**
     * Both loggers are created in init with the argument 1 and are null until init runs.
     */
    IMonitorLogger monitorLogger;
    IDataLogger dataLogger;

    @Override
    public void init(Context context, boolean isLandscape, String params, IChannelCallback<String> callback) {
        monitorLogger = MonitorLoggerFactory.INSTANCE.newMonitorLogger(1);
        dataLogger = DataLoggerFactory.INSTANCE.newDataLogger(1);
        monitorLogger.log("init", -1, null, null);
        Gson gson = new Gson();
        // Gson maps params onto VivoInitConfig; a null or empty params string yields null here,
        // and reading appId below would then throw.
        vivoInitConfig = gson.fromJson(params, VivoInitConfig.class);
        monitorLogger.log("init", 0, null, null);

        MiscUtilKt.initConfigJson((Application) context.getApplicationContext());

        VivoUnionSDK.initSdk(context, vivoInitConfig.appId, false);

        // Hands pending-pay handling to PayHelperKt only after the SDK is initialised, sharing the
        // monitor logger just created.
        PayHelperKt.handlePendingPay(context, monitorLogger);

        // Success is reported synchronously with code 0; nothing above reports a failure, so an
        // exception propagates to the caller instead.
        callback.onResult(0, "");
    }

    @Override
    public void initOnHomeActivity(Activity activity, IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", -1);
        // Does no work; success is reported before the completion log entry.
        callback.onResult(0, "");
        MonitorLoggerHelper.monitorLog(monitorLogger, "init_on_home", 0);
    }

    @Override
    public void login(Activity activity, String params, IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "login", -1);
        // Stored before posting to the UI thread so that the listener, registered at most once,
        // answers the caller of this login.
        this.loginCallback = callback;
        // Registration and VivoUnionSDK.login run on the UI thread; this method returns before any
        // result, which arrives later through the listener.
        activity.runOnUiThread(() -> {
            if (!sInit) {
                VivoUnionSDK.registerAccountCallback(activity, new VivoAccountCallback() {
                    @Override
                    public void onVivoAccountLogin(String userName, String openId, String authToken) {
                        try {
                            // Saved first so a later pay call has an extUid even if building the
                            // JSON below throws.
                            channelOpenId = openId;
                            JSONObject object = new JSONObject();
                            // Only authToken is returned, e.g. {"authToken":"..."}; userName and
                            // openId are not passed to the caller.
                            object.put("authToken", authToken);
                            if (loginCallback != null) {
                                loginCallback.onResult(0, object.toString());
                            }
                            // Called with the new openId only after the caller has been answered.
                            VivoUnionSDK.queryMissOrderResult(openId);
                            MonitorLoggerHelper.monitorLog(monitorLogger, "login", 0);
                            DataLoggerHelper.dataLog(dataLogger, "mgame_login_channel_adapter_success");
                        } catch (Exception e) {
                            // Any exception, including one thrown by the caller's callback, lands
                            // here and is logged with code 999; loginCallback is not called again,
                            // so the caller may get no result at all.
                            MonitorLoggerHelper.monitorLog(monitorLogger, "login", 1, 999, e.getMessage());
                            e.printStackTrace();
                            DataLoggerHelper.dataLog(dataLogger, "mgame_login_channel_adapter_fail",999, "exception");
                        }

                    }

                    @Override
                    public void onVivoAccountLogout(int requestCode) {
                        // Forwarded only if registerAccountChangeCallback was called;
                        // channelOpenId and the stored login callback are kept.
                        if (accountChangeCallback != null) {
                            accountChangeCallback.onLogout();
                        }
                        MonitorLoggerHelper.monitorLog(monitorLogger, "on_logout", 0);
                    }

                    @Override
                    public void onVivoAccountLoginCancel() {
                        if (loginCallback != null) {
                            // Cancel maps to result code 2, while the monitor log uses 998 and the
                            // data log 997 for the same event.
                            loginCallback.onResult(2, "");
                        }
                        MonitorLoggerHelper.monitorLog(monitorLogger, "login", 1, 998, "cancel");
                        DataLoggerHelper.dataLog(dataLogger, "mgame_login_channel_adapter_fail", 997, "login cancel");
                    }
                });
                sInit = true;
            }
            VivoUnionSDK.login(activity);
        });

    }

    @Override
    public void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback) {
        // Only the most recently registered callback is kept.
        this.accountChangeCallback = callback;
    }

    @Override
    public void exit(Context context, IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "exit", -1);
        // The context is cast to Activity, so this method expects an Activity.
        VivoUnionSDK.exit((Activity) context, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                // Cancelling only logs; the caller's callback is not called in this case.
                MonitorLoggerHelper.monitorLog(monitorLogger, "exit", 1, 999, "cancel");
            }

            @Override
            public void onExitConfirm() {
                MonitorLoggerHelper.monitorLog(monitorLogger, "exit", 0);
                // The caller is told first, then the perf handler is released, then the process is
                // killed, so nothing runs after this callback.
                if (callback != null) {
                    callback.onResult(0, "");
                }
                VivoPerformHandler.INSTANCE.release();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
    }

    @Override
    public void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "is_verify", -1);

        ChannelRealNameVerifyInfo info = new ChannelRealNameVerifyInfo();
        // Always reports verified with code 0 without asking the SDK; the SDK query is done in
        // checkRealNameResult.
        info.isVerify = true;
        callback.onResult(0, info);

        MonitorLoggerHelper.monitorLog(monitorLogger, "is_verify", 0);
    }

    @Override
    public void createNewRole(Activity activity, String roleInfo) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "create_new_role", -1);
        // All three role events send the same report; the event kind shows only in the monitor log
        // name.
        uploadRoleInfo(roleInfo);
        MonitorLoggerHelper.monitorLog(monitorLogger, "create_new_role", 0);
    }

    @Override
    public void enterGame(Activity activity, String roleInfo) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "enter_game", -1);
        uploadRoleInfo(roleInfo);
        MonitorLoggerHelper.monitorLog(monitorLogger, "enter_game", 0);
    }

    @Override
    public void roleLevelUp(Activity activity, String roleInfo) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "role_level_up", -1);
        uploadRoleInfo(roleInfo);
        MonitorLoggerHelper.monitorLog(monitorLogger, "role_level_up", 0);
    }

    private void uploadRoleInfo(String roleInfo) {
        // A null roleInfo is ignored and malformed JSON is caught and only printed, so callers
        // never learn that the report failed.
        if (roleInfo != null) {
            try {
                JSONObject object = new JSONObject(roleInfo);
                // Missing keys become empty strings rather than aborting the report.
                String roleid = object.optString("roleid", "");
                String rolelevel = object.optString("rolelevel", "");
                String rolename = object.optString("rolename", "");
                String zoneid = object.optString("zoneid", "");
                String zonename = object.optString("zonename", "");

                VivoUnionSDK.reportRoleInfo(new VivoRoleInfo(roleid, rolelevel, rolename, zoneid, zonename));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void pay(Activity activity, String orderInfo, String roleInfo, String extraInfo, IChannelCallback<ChannelPayResult> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "pay", -1);
        // orderInfo arrives as Base64-encoded JSON; it is decoded and mapped onto CreateOrderInfo,
        // whose fields feed both the builder and payResult.
        String orderInfoJson = SmallUtils.decodeBase64(orderInfo);

        Gson gson = new Gson();
        CreateOrderInfo order = gson.fromJson(orderInfoJson, CreateOrderInfo.class);

        // Shared by every branch of the SDK callback below, which fills in channelCode and
        // channelMsg before handing it to the caller.
        final ChannelPayResult payResult = new ChannelPayResult();

        VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
        // setExtUid takes channelOpenId from the last login, so it is null when no login has
        // succeeded on this instance.
        builder
                .setAppId(vivoInitConfig.appId)      // 应用ID
                .setCpOrderNo(order.cpOrderNumber)          // 游戏订单号
                .setProductName(order.productName)                // 商品名称
                .setProductDesc(order.productDesc)         // 商品描述
                .setOrderAmount(order.orderAmount).setExtInfo(order.extInfo)  // 商品价格
                .setVivoSignature(order.vivoSignature)     // 服务端获取的签名信息
                .setNotifyUrl(order.notifyUrl)            // vivo服务器支付结果通知游戏服务器的通知地址
                .setExtUid(channelOpenId); // 玩家openId

        // orderId and amount are set before the SDK call, so every outcome reports the same order.
        payResult.orderId = order.cpOrderNumber;
        payResult.amount = order.orderAmount;

        VivoUnionSDK.payV2(activity, builder.build(), new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int ret, OrderResultInfo result) {

                Log.d(TAG, "ret code: " + ret + ", result: " + result);

                // ret 0: the caller is told of success at once, then completeOrder runs with no
                // callback to confirm delivery and report completion to the SDK.
                if (ret == 0) {
                    // 支付成功
                    payResult.channelCode = 0;
                    payResult.channelMsg = "支付成功";
                    callback.onResult(0, payResult);
                    MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0);
                    DataLoggerHelper.dataLog(dataLogger,"mgame_purchase_channel_adapter_success", 1, "succ directly");
                    completeOrder(activity, payResult.orderId, result.getTransNo(), null);
                } else if (ret == -1) {
                    // 支付取消
                    payResult.channelCode = -390009;
                    payResult.channelMsg = "支付取消";
                    callback.onResult(1, payResult);
                    MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, ret);
                    DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail", ret, payResult.channelMsg);
                } else if (ret == -100){
                    // ret -100 does not decide the outcome by itself: completeOrder's code decides
                    // it. Code 0 gives outcome 0, logged as succ indirectly, and any other code
                    // gives outcome 1. Missing credentials also give code 0.
                    completeOrder(activity, payResult.orderId, result.getTransNo(), new IChannelCallback<ChannelPayResult>() {
                        @Override
                        public void onResult(int code, ChannelPayResult result) {
                            if (code == 0) {
                                payResult.channelCode = 0;
                                payResult.channelMsg = "支付成功";
                                callback.onResult(0, payResult);
                                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 0);
                                DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_success",2, "succ indirectly");
                            } else {
                                payResult.channelCode = -1;
                                payResult.channelMsg = "支付失败";
                                callback.onResult(1, payResult);
                                MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, ret);
                                DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail",ret);
                            }
                        }
                    });
                } else {
                    // Any other ret is a plain failure with channelCode -1; the raw ret goes only
                    // to the logs.
                    MonitorLoggerHelper.monitorLog(monitorLogger, "pay", 1, ret);
                    payResult.channelCode = -1;
                    payResult.channelMsg = "支付失败";
                    callback.onResult(1, payResult);
                    DataLoggerHelper.dataLog(dataLogger, "mgame_purchase_channel_adapter_fail", ret);
                }

            }
        });
    }

    /**
     * Confirms delivery for one order: cpOrderNumber is the order queried on the server, and
     * transNo is the only entry of the list given to reportOrderComplete. The optional callback
     * gets 0 once the SDK report is made and 1 when the server query fails.
     */
    private void completeOrder(Context context, String cpOrderNumber, String transNo, IChannelCallback<ChannelPayResult> callback) {
        List<String> orderList = new ArrayList<>();
        orderList.add(transNo);

        String accessToken = MiscUtilKt.getAccessToken(context);
        String sdkOpenId = MiscUtilKt.getSdkOpenId(context);
        // Logs only whether the token is empty, never the token itself.
        Log.d(TAG, "access_token empty: " + TextUtils.isEmpty(accessToken) + ", sdk_open_id: " + sdkOpenId);

        // Without both credentials the server cannot be queried. For app id "1781" the process is
        // killed after a toast; otherwise the order is reported complete unchecked and the
        // callback receives 0, which pay's ret -100 path treats as success.
        if (TextUtils.isEmpty(accessToken) || TextUtils.isEmpty(sdkOpenId)) {
            MonitorLoggerHelper.monitorLog(monitorLogger, "misc", 1, 990, "access_token empty: " + TextUtils.isEmpty(accessToken) + ", open_id: " + sdkOpenId);
            Log.d(TAG, "current context is wrong, check log");
            if (Objects.equals(MiscUtilKt.getAppId(), "1781")) {
                Toast.makeText(context, "access_token或者sdk_open_id为空, demo 强行退出", Toast.LENGTH_LONG).show();
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            } else {
                VivoUnionSDK.reportOrderComplete(orderList, false);
                if (callback != null) callback.onResult(0, null);
            }
            return;
        }

        // The result arrives asynchronously in this Kotlin lambda, which must return
        // Unit.INSTANCE; only code 0 leads to reportOrderComplete, so after a failed query the
        // order is not reported.
        PayHelperKt.queryOrderResult(context, cpOrderNumber, accessToken, sdkOpenId, code -> {
            Log.d(TAG, "query order returns: " + code);
            if (code.intValue() == 0) {
                Log.d(TAG, "report to vivo union sdk: " + orderList);

                MonitorLoggerHelper.monitorLog(monitorLogger, "misc", 0, 1, "succ to send product");

                VivoUnionSDK.reportOrderComplete(orderList, false);
                if (callback != null) callback.onResult(0, null);
            } else {
                MonitorLoggerHelper.monitorLog(monitorLogger, "misc", 1, 991, "fail to send product");
                if (callback != null) callback.onResult(1, null);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void checkRealNameResult(final Activity activity, final IChannelCallback<String> resultICallback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_result", -1);
        // Two SDK outcomes lead to the fill flow: a user who is not real-named, or a failed query.
        // Only a real-named user is answered here directly.
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealNamed, int age) {
                if (isRealNamed) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("has_realname", isRealNamed);
                        object.put("age", age);
                        // The answer is posted to the UI thread; e.g. a real-named user aged 18
                        // gets {"has_realname":true,"age":18} with code 0.
                        activity.runOnUiThread(() -> resultICallback.onResult(0, object.toString()));
                        MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_result", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // resultICallback is then answered by fillRealName's status callback, not
                    // here.
                    fillRealName(activity, resultICallback);
                    MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_result", 1, 999, "need fill name");
                }
            }

            @Override
            public void onGetRealNameInfoFailed() {
                MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_result", 1, 998, "get real name failed");
                Log.e("gsdk_vivo", "getRealNameInfo onGetRealNameInfoFailed");
                fillRealName(activity, resultICallback);
            }
        });
    }

    /**
     * Opens the SDK fill flow and turns its integer status into the same JSON shape
     * checkRealNameResult uses, with age always 0 here.
     */
    public void fillRealName(final Activity activity, final IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_fill", -1);
        VivoUnionSDK.fillRealNameInfo(activity, new FillRealNameCallback() {
            @Override
            public void onRealNameStatus(int status) {
                Log.d("gsdk_vivo", "onRealNameStatus: " + status);
                MonitorLoggerHelper.monitorLog(monitorLogger, "real_name_fill", 0, status);
                activity.runOnUiThread(() -> {
                    try {
                        // Defaults mean not real-named. Statuses 0 and 1 set has_realname to true
                        // and return code 0, statuses 2 to 5 return code 1 with the defaults, and
                        // 3 to 5 also show a toast.
                        JSONObject object = new JSONObject();
                        object.put("has_realname", false);
                        object.put("age", 0);

                        switch (status) {
                            case 0:
                            case 1:
                                object.put("has_realname", true);
                                callback.onResult(0, object.toString());
                                break;
                            case 2:
                                callback.onResult(1, object.toString());
                                break;
                            case 3:
                                Toast.makeText(activity, "实名状态未知", Toast.LENGTH_SHORT).show();
                                callback.onResult(1, object.toString());
                                break;
                            case 4:
                                Toast.makeText(activity, "apk版本不支持，请去应用商店更新vivo服务安全插件", Toast.LENGTH_SHORT).show();
                                callback.onResult(1, object.toString());
                                break;
                            case 5:
                                Toast.makeText(activity, "非vivo手机不支持", Toast.LENGTH_SHORT).show();
                                callback.onResult(1, object.toString());
                                break;
                            // Any other status sends no result to the callback and appears only in
                            // the monitor log above.
                            default:
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
            }
        });

    }

    @Override
    public boolean isAvailable(String api) {
        // Only the real-name result API is reported as available, and any other name returns
        // false; a null api throws, because a String switch dereferences it.
        switch (api) {
            case "gsdk_api_check_realname_result":
                return true;
            default:
                return false;
        }
    }

    @Override
    public void checkIsNeedChannelUpgrade(Activity activity, IChannelCallback<String> callback) {
        MonitorLoggerHelper.monitorLog(monitorLogger, "check_upgrade", -1);
        // With the package named by GAME_CENTER_PACKAGE_NAME installed, code 1 tells the caller to
        // ask the server and sends device details in extra; otherwise code 0 says no channel
        // upgrade is used.
        if (AppInfoUtils.isInstalled(activity.getApplicationContext(), GAME_CENTER_PACKAGE_NAME)) {
            JSONObject result = new JSONObject();
            try {
                result.put("need_request_server", true);
                result.put("use_channel_upgrade", true);

                JSONObject extra = new JSONObject();
                extra.put("vivo_game_version", AppInfoUtils.getVersionCode(activity, GAME_CENTER_PACKAGE_NAME));
                // activity was already dereferenced above, so in effect this checks isFinishing; a
                // finishing activity only omits package_name.
                if (activity != null && !activity.isFinishing()) {
                    String packageName = AppInfoUtils.getAppPackageName(activity.getApplicationContext());
                    extra.put("package_name", packageName);
                }
                extra.put("android_version", Build.VERSION.RELEASE);
                extra.put("phone_model", Build.MODEL);

                // extra is nested as a JSON string, not an object, so the receiver must parse it a
                // second time.
                result.put("extra", extra.toString());
                callback.onResult(1, result.toString());
                // The monitor result 1 here matches the callback code on this branch, not an
                // exception.
                MonitorLoggerHelper.monitorLog(monitorLogger, "check_upgrade", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                JSONObject result = new JSONObject();
                result.put("need_request_server", false);
                result.put("use_channel_upgrade", false);

                callback.onResult(0, result.toString());
                MonitorLoggerHelper.monitorLog(monitorLogger, "check_upgrade", 0);
                Log.e("gsdk", GAME_CENTER_PACKAGE_NAME + " is not install");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean meetUpdateConditions(Activity activity, Object upgradeInfoObj) {
        Log.e("gsdk", "start to meetUpdateConditions");
        String json = beanToJson(upgradeInfoObj);
        if (!TextUtils.isEmpty(json)) {
            upgradeInfo = new Gson().fromJson(json, UpgradeInfo.class);
            if (upgradeInfo != null) {
                packageName = AppInfoUtils.getAppPackageName(activity);
                if (upgradeInfo.vivoUpdate
                        && !TextUtils.isEmpty(packageName)
                        && packageName.equals(upgradeInfo.vivoPackageName)) {
                    // Example: vivoVersionCode "120" with installed code 110 and a non-empty token
                    // gives true, while "12a" fails isNumeric and "110" is not greater. A digit
                    // string beyond int range passes isNumeric, but parseInt throws on it.
                    int vCode = AppInfoUtils.getAppVersionCode(activity);
                    return isNumeric(upgradeInfo.vivoVersionCode)
                            && Integer.parseInt(upgradeInfo.vivoVersionCode) > vCode
                            && !TextUtils.isEmpty(upgradeInfo.vivoUpdateToken);
                }
            }
        }
        return false;
    }

    @Override
    public void startChannelUpgrade(Activity activity, Object upgradeInfoObj) {
        Log.e("gsdk", "start to channelUpgrade");
        MonitorLoggerHelper.monitorLog(monitorLogger, "start_channel_upgrade", -1);
        // Relies on upgradeInfo and packageName cached by meetUpdateConditions; upgradeInfoObj
        // itself is not read, and without an earlier call nothing is launched.
        if (upgradeInfo != null) {
            // The deep link carries this package name in pkgName, t_from and cpPkgName and the
            // cached update token as downloadToken.
            Uri uri = new Uri.Builder()
                    .scheme("vivogame")
                    .authority("game.vivo.com")
                    .appendPath("openjump")
                    .appendQueryParameter("j_type", "1")
                    .appendQueryParameter("action", "1")
                    .appendQueryParameter("update", "1")
                    .appendQueryParameter("pkgName", packageName)
                    .appendQueryParameter("t_from", packageName)
                    .appendQueryParameter("spPkgName", "gamecp.vivo.com.cn")
                    .appendQueryParameter("cpPkgName", packageName)
                    .appendQueryParameter("downloadToken", upgradeInfo.vivoUpdateToken)
                    .build();

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            // NEW_TASK starts the target in its own task, and CLEAR_TOP removes activities above
            // an existing instance of it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            MonitorLoggerHelper.monitorLog(monitorLogger, "start_channel_upgrade", 0);
        }
    }

    /**
     * Returns an empty string for null or when serialisation throws; meetUpdateConditions treats
     * both as no upgrade data.
     */
    public String beanToJson(Object object) {
        if (null == object) {
            return "";
        }
        String json = "";
        try {
            Gson gson = new Gson();
            json = gson.toJson(object);
        } catch (Exception e) {
            Log.e("gsdk", e.getMessage());
        }
        return json;
    }

    private boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        // Only ASCII digits match, so inputs like "-5" or " 12" return false; the pattern is
        // compiled again on every call.
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @Override
    public void generalAction(JSONObject jsonObject, IChannelCallback<JSONObject> callback) {
        // Only objects with a non-empty category_vivo_perf string are handled; anything else
        // returns without calling the callback.
        String category = jsonObject.optString("category_vivo_perf", "");
        if (!category.isEmpty()) {
            Log.d(TAG, "receive vivo perf action: " + jsonObject.toString());
            // The callback is set before ensureInit and handleCmd so results go to this caller; a
            // later call replaces it.
            VivoPerformHandler.INSTANCE.setCallback(callback);
            VivoPerformHandler.INSTANCE.ensureInit();
            VivoPerformHandler.INSTANCE.handleCmd(category);
        }
    }

    @Override
    public String queryChannleUpgradeServerUrl() {
        // Returns a fixed relative path with no host attached.
        return "gsdk/channel_update/vivo";
    }
}
