// Stand-in for the Npth crash SDK: keeps tags, user data and registered SDKs, installs the Java
// uncaught-exception handler and hands each report to the uploader (gsdk.library.wrapper_apm.wr),
// which stores it and posts it to the collector URL set in the ConfigManager.
package com.bytedance.crash;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.runtime.ConfigManager;

import gsdk.library.wrapper_apm.sh;
import gsdk.library.wrapper_apm.sq;
import gsdk.library.wrapper_apm.tv;
import gsdk.library.wrapper_apm.vr;
import gsdk.library.wrapper_apm.wb;
import gsdk.library.wrapper_apm.wr;
import gsdk.library.wrapper_apm.yb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Npth {
    private static final ConfigManager CONFIG_MANAGER = new ConfigManager();
    private static final Map<String, String> TAGS = new ConcurrentHashMap<>();
    private static final Map<CrashType, CopyOnWriteArrayList<AttachUserData>> USER_DATA = new ConcurrentHashMap<>();
    private static final Map<Integer, String> SDKS = new ConcurrentHashMap<>();
    private static volatile ICrashFilter crashFilter;
    private static volatile sh scriptStackCallback;
    private static volatile ICommonParams commonParams;
    private static volatile Context context;
    private static boolean handlerInstalled;

    private Npth() {
    }

    public static void setCrashFilter(ICrashFilter filter) {
        crashFilter = filter;
    }

    public static ConfigManager getConfigManager() {
        return CONFIG_MANAGER;
    }

    public static void addTags(Map<String, String> tags) {
        TAGS.putAll(tags);
    }

    public static void addAttachUserData(AttachUserData userData, CrashType type) {
        USER_DATA.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(userData);
    }

    public static void setScriptStackCallback(sh callback) {
        scriptStackCallback = callback;
    }

    public static void registerSdk(int sdkId, String version) {
        SDKS.put(sdkId, version);
    }

    /** Sends a game (script) exception report in the background. */
    public static void reportGameException(String name, String reason, String stack) {
        vr.b().a(() -> wr.a().a(wb.a().a(CrashType.GAME, tv.a(sq.k(), name, reason, stack)).h()));
    }

    /**
     * Java crashes are caught unless nativeOnly; reports left over from an earlier run are sent
     * again. The ANR switch has nothing to watch here.
     */
    public static synchronized void init(Context ctx, ICommonParams params, boolean javaCrash, boolean nativeOnly,
                                         boolean anr) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        commonParams = params;
        if (javaCrash && !nativeOnly && !handlerInstalled) {
            handlerInstalled = true;
            Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                try {
                    ICrashFilter filter = crashFilter;
                    if (filter == null || filter.onJavaCrashFilter(throwable, thread)) {
                        wr.a().a(wb.a().a(CrashType.JAVA, tv.a(sq.k(), throwable.getClass().getName(),
                                throwable.getMessage(), Log.getStackTraceString(throwable))).h());
                    }
                } catch (Throwable t) {
                    yb.a(t);
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
        }
        vr.b().a(() -> wr.a().b());
    }

    public static Context getContext() {
        return context;
    }

    public static ICommonParams getCommonParams() {
        return commonParams;
    }

    public static Map<String, String> getTags() {
        return TAGS;
    }

    public static Map<Integer, String> getSdks() {
        return SDKS;
    }

    public static sh getScriptStackCallback() {
        return scriptStackCallback;
    }

    /** User data registered for the given type and for ALL. */
    public static Iterable<AttachUserData> getUserData(CrashType type) {
        CopyOnWriteArrayList<AttachUserData> result = new CopyOnWriteArrayList<>(
                USER_DATA.getOrDefault(CrashType.ALL, new CopyOnWriteArrayList<>()));
        if (type != CrashType.ALL) {
            result.addAll(USER_DATA.getOrDefault(type, new CopyOnWriteArrayList<>()));
        }
        return result;
    }
}
