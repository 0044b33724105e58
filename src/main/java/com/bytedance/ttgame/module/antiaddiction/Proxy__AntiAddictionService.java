/*
 * Wraps one AntiAddictionService instance behind the IAntiAddictionService interface and sends all
 * eight interface calls through the same three steps. Each method packs its arguments into an
 * array and passes them, with the static redirect and a hash string fixed for that method, to
 * PatchProxy.proxy. A non-null result ends the call there and returns the patched value where the
 * method has one. Otherwise the method reports entry to the wrapped service's moduleApiMonitor,
 * forwards the call unchanged, then reports exit with the same descriptive strings.
 */
package com.bytedance.ttgame.module.antiaddiction;

import android.app.Activity;

import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * All interface methods are overridden here and each one follows the patch check, enter, forward,
 * exit sequence, so a new interface method needs the same four steps to be patchable and monitored
 * alike.
 */
public class Proxy__AntiAddictionService implements IAntiAddictionService {
    /**
     * Static, so one redirect value is shared by every instance of this class; each method reads
     * it once into a local before consulting PatchProxy.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created when the instance is built and never reassigned, so every forwarded call on one
     * instance reaches the same service object and its moduleApiMonitor.
     */
    private AntiAddictionService proxy = new AntiAddictionService();

    /**
     * Returns the wrapped service itself, so calls made on the returned object skip both the patch
     * check and the monitor notifications done here.
     */
    public IAntiAddictionService getProxy() {
        return proxy;
    }

    /**
     * Both arguments go unchanged into the patch array and on to the wrapped service, in the order
     * activity then listener.
     */
    @Override
    public void getLatestStatus(Activity activity, IAntiAddictionStatusListener listener) {
        // The array order matches the parameter order, which the hash and any patched body
        // presumably rely on to pick out each argument.
        Object[] args = new Object[] {
            activity, listener
        };
        // Copying the static field into a local means one call works with a single redirect value,
        // even if the field is reassigned while the call runs.
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Each method has its own distinct hash string, so copying a method means giving it a new
        // hash rather than reusing this one.
        String methodHash = "96de52a80a8a76285c748f08c9572f7a";
        // The false argument is passed identically by every method in this class, since all of
        // them are instance methods.
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        // For a void method, any non-null result counts as handled: the wrapped service is not
        // called and no monitor events fire.
        if (patchResult != null) {
            return;
        }
        // The enter and exit events carry identical strings: a module tag, interface name,
        // implementation class name, method name, parameter type names and return type name, so a
        // monitor can pair them by value.
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
        // The exit event below only fires when this call returns normally.
        proxy.getLatestStatus(activity, listener);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getLatestStatus", new String[] {"android.app.Activity", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    /**
     * Returns the listener currently held by the wrapped service, or the patched value when a
     * patch handles the call.
     */
    @Override
    public com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener getStatusChangedListener() {
        Object[] args = new Object[] {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "09aba3d74eea7fb0b50adb1007e35426";
        // Here the result is typed as PatchProxyResult because its result field supplies the
        // return value.
        PatchProxyResult patchResult = PatchProxy.proxy(args, (Object) this, redirect, false, methodHash);
        if (patchResult != null) {
            // The patched value is cast without a check, so a patch must return an
            // IAntiAddictionStatusListener or null; anything else throws ClassCastException.
            return (IAntiAddictionStatusListener) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[] {}, "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener");
        // The result is stored before the exit event is sent, so the monitor sees the call end
        // before the caller gets the listener.
        IAntiAddictionStatusListener result = proxy.getStatusChangedListener();proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "getStatusChangedListener", new String[] {}, "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener");
        return result;
    }

    /**
     * No arguments are passed, so the patch array is empty and the parameter type list in both
     * events is empty too.
     */
    @Override
    public void init() {
        Object[] args = new Object[] {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "1f9949393fa8c10d6d7f846cd688d0b5";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", new String[] {}, "void");
        proxy.init();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "init", new String[] {}, "void");
    }

    /**
     * The returned boolean comes either from the patch or from the wrapped service.
     */
    @Override
    public boolean isActive() {
        Object[] args = new Object[] {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "f6f6a57629dbf72667d16c66c67fb780";
        PatchProxyResult patchResult = PatchProxy.proxy(args, (Object) this, redirect, false, methodHash);
        if (patchResult != null) {
            // The cast unboxes to a primitive, so a patched result must be a non-null Boolean;
            // null throws NullPointerException and any other type throws ClassCastException.
            return (Boolean) patchResult.result;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", new String[] {}, "boolean");
        // Like the listener getter, the value is captured first, the exit event is sent, and only
        // then is the value returned.
        boolean result = proxy.isActive();proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "isActive", new String[] {}, "boolean");
        return result;
    }

    /**
     * Forwards the activity unchanged; what the service does with a null activity depends on the
     * wrapped implementation.
     */
    @Override
    public void setCurActivity(Activity activity) {
        Object[] args = new Object[] {
            activity
        };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "445fa46859776d76d0118a73cd03f80e";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", new String[] {"android.app.Activity"}, "void");
        proxy.setCurActivity(activity);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setCurActivity", new String[] {"android.app.Activity"}, "void");
    }

    /**
     * The parameter is listed in the events as boolean, although the patch array receives a boxed
     * byte.
     */
    @Override
    public void setEnableAlert(boolean enable) {
        // The boolean is packed as a Byte, 1 for true and 0 for false; for example,
        // setEnableAlert(true) puts Byte 1 into the array while the wrapped service still receives
        // true.
        Object[] args = new Object[] {
            new Byte((byte) (enable ? 1 : 0))
        };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "19e0b9ec1792416b0d88b23fe63cf8d8";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", new String[] {"boolean"}, "void");
        proxy.setEnableAlert(enable);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setEnableAlert", new String[] {"boolean"}, "void");
    }

    /**
     * Replaces the listener that getStatusChangedListener later returns, as far as the wrapped
     * service stores it.
     */
    @Override
    public void setStatusChangedListener(IAntiAddictionStatusListener listener) {
        Object[] args = new Object[] {
            listener
        };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "79ec847bacf3ba58d12d3661c93e237a";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[] {"com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
        proxy.setStatusChangedListener(listener);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "setStatusChangedListener", new String[] {"com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionStatusListener"}, "void");
    }

    /**
     * The boxed Long goes into the array and to the service as is, so a null activeTime is
     * forwarded without any check here.
     */
    @Override
    public void start(java.lang.Long activeTime) {
        Object[] args = new Object[] {
            activeTime
        };
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "ea017c766b45819fb95a845b4a45918b";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", new String[] {"java.lang.Long"}, "void");
        // Because the argument stays boxed, any unboxing of activeTime, and any exception from a
        // null value, happens inside the wrapped service.
        proxy.start(activeTime);
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "start", new String[] {"java.lang.Long"}, "void");
    }

    /**
     * Follows the same sequence as init, with an empty argument array and its own hash.
     */
    @Override
    public void stop() {
        Object[] args = new Object[] {};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        String methodHash = "5082b55c14ec4c891003c264ddab6fe1";
        Object patchResult = PatchProxy.proxy(args, (Object)this, redirect, false, methodHash);
        if (patchResult != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", new String[] {}, "void");
        // Forwarded after the enter event, so a monitor sees stop begin before the wrapped service
        // acts.
        proxy.stop();
        proxy.moduleApiMonitor.onProxyApiExit("account:impl:DEFAULT", "com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService", "com.bytedance.ttgame.module.antiaddiction.AntiAddictionService", "stop", new String[] {}, "void");
    }
}
