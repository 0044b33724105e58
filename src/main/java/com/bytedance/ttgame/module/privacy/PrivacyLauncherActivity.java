/*
 * Decides at start-up whether the game may go on, based on a stored privacy-agreement flag. When
 * the flag is set, it does three things. It starts the activity named in splashActivityName,
 * writes the flag into the multi-process "tt_game" preferences, then finishes and kills its own
 * process after killDelay. Otherwise it runs RocketCn's privacy flow. Acceptance kills the process
 * named after the package and any push processes, then starts the splash 50 ms later; refusal
 * finishes and kills this process at once. Each method of the activity first offers its call to
 * PatchProxy and returns early when that yields a non-null result.
 */
package com.bytedance.ttgame.module.privacy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class PrivacyLauncherActivity extends Activity {
    /**
     * Passed to every PatchProxy.proxy call of the activity's own methods; a non-null result from
     * that call replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Milliseconds between finishing and killing this process on the paths that post a delayed
     * kill.
     */
    private static long killDelay = 200L;
    /**
     * Class started by launchSplashActivity; setClassName pairs it with the given context's own
     * package, so it must be an activity declared by this app.
     */
    private String splashActivityName = "com.feiyu.sxd.GSplashActivity";
    /**
     * Bound to the main looper, so every delayed Runnable here runs on the UI thread, even when
     * posted from the privacy callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // A non-null result skips the whole body, including super.onCreate.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "d99f375d834d9859a0de527881476b58") != null) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Window features have to be requested before any content is added, so this follows
        // super.onCreate directly.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (SpUtil.getSharedPreferences("is_agree_privacy_protection", this, false)) {
            Log.d("privacy_service", "privacy policy agree");
            launchSplashActivity(this);
            // launchSplashActivity has already finished the activity and scheduled a delayed kill
            // through saveAgreementAndExit; this finish and the Runnable below repeat both steps.
            finish();

            mainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "b06cd80c2eb0e388987637125ed04cf4") != null) {
                        return;
                    }
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }, killDelay);

        } else {
            // Not yet agreed: the privacy flow takes over and reports back only through this
            // callback.
            RocketCn.getInstance().privacyProtection(PrivacyLauncherActivity.this, new ICallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(@Nullable Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false,
                            "22c346ea9b5df8656c5a885cb30b7649") != null) {
                        return;
                    }
                    // The success payload is cast to Boolean and read as whether the user
                    // accepted.
                    handleAgreement((Boolean) data);
                }

                @Override
                public void onFailed(@Nullable Object error) {
                    if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false,
                            "b25d5960e002ff9c3ce5761ed1a8398f") != null) {
                        return;
                    }
                    // handleFailure has an empty body, so a failure leaves this activity open with
                    // no further step.
                    handleFailure((Boolean) error);
                }

                public void handleAgreement(@Nullable Boolean isAgree) {
                    if (PatchProxy.proxy(new Object[]{isAgree}, this, changeQuickRedirect, false,
                            "709c7824bd9d50fad88c632041e14dfc") != null) {
                        return;
                    }
                    // Acceptance ends the main process before the splash is started again.
                    if (isAgree) {

                        //更新协议同意后需要将需要将主进程杀死， 并且重新启动启动页
                        relaunchAfterKill(PrivacyLauncherActivity.this);
                    } else {
                        // Refusal: finish, then end this process with no delay.
                        finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }

                public void handleFailure(@Nullable Boolean error) {}
            });
        }
    }

    /**
     * Reads the flag through SpUtil and stores it under the same key in the "tt_game" preferences,
     * then finishes and kills this process after killDelay.
     */
    private void saveAgreementAndExit() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "d92aa0db0455a20d03d694bac95c7863") != null) {
            return;
        }
        boolean result = SpUtil.getSharedPreferences("is_agree_privacy_protection", this, false);
        // MODE_MULTI_PROCESS makes other processes reload "tt_game" from disk rather than rely on
        // a cached copy.
        android.content.SharedPreferences sharedPreferences = getSharedPreferences("tt_game", android.content.Context.MODE_MULTI_PROCESS);

        android.content.SharedPreferences.Editor editor = sharedPreferences.edit();
        // commit writes synchronously and returns whether it succeeded, so the value is stored
        // before the delayed kill; the result is only logged.
        boolean commitResult = editor.putBoolean("is_agree_privacy_protection", result).commit();
        Log.d("privacy_service", "privacy policy result: " + result + "," + "commit result:" + commitResult);
        finish();

        mainHandler.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                        "b0741da47263f2a479f81c6f7420d22d") != null) {
                    return;
                }

                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }, killDelay);
    }

    /**
     * When a process named exactly after the package exists, it and the push processes are killed
     * and the splash starts 50 ms later; otherwise the splash starts at once.
     */
    private void relaunchAfterKill(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "d7f9d2d5b713d8cec574e0928049c3b3") != null) {
            return;
        }
        int pid = getMainProcessPid(context);
        if (pid != -1) {
            Log.d("privacy_service", "main process exists,pid: " + pid);
            // This activity keeps running after this kill, so it lives in a process other than the
            // one found here.
            android.os.Process.killProcess(pid);

            killPushProcesses(context);

            // The 50 ms pause gives the kills a moment to take effect before the splash is
            // started.
            mainHandler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                            "79703c3a947378f2605d461584311fbd") != null) {
                        return;
                    }

                    launchSplashActivity(context);
                }
            }, 50);
        } else {
            launchSplashActivity(context);
        }
    }

    /**
     * Always ends in saveAgreementAndExit, so every caller finishes this activity and has this
     * process killed killDelay ms later.
     */
    private void launchSplashActivity(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "37643acfee9351dba9fe3b16c5e8c305") != null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, splashActivityName);
        startActivity(intent);

        saveAgreementAndExit();
    }

    /**
     * Returns the pid of the running process whose name equals the package name, or -1 when the
     * list is null or nothing matches.
     */
    private int getMainProcessPid(Context context) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "47e6e244ded2b641143825caa2ead84e");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return -1;
        }

        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.processName.equals(context.getPackageName())) {
                return processInfo.pid;
            }
        }
        return -1;
    }

    /**
     * Kills each running process whose name is the package name plus ":push", or contains the
     * package name plus ":pushservice"; a null process list kills nothing.
     */
    private void killPushProcesses(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false,
                "2690c83f21b790d74c0e1ef69dcc7646") != null) {
            return;
        }
        ActivityManager manager = (ActivityManager) context.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }


        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            // For a package "com.example.game", "com.example.game:push" needs an exact match,
            // while "com.example.game:pushservice" or any longer name containing it matches
            // through contains.
            if (processInfo.processName.equals(context.getPackageName() + ":push") ||
                    processInfo.processName.contains(context.getPackageName() + ":pushservice")) {
                Log.d("privacy_service", "push process name: " + processInfo.processName);
                android.os.Process.killProcess(processInfo.pid);
            }
        }
    }
}
