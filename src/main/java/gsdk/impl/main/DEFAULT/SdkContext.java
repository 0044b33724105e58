/*
 * Keeps the application context and a main-thread Handler as static state, both set by init. init
 * then passes a fixed set of app paths and device values to IlIlllIiI.a under integer ids, and
 * checks for the profiler package. runOnMain, runOnMainDelayed and getFilesDirPath use that state
 * without null checks, so init must run first.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.gameprotect.IlIlllIiI;
import com.ss.cgpa.NativeDataHelp;

import java.io.File;

public class SdkContext
{
    private static Context appContext;
    private static Handler mainHandler;

    public static Context getAppContext()
    {
        return appContext;
    }

    private static void reportInfo(int reportId, String reportData)
    {
        IlIlllIiI.a(reportId, reportData);
    }

    public static void init(Context context)
    {
        // Stores the application-level context rather than the passed one, so an Activity passed
        // in is not kept.
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // Must follow the assignments above, because reportEnvironment reads appContext.
        reportEnvironment();
        startProfiler();
    }

    @Deprecated
    public static void runOnMain(Runnable runnable)
    {
        // On the main thread the runnable runs before this returns; from any other thread it is
        // posted and runs later.
        if (isMainThread())
        {
            runnable.run();
        }
        else
        {
            mainHandler.post(runnable);
        }
    }

    @Deprecated
    public static void runOnMainDelayed(Runnable runnable, long delayInMs)
    {
        // Always posts, even when called from the main thread.
        mainHandler.postDelayed(runnable, delayInMs);
    }

    public static String getFilesDirPath()
    {
        // Tries three places in turn: the files dir, then app_gpfiles from getDir, then a path
        // built from the package name.
        if (appContext.getFilesDir() != null)
        {
            return appContext.getFilesDir().getAbsolutePath();
        }

        File extractedLibDir = appContext.getDir("gpfiles", Context.MODE_PRIVATE);
        if (extractedLibDir != null)
        {
            return extractedLibDir.getAbsolutePath();
        }

        try
        {
            String fallbackDir = "/data/data/" + appContext.getApplicationInfo().packageName + "/gpfiles";
            // The mkdirs result is not checked, and the path is returned either way.
            new File(fallbackDir).mkdirs();
            return fallbackDir;
        }
        catch (Exception e)
        {
            throw new RuntimeException("getFilesDir create gpfiles failed", e);
        }
    }

    // Hands app paths and environment values to the native side under numeric keys
    public static void reportEnvironment()
    {
        ApplicationInfo appInfo = appContext.getApplicationInfo();

        // Each value goes under its own id. Id 12 is sent only when an external files dir exists.
        reportInfo(2, getFilesDirPath());
        reportInfo(3, appInfo.nativeLibraryDir);
        reportInfo(4, appInfo.sourceDir);
        reportInfo(5, appInfo.packageName);
        reportInfo(9, appInfo.dataDir);
        reportInfo(10, String.valueOf(android.os.Build.VERSION.SDK_INT));
        reportInfo(11, AbiUtils2.getSupportedAbis());
        reportInfo(6, DeviceInfoUtils.getInfoText(appContext));
        reportInfo(7, DeviceInfoUtils.getExtraInfoText(appContext));
        reportInfo(8, String.valueOf(DeviceInfoUtils.getInfoNumber(appContext)));

        // True on any device with SDK 19 or above; below that, the result depends on VersionUtils.
        if (Build.VERSION.SDK_INT >= 19 || VersionUtils.isSupported())
        {
            File extDir = appContext.getExternalFilesDir(null);
            if (extDir != null)
            {
                reportInfo(12, extDir.getPath());
            }
        }
    }

    // Starts profiling only when the profiler package is installed; otherwise stops reporting
    private static void startProfiler()
    {
        try
        {
            // getPackageInfo throws NameNotFoundException when the package is missing, and the
            // catch then calls stopReport. Profiling runs on a new thread, so init does not wait
            // for it.
            appContext.getPackageManager().getPackageInfo("com.bytedance.gameprotect.profiler", 0);
            new Thread(new Runnable()
            {
                @Override
                public void run()
                {
                    ProfilerManager.getInstance().startProfiling(appContext.getPackageName());
                }
            }).start();
        }
        catch (Exception ignored)
        {
            new NativeDataHelp().stopReport();
        }
    }

    private static boolean isMainThread()
    {
        // The current thread is the main thread exactly when it is the main Looper's thread.
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }
}
