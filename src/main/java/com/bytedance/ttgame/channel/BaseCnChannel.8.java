package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.DebugSwitchInfo;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.webview.api.IWebViewService;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback;
import com.bytedance.ttgame.rocketapi.account.IRealVerifyListener;
import com.bytedance.ttgame.rocketapi.account.LatestUserInfo;
import com.bytedance.ttgame.rocketapi.account.RealNameResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import gsdk.library.wrapper_apm.yp;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Implements IRocketCnApi by passing each call on to a debug flag, screen, account or main-service
 * helper. Every public method follows the same shape: PatchProxy check, onApiEnter, delegate,
 * onApiExit. Keep that order in new methods.
 */
public class BaseCnChannel implements IRocketCnApi {
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAccountService accountService;

    /**
     * One monitor per channel instance. Every onApiEnter and onApiExit pair below passes the same
     * module, interface, class, method name, parameter type list and return type. A method added
     * or renamed here needs both lists updated together.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void setBoe(Context context, boolean enable, String pubKeyFile) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array. A non-null
        // result means a redirect already handled the call, so the body, including the monitor
        // calls, is skipped.
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0), pubKeyFile}, this,
                changeQuickRedirect, false, "1cb31edeb0baf9f0bd0f32773d2711a7") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
        // None of these bodies uses try/finally. If the delegate throws, the exception propagates
        // and onApiExit is never reached for that call.
        DebugFlagManager.get().setBoeflag(context, enable, pubKeyFile);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setBoe", new String[]{"android.content.Context", "boolean", "java.lang.String"}, "void");
    }

    @Override
    public void setSandbox(Context context, boolean enable) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect,
                false, "87bfa2bea2de249a8d0391bac68e1e3f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
        // The flag chooses between two separate calls; stopSandBox runs on every false, even if
        // the sandbox was never started.
        if (enable) {
            DebugFlagManager.get().startSandBox(context);
        } else {
            DebugFlagManager.get().stopSandBox(context);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setSandbox", new String[]{"android.content.Context", "boolean"}, "void");
    }

    @Override
    public boolean isDebugEnable() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "98270051a7bd8e10f6e5f85fccac2376");
        if (proxyResult != null) {
            // The redirect's result is cast and unboxed to the primitive return type. A redirect
            // that returns a null result would throw NullPointerException here.
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isDebugEnable", new String[]{}, "boolean");
        boolean result = ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isDebugEnable", new String[]{}, "boolean");
        return result;
    }

    @Override
    public boolean isBOEEnable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "a452e2f4fb7ff5948f6d6bc7f918af19");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        // Reads the stored BOE flag through DebugSwitchInfo, not DebugFlagManager, so it reports
        // what was persisted rather than what was last requested in this process.
        boolean result =DebugSwitchInfo.isBoeFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isBOEEnable", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public boolean isSandboxEnable(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "3a2a1a285fbc95dc2eebd69dbfd63369");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        boolean result =DebugSwitchInfo.isSandBoxFlagOpen(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isSandboxEnable", new String[]{"android.content.Context"}, "boolean");
        return result;
    }

    @Override
    public float getScreenBrightness(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "9ff05709250f48e568fd28be4483818d");
        if (proxyResult != null) {
            // As with the Boolean methods, the patched result must be a non-null Float or unboxing
            // fails.
            return (Float) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        float result =Manager.getScreenBrightness(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getScreenBrightness", new String[]{"android.app.Activity"}, "float");
        return result;
    }

    @Override
    public void setScreenBrightness(Activity activity, float brightness) {
        // The float is boxed explicitly so the argument array holds objects.
        if (PatchProxy.proxy(new Object[]{activity, new Float(brightness)}, this, changeQuickRedirect, false,
                "a6e30885446e1511001afcf15a664dea") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
        Manager.setScreenBrightness(activity, brightness);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "setScreenBrightness", new String[]{"android.app.Activity", "float"}, "void");
    }

    @Override
    public void getLatestUserInfo(Activity activity, ILoginInfoCallback callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "6009031ddce17ba922652d0a9c6313f8") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
        // Callback delivery and threading are left entirely to the account service; this class
        // adds only monitoring around the call.
        accountService.getLatestUserInfo(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfo", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.ILoginInfoCallback"}, "void");
    }

    /**
     * Sends a status and error message as one debug monitor event. Any exception, from building
     * the JSON or from sending, is caught and printed, so a caller never sees a failure.
     */
    private static void gsdkInitMonitor(String errorMsg, int status) {
        // Static methods pass null in place of this and true for the static flag.
        if (PatchProxy.proxy(new Object[]{errorMsg, new Integer(status)}, null, changeQuickRedirect, true,
                "fcd99f2b31d8868612a9b412bd495e1d") != null) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            // With org.json, putting a null value removes the key, so a null errorMsg leaves
            // error_msg out of the event.
            jsonObject.put("error_msg", errorMsg);
            sendMonitorCommonLog(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestTrackSDKEvent(String eventName, JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{eventName, jsonObject}, this, changeQuickRedirect, false,
                "7e3043365b4e0a62b66a21fe81a22efc") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(eventName, jsonObject);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "requestTrackSDKEvent", new String[]{"java.lang.String", "org.json.JSONObject"}, "void");
    }

