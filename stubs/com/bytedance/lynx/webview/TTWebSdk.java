// Stand-in for the TTWebView SDK (its own WebView kernel, not served): keeps what the host sets.
// No kernel can be downloaded on this machine, so initTTWebView leaves the system WebView in use.
package com.bytedance.lynx.webview;

import android.content.Context;

import com.bytedance.lynx.webview.internal.AppInfoGetter;

public class TTWebSdk {
    /** The host's thread pools; the kernel runs its tasks through them. */
    public interface a {
        void a(Runnable task, g_2 type);

        void a(Runnable task, long delayMillis);

        void a(Runnable task, f weight);
    }

    public enum g_2 { Normal, IO, Background, Single, HandlerThread }

    public enum f { Download, DexCompile, PreInit }

    private static a appHandler;
    private static String processName;
    private static String hostAbi;
    private static AppInfoGetter appInfoGetter;
    private static Context context;

    public static void setAppHandler(a handler) {
        appHandler = handler;
    }

    public static void setRunningProcessName(String name) {
        processName = name;
    }

    public static void setHostAbi(String abi) {
        hostAbi = abi;
    }

    public static void initTTWebView(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setAppInfoGetter(AppInfoGetter getter) {
        appInfoGetter = getter;
    }

    public static boolean isTTWebView() {
        return false;
    }

    public static boolean isInitialized() {
        return context != null;
    }

    public static AppInfoGetter getAppInfoGetter() {
        return appInfoGetter;
    }
}
