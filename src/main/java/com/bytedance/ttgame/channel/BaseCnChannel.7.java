package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.bytedance.ttgame.channel.broadcast.Manager;
import com.bytedance.ttgame.channel.contact.GetRecommendContact;
import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.channel.utils.PermissionUserActionHelper;
import com.bytedance.ttgame.core.init.ConfigParserCommon;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.ChainPermissionResult;
import com.bytedance.ttgame.rocketapi.account.FriendChainInfoResult;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.PeerNetworkUserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.StateChangedCallback;
import com.bytedance.ttgame.rocketapi.contact.ContactUserResponse;
import com.bytedance.ttgame.sdk.module.account.pojo.ProtocolAddressData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import org.json.JSONObject;

/**
 * Channel-side implementation of IRocketCnApi. Most account calls go to accountService,
 * device-state calls go to the static Manager helpers, and every public method is wrapped in a
 * PatchProxy check and moduleApiMonitor enter/exit records.
 */
public class BaseCnChannel implements IRocketCnApi {

    /**
     * This is static, so one value is passed to every PatchProxy.proxy call for all instances of
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each instance has its own monitor, and every public method reports its enter and exit to it.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();
    /**
     * Every account call dereferences this without a null check, so it must be set before any of
     * them runs. Otherwise they throw NullPointerException before onApiExit is recorded.
     */
    private IAccountService accountService;
    /**
     * Only trySaveInfoForThanos reads this here, and only when appId or channel_op is not yet
     * stored. In that case config and config.sdkConfig must be non-null.
     */
    protected ConfigParserCommon.Config config;