    /**
     * The same payload goes to two sinks under the same "game_debug_monitor" key. Nothing here
     * catches exceptions, so a caller that must not fail has to wrap it, as gsdkInitMonitor does.
     */
    private static void sendMonitorCommonLog(JSONObject jsonObject) {
        if (PatchProxy.proxy(new Object[]{jsonObject}, null, changeQuickRedirect, true,
                "4de2932e9a1a4da6fda4d5065554f708") != null) {
            return;
        }
        yp.a("game_debug_monitor", jsonObject);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("game_debug_monitor", jsonObject);
    }

    @Override
    public LatestUserInfo getLatestUserInfoSync() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "326a8979bc61e64c3cfe8e33b87342ca");
        if (proxyResult != null) {
            return (LatestUserInfo) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        // Returns whatever the account service returns, unchanged, including null.
        LatestUserInfo latestUserInfo = accountService.getLatestUserInfoSync();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "getLatestUserInfoSync", new String[]{}, "com.bytedance.ttgame.rocketapi.account.LatestUserInfo");
        return latestUserInfo;
    }

    @Override
    public boolean checkProtocolVersion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ea078489383096096f3e79e72d296568");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkProtocolVersion", new String[]{}, "boolean");
        // This is a read-once flag. The stored value defaults to false. When it is true, it is
        // cleared before returning, so only the first call after it is set returns true and later
        // calls return false until it is set again.
        boolean result = SpUtil.getSharedPreferences("updateProtocolTag",
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext(), false);
        if (result) {
            // The clear happens only when the flag was set, which avoids a write on the common
            // false path.
            SpUtil.setSharedPreferences("updateProtocolTag", false ,
                    ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext());
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkProtocolVersion", new String[]{}, "boolean");
        return result;
    }

    @Override
    public int isAnomalous(Activity activity) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false,
                "d1699c0c272dbd3ea70cec6a892dc401");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAnomalous", new String[]{"android.app.Activity"}, "int");
        // The statistic is sent before the lookup, so it counts every call, including ones that
        // fail.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendItfStatistics("getScreenIsAnomalous", null);
        // Stays -1 when the lookup throws. Because the whole service call sits inside the try, a
        // missing web view service that raises NullPointerException also yields -1 instead of
        // crashing.
        int isAnomalous = -1;
        try {
            isAnomalous = ModuleManager.INSTANCE.getService(IWebViewService.class).isConcaveDevice(activity);
            // Both outcomes are logged at debug level under the "webview" tag.
            Timber.tag("webview").d("isConcaveDevice:" + isAnomalous);
        } catch (Exception e) {
            Timber.tag("webview").d("isConcaveDevice error: " + e);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isAnomalous", new String[]{"android.app.Activity"}, "int");
        return isAnomalous;
    }

    @Override
    public void realNameVerify(Activity activity, int style, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, new Integer(style), callback}, this, changeQuickRedirect, false,
                "68facd840b9aae64b3e983354fc5290e") != null) {
            return;
        }
        // The parameter list records IAccountCallback without its type argument, matching the
        // erased runtime type.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerify", new String[]{"android.app.Activity", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The style value goes to the account service unchanged; no range check is made here.
        accountService.realNameVerify(activity, style, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerify", new String[]{"android.app.Activity", "int",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void secondRealNameVerify(Activity activity, String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNum, callback}, this, changeQuickRedirect, false,
                "1a01a4187834c053bc763b77c079f151") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // The name and ID number go to the account service as they are, with no empty or null
        // check here.
        accountService.secondRealNameVerify(activity, realName, idNum, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "secondRealNameVerify", new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void realNameVerifyNoUI(String realName, String idNum, IAccountCallback<UserInfoResult> callback) {
        if (PatchProxy.proxy(new Object[]{realName, idNum, callback}, this, changeQuickRedirect, false,
                "033894631a24ae720bb1c78fdcca225f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // This is the variant without UI, so no Activity is needed. Validation of the inputs is
        // left to the account service.
        accountService.realNameVerifyNoUI(realName, idNum, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "realNameVerifyNoUI", new String[]{"java.lang.String", "java.lang.String",
                        "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public boolean isVerify() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "b8e5bd19c0ddb7cf46bd83d453f7775d");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerify", new String[]{}, "boolean");
        // This is the synchronous check; isVerifyV2 below reports through a listener instead.
        boolean result = accountService.isVerify();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerify", new String[]{}, "boolean");
        return result;
    }

    @Override
    public void isVerifyV2(Activity activity, IRealVerifyListener listener) {
        if (PatchProxy.proxy(new Object[]{activity, listener}, this, changeQuickRedirect, false,
                "b8b9d4715ac5d4ae70f746a2bf6b6b0f") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
        accountService.isVerifyV2(activity, listener);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "isVerifyV2", new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IRealVerifyListener"}, "void");
    }

    @Override
    public void checkRealNameResult(Activity activity, ICallback<RealNameResult> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false,
                "2e820071b31dc4b8b84ce092a57a2823") != null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The monitor records the raw ICallback type; the RealNameResult type argument is erased
        // at runtime.
        accountService.checkRealNameResult(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel",
                "checkRealNameResult", new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
