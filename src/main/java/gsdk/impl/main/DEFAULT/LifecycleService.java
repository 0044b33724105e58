/*
 * Tracks the game's main activity and, in debug builds, logs each activity's lifecycle events.
 * init must run first: it resolves the Application and registers the tracking callbacks, and
 * registerActivityLifecycleCallbacks relies on that Application. The main activity is held weakly
 * and swapped as a whole reference, so readers of getMainActivity never keep a destroyed activity
 * alive.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.main.internal.lifecycle.ILifecycleService;
import java.lang.ref.WeakReference;
import timber.log.Timber;

public class LifecycleService implements ILifecycleService {
    private Application application;
    /**
     * Volatile and replaced rather than changed, so any thread sees the latest reference. It
     * starts empty, so get() returns null until the main activity is created.
     */
    private volatile WeakReference<Activity> mainActivity = new WeakReference<>(null);

    @Override
    public void init(Context context, final SdkConfig sdkConfig, final boolean debug) {
        // During attachBaseContext the Application has no application context yet, so it is taken as is.
        application = context instanceof Application ? (Application) context : (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The name is checked for null because local and anonymous classes have no
                // canonical name. A match must be exact, for example com.example.game.MainActivity
                // against sdkConfig.mainActivityName.
                if (activity.getClass().getCanonicalName() != null && activity.getClass().getCanonicalName().equals(sdkConfig.mainActivityName)) {
                    mainActivity = new WeakReference<>(activity);
                }
                log(activity, "created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                log(activity, "started");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                log(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                log(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                log(activity, "stopped");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Checking identity means that destroying an older instance does not clear a newer
                // main activity that was already created.
                if (mainActivity.get() == activity) {
                    mainActivity = new WeakReference<>(null);
                }
                log(activity, "destroyed");
            }

            private void log(Activity activity, String event) {
                // debug is captured from init, so logging cannot be switched on later.
                if (debug) {
                    Timber.tag("gsdk_lifecycle").d("%s %s", activity.getClass().getSimpleName(), event);
                }
            }
        });
    }

    @Override
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        // application is set only in init, so calling this before init throws.
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void afterSdkInitialized() {
        Timber.tag("gsdk_lifecycle").d("sdk initialized, main activity %s", mainActivity.get());
    }

    @Override
    public WeakReference<Activity> getMainActivity() {
        // Returns the holder itself; after a later swap, a caller's earlier reference still points
        // to the old activity or to null.
        return mainActivity;
    }
}