    @Override
    public void checkIsNeedChannelUpgrade(final Activity activity, final ICallback<Boolean> callback) {
        // A non-null PatchProxy result means the call was handled there, so the whole body below
        // is skipped. That includes both monitor records. Every method in this class follows this
        // pattern.
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "2ce20fba0e7502057cc5705a30ed663f")!=null) {
            return;
        }
        // These strings are the module tag, interface, implementing class, method name, parameter
        // type names and return type name. Keep them in step with the signature, or the monitor
        // records will describe the wrong method.
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // If the delegate throws, onApiExit is never reached, because no try/finally pairs it with
        // onApiEnter.
        accountService.checkIsNeedChannelUpgrade(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "checkIsNeedChannelUpgrade",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void registerChannelGeneralCallback(ICallback<JSONObject> callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, "fcbc2ea43e0f0e1d14e552902fb45119")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback",
                new String[] {"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.registerChannelGeneralCallback(callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "registerChannelGeneralCallback",
                new String[] {"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void channelGeneralAction(JSONObject data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "0e08bbb9ab3e1ef061f39ae88de090df")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction",
                new String[] {"org.json.JSONObject"}, "void");
        accountService.channelGeneralAction(data);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "channelGeneralAction",
                new String[] {"org.json.JSONObject"}, "void");
    }

    @Override
    public String getAwemeSecPlatformUid() {
        // Value-returning methods keep the proxy result so they can hand back its payload instead
        // of running the body.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "ee15f4a9dfcb036a44cc5988db39a1d8");
        if (result != null) {
            // The patched payload must be a String or null. Any other type throws
            // ClassCastException here.
            return (String) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid",
                new String[] {}, "java.lang.String");
        String ret = accountService.getAwemeSecPlatformUid();
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getAwemeSecPlatformUid",
                new String[] {}, "java.lang.String");
        return ret;
        }

    @Override
    public void onLaunchEvent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, "5ecd397eb2035c07fe75dc4ac39dcf26")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent",
                new String[] {"android.app.Activity"}, "void");
        // This goes through EventUtil rather than accountService, so it works even when
        // accountService is unset.
        EventUtil.onLaunchEvent(activity);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "onLaunchEvent",
                new String[] {"android.app.Activity"}, "void");
    }

    @Override
    public void setGameInfo(Context context, JSONObject infoData) {
        if (PatchProxy.proxy(new Object[]{context, infoData}, this, changeQuickRedirect, false, "b666e0c75b11e8ca621eccd0b7bc3e68")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo",
                new String[] {"android.content.Context", "org.json.JSONObject"}, "void");
        // This is a static helper call, so it does not depend on accountService.
        PermissionUserActionHelper.setGameInfo(context, infoData);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setGameInfo",
                new String[] {"android.content.Context", "org.json.JSONObject"}, "void");
    }

    @Override
    public void recommendContactUserInfo(Activity activity, IAccountCallback<ContactUserResponse> userInfoResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoResultCallback}, this, changeQuickRedirect, false, "1a0d3e1e312e95ae6c5135c0434c68b5")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        // A new GetRecommendContact is built on every call, so no state carries over between
        // calls.
        new GetRecommendContact().recommendContact(activity, userInfoResultCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "recommendContactUserInfo",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    // Stores app id, channel and device id in shared preferences when missing or changed.
    private void trySaveInfoForThanos(Context context, String deviceId) {
        if (PatchProxy.proxy(new Object[]{context, deviceId}, this, changeQuickRedirect, false, "3725cb3c5d18628a64a6eb0fe7c9a26a")!=null) {
            return;
        }
        // appId is written only when absent. A later change to config.sdkConfig.appId is not saved
        // over an existing value.
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("appId", null) == null) {
            // commit() writes synchronously, so the value is on disk before the next check reads
            // the file again.
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("appId", config.sdkConfig.appId).commit();
            Log.i("gsdk_init","save appId to sp");
        }
        // channel_op follows the same write-once rule as appId.
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("channel_op", null) == null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("channel_op", config.sdkConfig.getChannelOp()).commit();
            Log.i("gsdk_init","save channel to sp");
        }
        // Unlike appId and channel_op, device_id is kept current. It is written when absent and
        // overwritten whenever it differs.
        if (context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("device_id", null) == null) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("device_id", deviceId).commit();
            Log.i("gsdk_init","save device_id to sp");
        } else if (!context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).getString("device_id", "").equals(deviceId)) {
            context.getSharedPreferences("tt_game", Context.MODE_MULTI_PROCESS).edit().putString("device_id", deviceId).commit();
            Log.i("gsdk_init","change device_id to sp");
        }
    }

    @Override
    public void autoLoginWithPoorNetwork(Activity activity, IAccountCallback<PeerNetworkUserInfoResult> userInfoResultCallback) {
        if (PatchProxy.proxy(new Object[]{activity, userInfoResultCallback}, this, changeQuickRedirect, false, "0a8bd4d86b64a3d79ef5195bad29238c")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "autoLoginWithPoorNetwork",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
        accountService.autoLoginWithPoorNetwork(activity, userInfoResultCallback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "autoLoginWithPoorNetwork",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "void");
    }

    @Override
    public void protocolAddress(final Activity activity, final ICallback<ProtocolAddressData> callback) {
        if (PatchProxy.proxy(new Object[]{activity, callback}, this, changeQuickRedirect, false, "71eccc93ea99385e6a43bc867b4001f1")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.protocolAddress(activity, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "protocolAddress",
                new String[] {"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void hasOpenFriendChainPermission(int permission, ICallback<ChainPermissionResult> callback) {
        // The int is boxed so it fits the Object[] argument list that PatchProxy takes.
        if (PatchProxy.proxy(new Object[]{new Integer(permission), callback}, this, changeQuickRedirect, false, "7147f5d9ea4c76b3449a0ecd8c7fb05f")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission",
                new String[] {"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.hasOpenFriendChainPermission(permission, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "hasOpenFriendChainPermission",
                new String[] {"int", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void showFriendChainInfo(int queryType, boolean isOpen, ICallback<FriendChainInfoResult> callback) {
        // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false, not as a
        // Boolean.
        if (PatchProxy.proxy(new Object[]{new Integer(queryType), new Byte(isOpen ? (byte) 1 : (byte) 0), callback}, this, changeQuickRedirect, false, "6359acd66c0e9ce0102fa122dd713e67")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo",
                new String[] {"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        accountService.showFriendChainInfo(queryType, isOpen, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "showFriendChainInfo",
                new String[] {"int", "boolean", "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public boolean isHeadsetPlugged(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "aafe13802b6cac5eceb664e662965319");
        if (result != null) {
            // Casting to Boolean and returning it as boolean unboxes the payload. A null payload
            // throws NullPointerException, so a patch must supply a Boolean.
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged",
                new String[] {"android.content.Context"}, "boolean");
        // The headset and battery calls use the static Manager helpers and do not touch
        // accountService.
        boolean ret = Manager.isHeadsetPlugged(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isHeadsetPlugged",
                new String[] {"android.content.Context"}, "boolean");
        return ret;
        }

    @Override
    public void headsetRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "c9ffebb1e207b7314928c900d134448f")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        // Registration goes through Manager, and headsetUnregisterReceiver is the matching call
        // that releases it.
        Manager.headsetRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    @Override
    public void headsetUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "87e7348a8147b72329d2d4a7cd1f91e5")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
        Manager.headsetUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "headsetUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
    }

    @Override
    public boolean isCharging(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "9a78a88c7001bd74f582e61c33e64c9c");
        if (result != null) {
            return (Boolean) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging",
                new String[] {"android.content.Context"}, "boolean");
        boolean ret = Manager.isCharging(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "isCharging",
                new String[] {"android.content.Context"}, "boolean");
        return ret;
        }

    @Override
    public void batteryRegisterReceiver(Context context, StateChangedCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, callback}, this, changeQuickRedirect, false, "d1a65dbba3beb42e95fb9bd4de7ff709")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
        // This pairs with batteryUnregisterReceiver, the same way the headset calls pair.
        Manager.batteryRegisterReceiver(context, callback);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryRegisterReceiver",
                new String[] {"android.content.Context", "com.bytedance.ttgame.rocketapi.callback.StateChangedCallback"}, "void");
    }

    @Override
    public void batteryUnregisterReceiver(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "95121c7911c6ff6ba52cdeea020aca7c")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
        Manager.batteryUnregisterReceiver(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "batteryUnregisterReceiver",
                new String[] {"android.content.Context"}, "void");
    }

    @Override
    public double getBatteryLevel(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "8a887c08937626b6c4b5a154897ef787");
        if (result != null) {
            // The payload must be a Double. It is unboxed to double, so null throws
            // NullPointerException.
            return (Double) result.result;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel",
                new String[] {"android.content.Context"}, "double");
        double ret = Manager.getBatteryLevel(context);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "getBatteryLevel",
                new String[] {"android.content.Context"}, "double");
        return ret;
        }

    @Override
    public void setDebug(Context application, boolean isDebug) {
        // As in showFriendChainInfo, the flag reaches the proxy as Byte 1 or 0.
        if (PatchProxy.proxy(new Object[]{application, new Byte(isDebug ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "058039eb305fef85a5490fff8c170aad")!=null) {
            return;
        }
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug",
                new String[] {"android.content.Context", "boolean"}, "void");
        // Both branches use the same DebugFlagManager.get() instance. true starts debug mode and
        // false stops it, so calling this with false also turns off an earlier true.
        if (isDebug) {
            DebugFlagManager.get().startDebug(application);
        } else {
            DebugFlagManager.get().stopDebug(application);
        }
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi", "com.bytedance.ttgame.channel.BaseCnChannel", "setDebug",
                new String[] {"android.content.Context", "boolean"}, "void");
    }

}
