/*
 * Static wrappers around VivoUnionSDK calls for login, payment, missed-order handlers, role
 * reporting and order completion; FYCombineContainer calls reportOrderComplete after a successful
 * payment. Most wrappers pass their arguments straight through, while reportOrderComplete filters
 * and packs its input first.
 */
package com.brivania.combine.third;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.cmd.QueryOrderCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 对vivo sdk接口的一层封装
 */
public class VivoUnionHelper {

    private static final String TAG = "VivoUnionHelper";

    public static void initSdk(Context applicationContext,boolean isDeveloper) {
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void queryOrderResult(String vivoSignature, String appId, String openId, final QueryOrderCallback queryOrderCallback) {
        HashMap<String,String> map = new HashMap<>();
    }

    public static void reportOrderComplete(String transNo) {
        // A null or empty transNo returns without calling vivo, so a success result that lacks a
        // transaction number reports nothing. Otherwise the single number is sent as a one-element
        // list with false as the second argument.
        if(TextUtils.isEmpty(transNo)) {
            return;
        }
        List<String> transNos = new ArrayList<String>();
        transNos.add(transNo);
        VivoUnionSDK.reportOrderComplete(transNos, false);
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback) {
        VivoUnionSDK.payV2(activity,vivoPayInfo,payCallback);
    }

    public static void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback payCallback, int payType) {
        VivoUnionSDK.payNowV2(activity,vivoPayInfo,payCallback,payType);
    }

    public static void registerOrderResultEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        VivoUnionSDK.reportRoleInfo(vivoRoleInfo);
    }
}
