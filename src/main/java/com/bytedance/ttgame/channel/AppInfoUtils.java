/*
 * Looks up packages through PackageManager: whether one is installed, its version code, and this
 * app's own package name and version code.
 */
package com.bytedance.ttgame.channel;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class AppInfoUtils {
    public static boolean isInstalled(Context context, String packageName) {
        return getPackageInfo(context, packageName) != null;
    }

    /**
     * -1 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName);
        // getLongVersionCode holds versionCodeMajor in its high 32 bits; the int cast keeps only
        // the low 32 bits, the plain versionCode.
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra data. A package that is absent, or hidden by Android 11
            // package visibility, throws NameNotFoundException and becomes null.
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
