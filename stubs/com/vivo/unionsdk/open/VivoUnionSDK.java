// Stand-in for the vivo union SDK (phone maker's sign-in and billing SDK, not served). It signs in
// the account set on it with setAccount (none set: the login is cancelled) and issues an auth
// token that verifyAuthToken maps back to the account, as the maker's server would. A payment
// answers "not paid" (-1) unless setPaid(true) was called; paid orders stay "missed" until their
// completion is reported. Exit asks with a plain dialog.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VivoUnionSDK {
    private static String accountName;
    private static String accountOpenId;
    private static int realNameAge = -1;
    private static String loginOpenId;
    private static boolean paid;
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderEventHandler;
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, OrderResultInfo> paidOrders = new LinkedHashMap<>();
    private static final Map<String, String> paidOrderOwners = new HashMap<>();
    private static final List<VivoRoleInfo> roles = new ArrayList<>();
    private static final java.util.Set<String> paidCpOrders = new java.util.HashSet<>();

    /** The account signed in on the device; null signs it out, and a change logs the game out. */
    public static void setAccount(String userName, String openId) {
        accountName = userName;
        accountOpenId = openId;
        realNameAge = -1;
        if (loginOpenId != null && !loginOpenId.equals(openId)) {
            loginOpenId = null;
            if (accountCallback != null) {
                accountCallback.onVivoAccountLogout(0);
            }
        }
    }

    /** Marks the signed-in account as verified at this age. */
    public static void setRealName(int age) {
        realNameAge = age;
    }

    /** Whether the next payments are paid by the player. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /** The open id an issued auth token belongs to, or null (the maker's server check). */
    public static String verifyAuthToken(String authToken) {
        return tokens.get(authToken);
    }

    /** Whether the game order was paid (the maker's server-side order query). */
    public static boolean isOrderPaid(String cpOrderNo) {
        return paidCpOrders.contains(cpOrderNo);
    }

    public static List<VivoRoleInfo> getReportedRoles() {
        return roles;
    }

    /** Nothing to set up here: the stand-in needs no app registration. */
    public static void initSdk(Context context, String appId, boolean isDebug) {
    }

    /** Nothing is collected before consent here, so there is nothing to release. */
    public static void onPrivacyAgreed(Activity activity) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        if (accountCallback == null) {
            return;
        }
        if (accountOpenId == null) {
            accountCallback.onVivoAccountLoginCancel();
            return;
        }
        String authToken = UUID.randomUUID().toString();
        tokens.put(authToken, accountOpenId);
        loginOpenId = accountOpenId;
        accountCallback.onVivoAccountLogin(accountName, accountOpenId, authToken);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", (dialog, which) -> callback.onExitConfirm())
                .setNegativeButton("Cancel", (dialog, which) -> callback.onExitCancel())
                .setOnCancelListener(dialog -> callback.onExitCancel())
                .show();
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        roles.add(roleInfo);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        if (!paid) {
            callback.onVivoPayResult(-1, new OrderResultInfo(null, payInfo.cpOrderNo));
            return;
        }
        OrderResultInfo order = new OrderResultInfo(UUID.randomUUID().toString(), payInfo.cpOrderNo);
        paidOrders.put(order.getTransNo(), order);
        paidOrderOwners.put(order.getTransNo(), loginOpenId);
        paidCpOrders.add(payInfo.cpOrderNo);
        callback.onVivoPayResult(0, order);
    }

    public static void payNowV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
        payV2(activity, payInfo, callback);
    }

    public static void reportOrderComplete(List<String> transNos, boolean isMissOrder) {
        for (String transNo : transNos) {
            paidOrders.remove(transNo);
            paidOrderOwners.remove(transNo);
        }
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        missOrderEventHandler = handler;
    }

    /** Hands the paid but uncompleted orders of this account to the missed-order handler. */
    public static void queryMissOrderResult(String openId) {
        List<Object> missed = new ArrayList<>();
        for (Map.Entry<String, OrderResultInfo> entry : paidOrders.entrySet()) {
            if (openId != null && openId.equals(paidOrderOwners.get(entry.getKey()))) {
                missed.add(entry.getValue());
            }
        }
        if (missOrderEventHandler != null && !missed.isEmpty()) {
            missOrderEventHandler.process(missed);
        }
    }

    public static void getRealNameInfo(Activity activity, VivoRealNameInfoCallback callback) {
        if (loginOpenId == null) {
            callback.onGetRealNameInfoFailed();
        } else {
            callback.onGetRealNameInfoSucc(realNameAge >= 0, Math.max(realNameAge, 0));
        }
    }

    /** With no form to fill in here, an unverified account stays unverified (2). */
    public static void fillRealNameInfo(Activity activity, FillRealNameCallback callback) {
        if (loginOpenId == null) {
            callback.onRealNameStatus(3);
        } else {
            callback.onRealNameStatus(realNameAge >= 0 ? 0 : 2);
        }
    }
}
