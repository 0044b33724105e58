/*
 * Keeps the process-wide Application once init runs and registers ActivityTracker's single
 * instance for activity lifecycle callbacks. Other code reads the Application back through
 * getApplication, which returns null until init has stored it.
 */
package gsdk.library.wrapper_push;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.atomic.AtomicBoolean;

public class AppHolder {
    public static ChangeQuickRedirect quickRedirect;
    private static final AtomicBoolean initialized = new AtomicBoolean(false);
    private static volatile Application application;

    public static void init(Application context) {
        if (PatchProxy.proxy(new Object[]{context}, null, quickRedirect, true, "79673f12e8c77e91efd237a16dffa888") != null) {
            return;
        }
        // getAndSet lets only the first init call take effect, even when calls race, so any later
        // context is ignored.
        if (initialized.getAndSet(true)) {
            return;
        }
        application = context;
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public static Application getApplication() {
        return application;
    }

    @Deprecated
    public static int getTargetSdkVersion() {
        // Requires init to have run first, because application is null before that.
        return application.getApplicationInfo().targetSdkVersion;
    }

}
