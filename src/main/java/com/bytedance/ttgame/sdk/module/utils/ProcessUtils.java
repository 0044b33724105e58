package com.bytedance.ttgame.sdk.module.utils;

import android.content.Context;
import gsdk.impl.main.DEFAULT.ProcessUtil;

public class ProcessUtils {
    /** Suffix of the process the crash collector runs in. */
    private static final String THANOS_HUNTER_SUFFIX = ":thanos_hunter";

    public static String getProcessName(Context context) {
        return ProcessUtil.getProcessName(context);
    }

    public static boolean isInMainProcess(Context context) {
        return context.getPackageName().equals(ProcessUtil.getProcessName(context));
    }

    public static boolean isInThanosHunterProcess(Context context) {
        String name = ProcessUtil.getProcessName(context);
        return name != null && name.endsWith(THANOS_HUNTER_SUFFIX);
    }
}
