/*
 * Tracks how many activities sit between onActivityStarted and onActivityStopped; a count above
 * zero means foreground. The count is static and guarded by the class lock. isAppForeground takes
 * that same lock as a static synchronized method, so it sees a consistent value.
 */
package gsdk.impl.push.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities of the app, so push knows whether the player is looking at it.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static int startedCount;

    public static synchronized boolean isAppForeground() {
        return startedCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        synchronized (ActivityLifecycleTracker.class) {
            startedCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        synchronized (ActivityLifecycleTracker.class) {
            // Clamped at zero, so a stop with no counted start cannot drive the count negative and
            // hide a later start. A stopped activity that started before this tracker saw it is
            // one such case.
            startedCount = Math.max(0, startedCount - 1);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
