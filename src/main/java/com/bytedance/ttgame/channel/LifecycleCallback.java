/*
 * Only onActivityResumed acts; the other callbacks are left empty. It must be registered through
 * Application.registerActivityLifecycleCallbacks to see any activity. sdkConfig.mainActivityName
 * has to hold the activity's canonical class name, such as "a.b.MainActivity", for the match to
 * succeed.
 */
package com.bytedance.ttgame.channel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.rocketapi.antiaddiction.IAntiAddictionService;
import timber.log.Timber;

/**
 * Tells the anti-addiction service which of the game's activities is in front, so its notices
 * show over the game, and notes when the game's main activity comes to the front.
 */
public class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
    private final SdkConfig sdkConfig;

    public LifecycleCallback(SdkConfig sdkConfig) {
        this.sdkConfig = sdkConfig;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The service is looked up on every resume and may be absent, hence the null check.
        IAntiAddictionService service = ModuleManager.INSTANCE.getService(IAntiAddictionService.class);
        if (service != null) {
            service.setCurActivity(activity);
        }
        // The canonical name is null for anonymous and local classes, so those never match.
        if (activity.getClass().getCanonicalName() != null && activity.getClass().getCanonicalName().equals(sdkConfig.mainActivityName)) {
            Timber.tag("gsdk_lifecycle").d("main activity in front");
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
