package gsdk.impl.main.DEFAULT;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.bytedance.frankie.Frankie;

/**
 * A crash while a patch is loaded is recorded; the next start drops the patch.
 */
public class RescueManager {
    private static volatile RescueManager sInstance;
    private final Application mContext;
    private boolean mWatching;

    private RescueManager(Context context) {
        // During attachBaseContext the Application has no application context yet.
        mContext = (Application) (context instanceof Application ? context : context.getApplicationContext());
    }

    public static RescueManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RescueManager.class) {
                if (sInstance == null) {
                    sInstance = new RescueManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Clears the patch when the last run crashed with it loaded.
     */
    public void rescue() {
        if (SpHelper.get().getBoolean(SpHelper.KEY_CRASHED, false)) {
            Log.w("Frankie", "last run crashed with a patch, clearing it");
            Frankie.getInstance().clearPatchForCrash(mContext, Frankie.getInstance().getFrankieConfig().getPatchDirName());
        }
    }

    /**
     * Watches this run for a crash.
     */
    public synchronized void checkRescue() {
        if (mWatching) {
            return;
        }
        mWatching = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (Frankie.getInstance().getPatchInfos().length() > 0) {
                    SpHelper.get().edit().putBoolean(SpHelper.KEY_CRASHED, true).commit();
                }
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }
}
