package com.bytedance.ttgame.main.internal.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import java.lang.ref.WeakReference;

/**
 * Follows the game's activities: forwards their lifecycle to the SDK's callbacks and knows the
 * game's main activity.
 */
public interface ILifecycleService {
    /** With debug set, each lifecycle event of the game's activities is logged. */
    void init(Context context, SdkConfig sdkConfig, boolean debug);

    void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);

    void afterSdkInitialized();

    /** The main activity named in the config, or an empty reference while it does not exist. */
    WeakReference<Activity> getMainActivity();
}
