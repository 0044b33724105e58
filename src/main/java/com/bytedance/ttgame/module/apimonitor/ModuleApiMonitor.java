/*
 * Writes one verbose Timber line under the tag gsdk_api_monitor for each entry to and exit from a
 * module API, direct or through a proxy. A caller such as LogService calls an enter method before
 * the work and the matching exit method after it, with the same arguments.
 */
package com.bytedance.ttgame.module.apimonitor;

import java.util.Arrays;
import timber.log.Timber;

/**
 * Records each call of a module API on the way in and out: module, interface, implementation,
 * method, parameter types and return type.
 */
public class ModuleApiMonitor {
    private static final String TAG = "gsdk_api_monitor";

    /**
     * The api argument does not appear in the line. params prints as a bracketed list, e.g.
     * [java.lang.String], or as null.
     */
    public void onApiEnter(String module, String api, String impl, String method, String[] params, String ret) {
        Timber.tag(TAG).v("enter %s %s.%s%s -> %s", module, impl, method, Arrays.toString(params), ret);
    }

    public void onApiExit(String module, String api, String impl, String method, String[] params, String ret) {
        Timber.tag(TAG).v("exit %s %s.%s%s -> %s", module, impl, method, Arrays.toString(params), ret);
    }

    public void onProxyApiEnter(String module, String api, String impl, String method, String[] params, String ret) {
        Timber.tag(TAG).v("proxy enter %s %s.%s%s -> %s", module, impl, method, Arrays.toString(params), ret);
    }

    public void onProxyApiExit(String module, String api, String impl, String method, String[] params, String ret) {
        Timber.tag(TAG).v("proxy exit %s %s.%s%s -> %s", module, impl, method, Arrays.toString(params), ret);
    }
}
