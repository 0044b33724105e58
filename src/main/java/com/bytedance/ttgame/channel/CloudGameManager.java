/*
 * Connects the game SDK to a cloud-gaming runtime reached through GameSdkManager. init sets up
 * GameSdkManager with the device id, but only in the app's main process. cloudGameLogin waits for
 * the runtime to report the game start, maps the authorizing app id to a login type and logs in
 * with the auth code, passing the result to the caller and any error code back to the runtime. pay
 * packs the order data, product, user token and device id into JSON and hands it to the runtime.
 * Each method first lets PatchProxy supply a result in place of its body.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.bytedance.ttgame.channel.pay.entity.OrderResponse;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.pay.RocketPayInfo;
import com.bytedance.ttgame.sdk.module.account.api.ITTAccountService;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import androidx.annotation.Nullable;

import gsdk.library.wrapper_account.AuthResponse;
import gsdk.library.wrapper_account.GameSdkManager;
import gsdk.library.wrapper_account.Logger;
import gsdk.library.wrapper_account.PaymentListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class CloudGameManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * App ids matched in cloudGameLogin: "13" maps to login type 3, "1128" to 4 and "3239" to 12.
     */
    private static final String AID_TOUTIAO = "13";
    private static final String AID_AWEME = "1128";
    private static final String AID_AOLIGAME = "3239";

    public void init(Context context, String appId, String appKey) {
        if (PatchProxy.proxy(new Object[]{context, appId, appKey}, this, changeQuickRedirect, false, "ee534478c919e43a8dfbe59f1e711a2a") != null) {
            return;
        }
        //只在主进程初始化
        if (isInMainProcess(context)) {
            // Debug logging is turned on whenever init reaches the main-process branch.
            Logger.setDebug(true);
            GameSdkManager.getInstance().init(context, appId, ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
        }
    }

    /**
     * Returns false on any exception, including a null process list, which makes the loop throw
     * into the empty catch. A secondary process such as "pkg:remote" has this pid but a different
     * name, so it gets false.
     */
    private boolean isInMainProcess(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "f945139097948b8155b364ae13f5f006");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        try {
            String packageName = context.getPackageName();
            // Process name declared for the application in the manifest, which is the package name
            // unless the manifest overrides it.
            String processName = context.getPackageManager().getApplicationInfo(packageName, 0).processName;
            ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // The pid check finds this process's entry, and the name check confirms that entry
                // is the main process.
                if (info.pid == android.os.Process.myPid() && processName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public boolean isCloudRuntime() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5a1c7fb26588d9810b07abdeb3306932");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        return GameSdkManager.getInstance().isCloudRuntime();
    }

    public void cloudGameLogin(Activity activity, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "bdccdd2849288c03ad59863e73419c67") != null) {
            return;
        }
        // Outside the cloud runtime, the method returns at once and the callback is never called.
        if (!GameSdkManager.getInstance().isCloudRuntime()) {
            return;
        }
        // Runs when the runtime reports that the game has started, with the authorization it
        // obtained.
        GameSdkManager.getInstance().notifyGameStarted((authResponse) -> {
            if (PatchProxy.proxy(new Object[]{activity, callback, authResponse}, this, changeQuickRedirect, false, "43891cff28a2a386e4ecb2a1e4d0500d") != null) {
                return;
            }
            // Map the authorizing app id to the login type; 1 means no supported app
            int loginType = 1;
            // Example: app id "1128" gives loginType 4. An unlisted id such as "99" keeps 1, so no
            // login is attempted and the callback is never called.
            switch (authResponse.getAppId()) {
                case AID_TOUTIAO:
                    loginType = 3;
                    break;
                case AID_AWEME:
                    loginType = 4;
                    break;
                case AID_AOLIGAME:
                    loginType = 12;
                    break;
            }
            if (loginType != 1) {
                RocketCn.getInstance().loginWithAuthCode(activity, loginType, authResponse.getAuthCode(), new IAccountCallback<UserInfoResult>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(@Nullable UserInfoResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "442f93cc6949c32a9e35b5370ecf2e7a") != null) {
                            return;
                        }
                        // The caller's callback is optional; the runtime is still notified below
                        // without it.
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                        // The runtime hears about the login only while still in the cloud runtime
                        // and only when the result carries a gsdkError, which is sent with its
                        // code and message.
                        if (GameSdkManager.getInstance().isCloudRuntime()) {
                            if (result.gsdkError != null) {
                                GameSdkManager.getInstance().notifyLogin(result.gsdkError.getCode(), result.gsdkError.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailed(@Nullable UserInfoResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, "11e3edc7d039429b9486b42f85808380") != null) {
                            return;
                        }
                        if (callback != null) {
                            callback.onFailed(result);
                        }
                        // Same reporting as the success path, so the runtime gets the error code
                        // whichever way the login ends.
                        if (GameSdkManager.getInstance().isCloudRuntime()) {
                            if (result.gsdkError != null) {
                                GameSdkManager.getInstance().notifyLogin(result.gsdkError.getCode(), result.gsdkError.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Uses the same check as isCloudRuntime, so payment goes through the cloud whenever the game
     * runs in the cloud runtime.
     */
    public boolean isCloudPay() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "5b4efcf617d2f6fc83badb24c1388253");
        if (proxy != null) {
            return (boolean) proxy.result;
        }
        return GameSdkManager.getInstance().isCloudRuntime();
    }

    public void pay(Context context, OrderResponse orderResponse, RocketPayInfo payInfo, PaymentListener listener) {
        if (PatchProxy.proxy(new Object[]{context, orderResponse, payInfo, listener}, this, changeQuickRedirect, false, "88f54a3332230d62703e2d7dd3cac73f") != null) {
            return;
        }
        TTUserInfo userInfo = ModuleManager.INSTANCE.getService(ITTAccountService.class).getUserInfo();
        // Stays empty when there is no user info or no token, so the payload always has a token
        // value.
        String token = "";
        if (userInfo != null) {
            if (userInfo.getToken() != null) {
                token = userInfo.getToken();
            }
        }
        // Stays null only if a put throws JSONException; then notifyPay is skipped and the
        // listener is never called.
        JSONObject ret = null;
        try {
            // With org.json, a put of a null value leaves that key out, so a missing extra info
            // yields no "extraInfo" key.
            ret = new JSONObject()
                    .put("data", orderResponse.data)
                    .put("productId", payInfo.getProductId())
                    .put("extraInfo", payInfo.getExtraInfo())
                    .put("token", token)
                    .put("did", ModuleManager.INSTANCE.getService(IMainInternalService.class).getDeviceId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (ret != null) {
            // The serialized payload and the listener go to the runtime, which reports the payment
            // outcome through that listener.
            GameSdkManager.getInstance().notifyPay(ret.toString(), listener);
        }

    }

}
