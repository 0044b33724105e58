/*
 * Forwards ILogService.log to a private LogService instance. A Robust hot patch gets the first
 * chance to handle each call through PatchProxy. Otherwise the real call is wrapped in enter and
 * exit notifications to that instance's moduleApiMonitor, with the same module, interface,
 * implementation and signature strings passed both times. getProxy hands out the wrapped instance
 * directly, so calls made on it skip both the patch check and the monitor.
 */
package com.bytedance.ttgame.module.log.impl;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class Proxy__LogService implements ILogService {
    /**
     * Static redirect field that PatchProxy.proxy receives for every call made on this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LogService proxy = new LogService();


    public ILogService getProxy() {
        return proxy;
    }

    @Override
    public int log(ILogService.LogLevel logLevel, String tag) {
        // The argument array is in declaration order, so a patch receives the level first and the
        // tag second.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{logLevel, tag}, this, changeQuickRedirect,
                false, "e67dd0eeb56380e6da7d1037a5aa91e4");
        if (proxyResult != null) {
            // a hot patch handled the call
            return (int) proxyResult.result;
        }

        // onProxyApiEnter
        proxy.moduleApiMonitor.onProxyApiEnter("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.module.log.api.ILogService",
                "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main" +
                ".module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");

        // The exit notification runs only if this call returns normally.
        int result = proxy.log(logLevel, tag);

        // onProxyApiExit
        proxy.moduleApiMonitor.onProxyApiExit("main:impl:DEFAULT",
                "com.bytedance.ttgame.main.module.log.api.ILogService",
                "com.bytedance.ttgame.module.log.impl.LogService", "log", new String[]{"com.bytedance.ttgame.main" +
                ".module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");

        return result;
    }
}
