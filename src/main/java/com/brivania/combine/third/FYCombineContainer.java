/*
 * Adapts the vivo union SDK to the FYCombine container protocol. The host passes a callback
 * through setCallback, then calls doInit, which reports success at once and registers the vivo
 * account listener; that listener turns login, cancel and logout events into FYCombineResponse
 * objects. A successful login stores the vivo openid, which doPay later sends as the external user
 * id, so payment expects a login first. doPay builds a VivoPayInfo from the game's pay info and
 * the server order, and its result callback maps vivo codes to status codes and reports completed
 * orders through VivoUnionHelper. vivo calls that need an activity take the top one tracked by
 * FYAPP.
 */
package com.brivania.combine.third;

import android.content.Context;
import android.content.Intent;

import com.brivania.combine.FYCombine;
import com.brivania.combine.manager.FYCombineConfigManager;
import com.brivania.combine.model.FYCombineInitInfo;
import com.brivania.combine.model.FYCombinePayInfo;
import com.brivania.combine.model.FYCombineResponse;
import com.brivania.combine.model.FYCombineUserCenterInfo;
import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.utils.FYLog;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * VIVO的接入
 */

public class FYCombineContainer implements FYCombine.FYCombineContainerProtocol {

    /**
     *
     * sdk 回调
     */
    private FYCombine.FYCombineContainerCallback mCallback;
    /**
     * Must be called before doInit or any method that reports a result, because every response is
     * delivered by dereferencing mCallback with no null check.
     */
    @Override
    public void setCallback(FYCombine.FYCombineContainerCallback callback) {
        mCallback = callback;
    }

    /**
     * 是否初始化
     */
    private Boolean isInit = false;

    /**
     * 订单id
     */
    private String mOrderId;
    /**
     * 研发订单id
     */
    private String mCpOrderId;
    /**
     *支付金额
     */
    private int mPrice;

    /**
     * vivo支付参数---商品名
     */
    private String productName = "";
    /**
     * vivo支付参数---openId
     */
    private String openIdString = "";

    JSONObject data = new JSONObject();

    private FYCoreConfigManager mCoreConfig;
    private FYCombineConfigManager mCombineConfig;

    public FYCombineContainer() {
        /**
         * 初始化配置相关信息
         */
        mCoreConfig = FYCoreConfigManager.getInstance();
        /**
         * 初始化聚合相关信息
         */
        mCombineConfig = FYCombineConfigManager.getInstance();
    }


