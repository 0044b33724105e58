/*
 * Declares what the SDK calls on a channel adapter. Each asynchronous step answers through
 * IChannelCallback with a code and a typed result. Role reports and upgrade starts return nothing.
 */
package com.bytedance.ttgame.channelapi;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A channel adapter: the sign-in, billing and role reporting of one store's SDK.
 */
public interface IChannel {
    void init(Context context, boolean isLandscape, String params, IChannelCallback<String> callback);

    void initOnHomeActivity(Activity activity, IChannelCallback<String> callback);

    void login(Activity activity, String params, IChannelCallback<String> callback);

    /**
     * Account changes reach the SDK only as onLogout on the registered callback.
     */
    void registerAccountChangeCallback(Context context, IChannelAccountChangeCallback callback);

    void exit(Context context, IChannelCallback<String> callback);

    /**
     * Answers with a ChannelRealNameVerifyInfo holding the verification flag.
     */
    void isVerifyV2(Activity activity, IChannelCallback<ChannelRealNameVerifyInfo> callback);

    void createNewRole(Activity activity, String roleInfo);

    void enterGame(Activity activity, String roleInfo);

    void roleLevelUp(Activity activity, String roleInfo);

    /**
     * Order, role and extra details arrive as strings; the result comes back as a
     * ChannelPayResult.
     */
    void pay(Activity activity, String orderInfo, String roleInfo, String extraInfo, IChannelCallback<ChannelPayResult> callback);

    void checkRealNameResult(Activity activity, IChannelCallback<String> callback);

    boolean isAvailable(String api);

    void checkIsNeedChannelUpgrade(Activity activity, IChannelCallback<String> callback);

    /**
     * Both upgrade methods take the upgrade info as an untyped Object, so adapter and caller must
     * agree on its type.
     */
    boolean meetUpdateConditions(Activity activity, Object upgradeInfo);

    void startChannelUpgrade(Activity activity, Object upgradeInfo);

    /**
     * A free-form action described in JSON, answered with JSON.
     */
    void generalAction(JSONObject action, IChannelCallback<JSONObject> callback);

    String queryChannleUpgradeServerUrl();
}
