/*
 * Wraps one PushService and forwards each IPushService call to it unchanged. These calls cover
 * local notifications at a fixed moment or repeating, their removal, and push callback
 * registration. Each forwarding method first hands its arguments to PatchProxy with its own fixed
 * identifier and returns at once on a non-null result. Otherwise it reports entry to the
 * delegate's moduleApiMonitor, calls the delegate and reports exit. Enter and exit of one call
 * carry identical label, class names, method name, parameter type list and return type.
 */
package com.bytedance.ttgame.module.push;

import com.bytedance.ttgame.module.push.api.ILocalPushCallback;
import com.bytedance.ttgame.module.push.api.IPushCallback;
import com.bytedance.ttgame.module.push.api.IPushService;
import com.bytedance.ttgame.module.push.api.PushInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Calendar;

/**
 * Implements IPushService itself, so it can stand wherever the interface is expected while adding
 * the monitoring step around each call.
 */
public class Proxy__PushService implements IPushService {
    /**
     * Static, so shared by all instances; passed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created together with the wrapper; every forwarded call and every monitor report uses this
     * same instance.
     */
    private PushService proxy =
            new PushService();

    /**
     * Exposes the delegate; calls made through it skip both PatchProxy and the monitor.
     */
    public IPushService getProxy() {
        return proxy;
    }

    @Override
    public void addLocalNotification(String title, String desc, long time, String extra,
            PushInfo pushInfo, ILocalPushCallback callback) {
        // The Object array lists the arguments in parameter order; the primitive time is boxed to
        // Long to fit.
        if (PatchProxy.proxy(new Object[]{title, desc, time, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "3f3dbb67744e312472821bc334a04b19") != null) {
            return;
        }
        // This type list is what tells this overload apart from the Calendar one below, since both
        // report the name "addLocalNotification".
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        // If the delegate throws, the exception propagates and onProxyApiExit is not called,
        // leaving an entry report without its exit.
        proxy.addLocalNotification(title, desc, time, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Same forwarding as the long-based overload, with the moment given as a Calendar; the monitor
     * sees "java.util.Calendar" instead of "long" in the third slot.
     */
    @Override
    public void addLocalNotification(String title, String desc, Calendar calendar, String extra,
            PushInfo pushInfo, ILocalPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, desc, calendar, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "17bdb278f920522326a239d4a5557e04") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addLocalNotification(title, desc, calendar, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * The callback is passed through unchanged; whether it is stored or invoked is decided by
     * PushService.
     */
    @Override
    public void addPushCallback(IPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false,
                "b72aafa23de813d86d941cc29b92ea9d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addPushCallback",
                new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
        proxy.addPushCallback(callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addPushCallback",
                new String[]{"com.bytedance.ttgame.module.push.api.IPushCallback"}, "void");
    }

    /**
     * Takes a Calendar start like the Calendar addLocalNotification overload, but reports and
     * forwards under addRepeatDayLocalNotification.
     */
    @Override
    public void addRepeatDayLocalNotification(String title, String desc, Calendar calendar,
            String extra, PushInfo pushInfo, ILocalPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, desc, calendar, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "ae0330a49ebe5cab7c77c70908c8f576") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatDayLocalNotification(title, desc, calendar, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatDayLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Mirrors the long-based addLocalNotification, forwarding to addRepeatLocalNotification; time
     * is again boxed for PatchProxy.
     */
    @Override
    public void addRepeatLocalNotification(String title, String desc, long time, String extra,
            PushInfo pushInfo, ILocalPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, desc, time, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "f23b5ff0aad12fc9a86e2b84dce5b77d") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatLocalNotification(title, desc, time, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "long", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * The int day leads the PatchProxy array, the type list and the delegate call, in declared
     * parameter order; it is boxed to Integer only for PatchProxy.
     */
    @Override
    public void addRepeatMonthLocalNotification(int day, String title, String desc,
            Calendar calendar, String extra, PushInfo pushInfo, ILocalPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{day, title, desc, calendar, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "51184fc54feef359b4d9ea574edaacfb") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification",
                new String[]{"int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatMonthLocalNotification(day, title, desc, calendar, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatMonthLocalNotification",
                new String[]{"int", "java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    /**
     * Same argument layout and reporting as addRepeatDayLocalNotification, forwarded to
     * addRepeatWeekLocalNotification.
     */
    @Override
    public void addRepeatWeekLocalNotification(String title, String desc, Calendar calendar,
            String extra, PushInfo pushInfo, ILocalPushCallback callback) {
        if (PatchProxy.proxy(new Object[]{title, desc, calendar, extra, pushInfo, callback}, this, changeQuickRedirect, false,
                "8868e1f6b6980a0baf38f28d2ae580e4") != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
        proxy.addRepeatWeekLocalNotification(title, desc, calendar, extra, pushInfo, callback);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "addRepeatWeekLocalNotification",
                new String[]{"java.lang.String", "java.lang.String", "java.util.Calendar", "java.lang.String",
                "com.bytedance.ttgame.module.push.api.PushInfo",
                "com.bytedance.ttgame.module.push.api.ILocalPushCallback"}, "void");
    }

    @Override
    public void removeAllLocalNotification() {
        // No parameters: PatchProxy gets an empty array and the monitor an empty type list, still
        // with "void" as return type.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "7fc1db6dd8bb680495bef68197a318da")
                != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[0], "void");
        proxy.removeAllLocalNotification();
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "removeAllLocalNotification", new String[0], "void");
    }

    @Override
    public void removeLocalNotification(String id) {
        // The id is passed on unchanged; this wrapper does no null or format check before
        // forwarding.
        if (PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, "bcc107d180a2966296cf9b28ddb4a269")
                != null) {
            return;
        }
        proxy.moduleApiMonitor.onProxyApiEnter("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification",
                new String[]{"java.lang.String"}, "void");
        proxy.removeLocalNotification(id);
        proxy.moduleApiMonitor.onProxyApiExit("push:impl:DEFAULT", "com.bytedance.ttgame.module.push.api.IPushService",
                "com.bytedance.ttgame.module.push.PushService", "removeLocalNotification",
                new String[]{"java.lang.String"}, "void");
    }
}
