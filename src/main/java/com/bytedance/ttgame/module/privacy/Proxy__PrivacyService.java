/*
 * Wraps one PrivacyService and forwards each IPrivacyService call to it. Each call's entry and
 * exit are reported to that service's moduleApiMonitor. Each method first offers the call to
 * PatchProxy and, on a non-null result, returns it, skipping both reports and the delegate.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.module.privacy.api.IPrivacyService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__PrivacyService implements IPrivacyService {
    /**
     * Passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The single delegate; every report goes through its moduleApiMonitor field.
     */
    private PrivacyService proxy =
            new PrivacyService();

    /**
     * Returns the delegate itself, so calls made through it bypass both PatchProxy and the
     * monitor.
     */
    public IPrivacyService getProxy() {
        return proxy;
    }

    @Override
    public boolean isAgreedPrivacyProtection(Context context) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "0d83a0dcd1db5d23c57595203c493cbb");
        if (result != null) {
            // For boolean methods the PatchProxy result is cast to Boolean and unboxed.
            return (Boolean) result.result;
        }
        // Module label, interface and class names, method name, parameter type names and return
        // type are plain strings that must be kept in step with the real signature if it changes.
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection",
                new String[]{"android.content.Context"}, "boolean");
        // The result is held in a local so onProxyApiExit runs before it is returned; an exception
        // from the delegate propagates and skips the exit report.
        boolean agreed = proxy.isAgreedPrivacyProtection(context);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "isAgreedPrivacyProtection",
                new String[]{"android.content.Context"}, "boolean");
        return agreed;
    }

    @Override
    public boolean isPrivacyProtectionProcess(Context context) {
        PatchProxyResult result =
                PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "a8121630a95b09fc481983dc63362dc3");
        if (result != null) {
            return (Boolean) result.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess",
                new String[]{"android.content.Context"}, "boolean");
        // Same enter, delegate, exit order as above, with the result held until the exit report is
        // made.
        boolean protectionProcess = proxy.isPrivacyProtectionProcess(context);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "isPrivacyProtectionProcess",
                new String[]{"android.content.Context"}, "boolean");
        return protectionProcess;
    }

    @Override
    public void privacyProtection(Activity activity, String privacyUrl, ICallback
            callback) {
        if (PatchProxy.proxy(new Object[]{activity, privacyUrl, callback}, this, changeQuickRedirect, false,
                "9d5ec891d9ec73be6486d47b51afc5d3") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
        // The exit report marks the return of this call, which is not necessarily when callback is
        // invoked.
        proxy.privacyProtection(activity, privacyUrl, callback);
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.module.privacy.api.IPrivacyService",
                "com.bytedance.ttgame.module.privacy.PrivacyService", "privacyProtection",
                new String[]{"android.app.Activity", "java.lang.String",
                "com.bytedance.ttgame.framework.module.callback.ICallback"}, "void");
    }
}
