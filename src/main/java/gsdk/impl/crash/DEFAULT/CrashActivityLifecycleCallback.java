package gsdk.impl.crash.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.crash.Npth;

import java.util.Collections;

/**
 * Tags crash reports with the activity the player was on last.
 */
public class CrashActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {
    static final String TAG_LAST_ACTIVITY = "last_activity";

    @Override
    public void onActivityResumed(Activity activity) {
        Npth.addTags(Collections.singletonMap(TAG_LAST_ACTIVITY, activity.getClass().getName()));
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

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