    @Override
    public void doInit(FYCombineInitInfo fyCombineInitInfo) {
        isInit = true;
        //隐私接口调用
        VivoUnionSDK.onPrivacyAgreed(FYAPP.getInstance().getTopActivity());
        //sdk初始化成功回调
        final FYCombineResponse initResponse = new FYCombineResponse();
        // Init success is reported before the account listener is registered and without waiting
        // on any vivo result, so the host sees status 0 as soon as doInit runs.
        initResponse.setStatus(0);
        mCallback.initCallback(initResponse);

        //注册账号状态监听回调
        VivoUnionSDK.registerAccountCallback(FYAPP.getInstance().getTopActivity(), new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String username, String openid, String authToken) {
                /**
                 * 登录成功的回调
                 */
                FYCombineResponse loginResponse = new FYCombineResponse();
                loginResponse.setStatus(0);
                loginResponse.setDataValue("user_id", openid);
                loginResponse.setDataValue("token", authToken);
                loginResponse.setDataValue("username", username);
                /**
                 * 实名信息置空
                 */
                loginResponse.setDataValue("identity_birthday", "");
                // The vivo login callback supplies only username, openid and auth token, so the
                // real-name fields are always sent as empty strings.
                loginResponse.setDataValue("identity_age", "");
                // Overwritten on every login, so after an account switch doPay sends the new
                // account's openid as the ext uid.
                openIdString = openid;
                mCallback.loginCallback(loginResponse);
            }

            // A cancelled login is reported through loginCallback with status 10002.
            @Override
            public void onVivoAccountLoginCancel() {
                /**
                 * 取消登录回调
                 */
                FYCombineResponse loginResponse = new FYCombineResponse();
                loginResponse.setStatus(10002);
                mCallback.loginCallback(loginResponse);
            }

            @Override
            public void onVivoAccountLogout(int retCode) {
                /**
                 * 切换账号以及注销回调
                 */
                FYCombineResponse logoutResponse = new FYCombineResponse();
                // Both an account switch and a logout started from the vivo side arrive here and
                // are reported as a plain successful logout; retCode is not inspected.
                logoutResponse.setStatus(0);
                mCallback.logoutCallback(logoutResponse);
            }
        });

    }


    @Override
    public void doLogin() {
        /**
         * 登录
         * 入参:activity
         */
        if (!isFastClick()){
            // Guarded by isFastClick, so a call within 1.5 seconds of the last accepted one is
            // dropped with no callback at all; doSwitchAccount and doUserCenter go through the
            // same gate.
            VivoUnionSDK.login(FYAPP.getInstance().getTopActivity());
        }
    }

    @Override
    public void checkLoginCallback(FYCombineResponse fyCombineResponse) {
    }

    @Override
    public FYCombineResponse handleLoginResponse(FYCombineResponse fyCombineResponse) {
        return null;
    }


    @Override
    public String getLoginSpecialParams() {
        return null;
    }

    @Override
    public void doLogout() {
        // Only tells the game that logout succeeded; the vivo SDK is not asked to log out here.
        final FYCombineResponse logoutResponse = new FYCombineResponse();
        //向游戏方返回成功
        logoutResponse.setStatus(0);
        mCallback.logoutCallback(logoutResponse);
    }

    @Override
    public void doSwitchAccount() {
        //调用登录接口
        doLogin();
    }


    @Override
    public void doPause() {
    }

    @Override
    public void onPaused() {
        isInit = true;
    }

    @Override
    public void onResumed() {
    }


    @Override
    public void doSetting(boolean isHidden) {
    }

    @Override
    public void setDevURLMap(Map map) {
    }

    @Override
    public void setDev(boolean isDev) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void doApplicationOnCreate() {
    }

    @Override
    public void doApplicationAttachBaseContext(Context base) {
    }

    /**
     * orderInfo must carry order_id, notify_url and a JSONObject under data. A missing data entry
     * makes the sign lookup throw NullPointerException. A missing sign does not throw, because
     * optString returns an empty string.
     */
    @Override
    public void doPay(final FYCombinePayInfo payInfo,FYCombineResponse orderInfo) {
        /**
         * 发起vivo支付
         * 入参:FYCombinePayInfo-研发的支付信息类
         *     FYCombineResponse-研发从后台返回的订单信息实例
         */
        //从正式参数获取appid
        final String appId = FYCombineConfigManager.getInstance().getCombineExtra("app_id");
        // 订单号，作为vivo的cp订单号传入
        mOrderId = (String)orderInfo.getDataValue("order_id");
        // The server's order_id becomes vivo's cp order number, while the game's own order id is
        // kept only to echo back in the result.
        mCpOrderId = payInfo.getGameOrderId();
        //金额 单位元
        int priceYuan = (Integer.valueOf(payInfo.getPayAmount()))/100;
        //游戏方回调地址这里是获取服务器已经配置好的Callback
        String cpCallbackUrl = (String)orderInfo.getDataValue("notify_url");
        //data为游戏方下单后通过调用服务器获取的订单信息
        final JSONObject data = (JSONObject)orderInfo.getDataValue("data");
        //支付商品名
        productName = payInfo.getGoodsName();
        FYLog.d(priceYuan);
        //data中的"sign"签名
        String signature = data.optString("sign");
        FYLog.d(signature+appId+cpCallbackUrl);
        //构建vivopay必要参数
        VivoPayInfo.Builder builderPayInfo = new VivoPayInfo.Builder();
        // The amount is rounded down to whole yuan and then scaled back by 100. A payAmount of
        // "650" gives priceYuan 6 and an order amount of "600". A non-numeric payAmount throws
        // NumberFormatException from Integer.valueOf.
        builderPayInfo.setProductName(productName).setProductDesc(productName).setOrderAmount(priceYuan * 100 + "").setVivoSignature(signature).setAppId(appId).setCpOrderNo(mOrderId);
        // openIdString stays at its initial empty value until a vivo login has succeeded in this
        // container, so a payment before login sends an empty ext uid.
        builderPayInfo.setExtUid(openIdString);
        builderPayInfo.setNotifyUrl(cpCallbackUrl);
        VivoPayInfo payInfoSdk = builderPayInfo.build();
        //进行vivo支付
        VivoUnionSDK.payV2(FYAPP.getInstance().getTopActivity(), payInfoSdk, new VivoPayCallback() {
            @Override
            public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                FYLog.d(orderInfo.toJSON());
                /**
                 * code 参数说明
                 *      0——支付成功
                 *      -1——支付取消
                 *      -100——支付异常
                 */
                if (code == 0) {
                    // On success the game is told first, and then the vivo transaction number is
                    // reported complete; VivoUnionHelper skips that report when transNo is empty.
                    FYCombineResponse newResponse = new FYCombineResponse();
                    newResponse.setStatus(0);
                    // mOrderId and mCpOrderId are fields read when the callback fires. If doPay
                    // runs again before an earlier result arrives, that earlier result reports the
                    // newer ids.
                    newResponse.setDataValue("order_id", mOrderId);
                    newResponse.setDataValue("game_order_id",mCpOrderId);
                    newResponse.setDataValue("cp_order_id",mCpOrderId);
                    mCallback.payCallback(newResponse);
                    /**
                     * 向vivo上报该笔订单已完成
                     */
                    VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                } else if (code == -1) {
                    /**
                     * 支付取消
                     */
                    FYCombineResponse newResponse = new FYCombineResponse();
                    // Cancel maps to status 11003 and keeps the same three id fields as success.
                    newResponse.setStatus(11003);
                    newResponse.setDataValue("order_id", mOrderId);
                    newResponse.setDataValue("game_order_id",mCpOrderId);
                    newResponse.setDataValue("cp_order_id",mCpOrderId);
                    mCallback.payCallback(newResponse);
                } else if (code ==-100){
                    /**
                     * 支付异常
                     */
                    FYCombineResponse newResponse = new FYCombineResponse();
                    // Both -100 and any unlisted code map to status -1; only the final branch
                    // leaves out game_order_id.
                    newResponse.setStatus(-1);
                    newResponse.setDataValue("order_id", mOrderId);
                    newResponse.setDataValue("game_order_id",mCpOrderId);
                    newResponse.setDataValue("cp_order_id",mCpOrderId);
                    mCallback.payCallback(newResponse);
                } else {
                    /**
                     * 其它错误
                     */
                    FYCombineResponse newResponse = new FYCombineResponse();
                    newResponse.setStatus(-1);
                    newResponse.setDataValue("order_id", mOrderId);
                    newResponse.setDataValue("cp_order_id",mCpOrderId);
                    mCallback.payCallback(newResponse);
                }
            }
        });
    }
    @Override
    public String getPaySpecialParams(FYCombinePayInfo payInfo) {
        return "";
    }

    @Override
    public void doUserCenter(FYCombineUserCenterInfo userCenterInfo) {
        /**
         * 用登录接口代替用户中心
         */
        doLogin();
    }

    @Override
    public void doCollectInfo(Map data) {
        // Each value is cast to String, so a non-String entry throws ClassCastException and a
        // missing key passes null into VivoRoleInfo. The role name is read from the key
        // "playerame" exactly as written.
        final String roleId = (String) data.get("playerId");
        final String rolename = (String) data.get("playerame");
        final String rolelevel = (String) data.get("playerLevel");
        final String zoneName = (String) data.get("serverName");
        final String zoneID = (String) data.get("serverId");
        /***
         * 参数说明：
         * 角色id,角色等级,角色名,服务器id,服务器名
         */
        VivoRoleInfo vivoRoleInfo = new VivoRoleInfo(roleId,rolelevel,rolename,zoneID,zoneName);
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void doExitGame() {
        // Only a confirmed exit reaches the game through exitGameCallback; on cancel the game
        // receives nothing.
        VivoUnionSDK.exit(FYAPP.getInstance().getTopActivity(), new VivoExitCallback() {
            @Override
            public void onExitCancel() {

            }

            @Override
            public void onExitConfirm() {
                FYCombineResponse newResponse = new FYCombineResponse();
                newResponse.setStatus(0);
                mCallback.exitGameCallback(newResponse);
            }
        });
    }

    @Override
    public void queryLocalProducts(List<String> products) {
        /**
         * 查询商品信息
         * 入参:list
         */
        //向游戏SDK返回失败
        FYCombineResponse response = new FYCombineResponse();
        // No product lookup is performed, so every query is answered with status -1 whatever the
        // list holds.
        response.setStatus(-1);
        mCallback.queryLocalProductsCallback(response);
    }


    /**
     * Static, so the 1.5-second window is shared by every FYCombineContainer in the process; it
     * starts at 0, which lets the first call pass.
     */
    private static long lastClickTime;
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long elapsed = time - lastClickTime;
        // Trace: an accepted call at t=10000 stores 10000. A call at 10800 has elapsed 800, so it
        // returns true without moving lastClickTime. A call at 11600 has elapsed 1600, so it
        // passes and stores 11600. A clock set back gives a negative elapsed, which also passes.
        if (elapsed>0&&(0 < elapsed && elapsed < 1500)){
            return true;
        }
        lastClickTime = time;
        return false;
    }

}
