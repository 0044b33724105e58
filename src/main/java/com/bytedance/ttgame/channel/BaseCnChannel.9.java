package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.ttgame.channel.openauth.DouYinOpenAuthManager;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.rocketapi.DouyinAuthResult;
import com.bytedance.ttgame.rocketapi.IRocketCnApi;
import com.bytedance.ttgame.rocketapi.account.DyRealNameInfo;
import com.bytedance.ttgame.rocketapi.account.IAccountCallback;
import com.bytedance.ttgame.rocketapi.account.IAccountService;
import com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback;
import com.bytedance.ttgame.rocketapi.account.IndependentAccountResult;
import com.bytedance.ttgame.rocketapi.account.ReleaseResult;
import com.bytedance.ttgame.rocketapi.account.UserInfoResult;
import com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

/**
 * Game-facing entry point for the China channel API. Every method follows the same order: offer
 * the call to the hot-patch proxy, log entry with the monitor, do the work, log exit, then return.
 * Most calls are forwarded unchanged to the account service. The Douyin open-auth calls go to
 * DouYinOpenAuthManager instead, and deep-link handling is done here.
 */
public class BaseCnChannel implements IRocketCnApi {
    // Robust hot-patch hook: when a patch is installed, PatchProxy handles the call instead of the body below.
    public static ChangeQuickRedirect changeQuickRedirect;
    private IAccountService accountService;
    private DeepLinkUrlCallback mDeepLinkUrlCallback;
    /**
     * One monitor per instance. Each enter/exit pair passes the same module tag, interface name,
     * class name, method name, parameter type names and return type name, so the two records of
     * one call can be matched.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void canSupportRealNameWithDouyin(Activity activity, ICallback<DyRealNameInfo> iCallback) {
        // When a patch takes the call, the method returns at once, so neither monitor hook runs
        // and the account service is never reached.
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false,
                "dc5a46c2e5349d79eec14313818bcb58") != null) {
            return;
        }
        // The parameter type strings are fully qualified names written by hand. They must be kept
        // in step with the method signature whenever it changes.
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "canSupportRealNameWithDouyin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        this.accountService.canSupportRealNameWithDouyin(activity, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "canSupportRealNameWithDouyin",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    @Override
    public void realNameWithDouyin(Activity activity, String realName, String idNumber, ICallback<UserInfoResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, realName, idNumber, iCallback}, this, changeQuickRedirect, false,
                "504318831e3553e6086b43223e39fa5f") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.realNameWithDouyin(activity, realName, idNumber, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "realNameWithDouyin",
                new String[]{"android.app.Activity", "java.lang.String", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public int openUserCenter(Activity activity, IAccountCallback<UserInfoResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "da257f7f240a0bc5b2295b44b879aace");
        if (fix != null) {
            // A patch must supply a non-null Integer; the cast unboxes to int, so a null result
            // would throw NullPointerException here.
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        // There is no try/finally, so if the delegate throws, onApiExit is skipped for this call
        // and the exception reaches the caller.
        int openUserCenter = this.accountService.openUserCenter(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openUserCenter(Activity activity, boolean flag, IAccountCallback<UserInfoResult> iAccountCallback) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, before it goes into the
        // patch argument array.
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, new Byte(flag ? (byte) 1 : (byte) 0),
                iAccountCallback}, this, changeQuickRedirect, false, "8514d8995d2be69dca77debc00248854");
        if (fix != null) {
            return (Integer) fix.result;
        }
        // The two openUserCenter overloads log the same method name and differ only by the
        // "boolean" entry in the parameter list. That entry is what tells their monitor records
        // apart.
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openUserCenter = this.accountService.openUserCenter(activity, flag, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openUserCenter",
                new String[]{"android.app.Activity", "boolean",
                "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openUserCenter;
    }

    @Override
    public int openBindMobilePanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "b14b06944fa4633927fe291dbaa61f94");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openBindMobilePanel = this.accountService.openBindMobilePanel(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openBindMobilePanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openBindMobilePanel;
    }

    @Override
    public int openAccountManagementPanel(Activity activity, IAccountCallback<IndependentAccountResult> iAccountCallback) {
        PatchProxyResult fix = PatchProxy.proxy(new Object[]{activity, iAccountCallback}, this, changeQuickRedirect,
                false, "e0435ba4009b9209269b5ff9a9bf8481");
        if (fix != null) {
            return (Integer) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        int openAccountManagementPanel = this.accountService.openAccountManagementPanel(activity, iAccountCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openAccountManagementPanel",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.rocketapi.account.IAccountCallback"}, "int");
        return openAccountManagementPanel;
    }

    @Override
    public boolean isCurrentAccountBindPhone() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ba8dee9358ad174e709766eb39c4a53d");
        if (fix != null) {
            // A patch must supply a non-null Boolean, since the result is unboxed to boolean.
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        boolean isCurrentAccountBindPhone = this.accountService.isCurrentAccountBindPhone();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindPhone", new String[0], "boolean");
        return isCurrentAccountBindPhone;
    }

    @Override
    public boolean isCurrentAccountBindTT() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "72dee27fcb5ac318515c51d79da9115e");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        boolean isCurrentAccountBindTT = this.accountService.isCurrentAccountBindTT();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindTT", new String[0], "boolean");
        return isCurrentAccountBindTT;
    }

    @Override
    public boolean isCurrentAccountBindDY() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "7a282262b75fb06f43d981e73b5cdf99");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        boolean isCurrentAccountBindDY = this.accountService.isCurrentAccountBindDY();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "isCurrentAccountBindDY", new String[0], "boolean");
        return isCurrentAccountBindDY;
    }

    @Override
    public boolean checkHasBindHuoShan() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "e5250e3276086afd0439809581c68b3f");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindHuoShan", new String[0], "boolean");
        boolean checkHasBindHuoShan = this.accountService.checkHasBindHuoShan();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindHuoShan", new String[0], "boolean");
        return checkHasBindHuoShan;
    }

    @Override
    public boolean checkHasBindXiGua() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "05b110afa217938d87efb980d97d8201");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindXiGua", new String[0], "boolean");
        boolean checkHasBindXiGua = this.accountService.checkHasBindXiGua();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindXiGua", new String[0], "boolean");
        return checkHasBindXiGua;
    }

    @Override
    public boolean checkHasBindTapTap() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "2f6e908d090a249830aa58e8cbe8cc6c");
        if (fix != null) {
            return (Boolean) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        boolean checkHasBindTapTap = this.accountService.checkHasBindTapTap();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "checkHasBindTapTap", new String[0], "boolean");
        return checkHasBindTapTap;
    }

    /**
     * The outcome is reported only through the callback; this method returns nothing itself.
     */
    @Override
    public void releaseGuest(ICallback<ReleaseResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{iCallback}, this, changeQuickRedirect, false,
                "c86c377ba0c22fab91d6d793072bc025") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        this.accountService.releaseGuest(iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "releaseGuest",
                new String[]{"com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }

    @Override
    public void scanQRCodeLogin(@NotNull Context context, @NotNull String qrCodeContent, IQRCodeLoginCallback iQRCodeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{context, qrCodeContent, iQRCodeLoginCallback}, this, changeQuickRedirect,
                false, "a9b9ac8f0608bc3ce67b60bdee3d58fd") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin",
                new String[]{"android.content.Context", "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
        this.accountService.scanQRCodeLogin(context, qrCodeContent, iQRCodeLoginCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "scanQRCodeLogin",
                new String[]{"android.content.Context", "java.lang.String",
                "com.bytedance.ttgame.rocketapi.account.IQRCodeLoginCallback"}, "void");
    }

    @Override
    public void openDouyinAuthRequest(@NonNull Activity activity, @NonNull ICallback<DouyinAuthResult> iCallback) {
        if (PatchProxy.proxy(new Object[]{activity, iCallback}, this, changeQuickRedirect, false,
                "81b80f19e10dba9398300cd8b8d4c891") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
        // The Douyin authorization request is handled by DouYinOpenAuthManager directly, without
        // the account service. The callback is marked non-null, so the result has somewhere to go.
        DouYinOpenAuthManager.openDouYinAuthRequest(activity, iCallback);
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "openDouyinAuthRequest",
                new String[]{"android.app.Activity", "com.bytedance.ttgame.framework.module.callback.ICallback"},
                "void");
    }

    @Override
    public void setDeepLinkUrlCallback(DeepLinkUrlCallback deepLinkUrlCallback) {
        if (PatchProxy.proxy(new Object[]{deepLinkUrlCallback}, this, changeQuickRedirect, false,
                "3c2d4122678fcf6502f73053715b88b6") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
        // Only one callback is held; a new one replaces the old, and passing null stops deep links
        // from being forwarded.
        this.mDeepLinkUrlCallback = deepLinkUrlCallback;
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "setDeepLinkUrlCallback",
                new String[]{"com.bytedance.ttgame.rocketapi.callback.DeepLinkUrlCallback"}, "void");
    }

    @Override
    public void handleIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false,
                "47218aad48ef60c40441c3108844feec") != null) {
            return;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"},
                "void");
        // The intent must not be null; getAction is called on it before any check.
        String action = intent.getAction();
        Uri data = intent.getData();
        // This runs for every intent, whatever its action, and logs "appLinkData=null" when there
        // is no URI.
        Timber.tag("handleIntent").v("appLinkData=" + data);
        // Only a VIEW intent that carries a URI reaches the callback; any other action, or a VIEW
        // with no data, is logged and dropped. Nothing is queued, so a link that arrives before a
        // callback is registered is lost.
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            // The field is read once into a local, so the null check and the call use the same
            // callback even if setDeepLinkUrlCallback replaces it in between.
            DeepLinkUrlCallback deepLinkUrlCallback = this.mDeepLinkUrlCallback;
            if (deepLinkUrlCallback != null) {
                deepLinkUrlCallback.onResult(data.toString());
            }
        }
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "handleIntent", new String[]{"android.content.Intent"},
                "void");
    }

    @Override
    public Authorization.Request getAllDouyinAuthScope() {
        PatchProxyResult fix = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "17950d386ea9b3d5b23354b0c9f99234");
        if (fix != null) {
            // The patch result is cast to Authorization.Request; a patch for this method must
            // return that type or null.
            return (Authorization.Request) fix.result;
        }
        this.moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getAllDouyinAuthScope", new String[0],
                "com.bytedance.sdk.open.aweme.authorize.model.Authorization$Request");
        // The scope request is built by the static manager; this method only adds the patch check
        // and monitoring around it.
        Authorization.Request allDouyinAuthScope = DouYinOpenAuthManager.getAllDouyinAuthScope();
        this.moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.IRocketCnApi",
                "com.bytedance.ttgame.channel.BaseCnChannel", "getAllDouyinAuthScope", new String[0],
                "com.bytedance.sdk.open.aweme.authorize.model.Authorization$Request");
        return allDouyinAuthScope;
    }
}
