/*
 * When isEnabled allows it, registers a native-crash callback with Npth, and the callback passes
 * each native crash to ReportManager.reportNativeCrash. The enum holder keeps the only CrashGuard
 * instance, so getInstance returns the same object on every call.
 */
package gsdk.impl.main.DEFAULT;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICrashCallback;
import com.bytedance.crash.Npth;

public class CrashGuard extends BaseComponent
{
    private CrashGuard()
    {
    }

    public static CrashGuard getInstance()
    {
        return CrashGuardHolder.INSTANCE.getGuard();
    }

    public void registerCrashCallback()
    {
        // isEnabled comes from BaseComponent; when it is false, no callback is registered and
        // crashes go unreported.
        if (!isEnabled())
        {
            return;
        }

        // Registration exceptions are swallowed, so a failure here leaves the app running without
        // native crash reports.
        try
        {
            Npth.registerCrashCallback(new CrashCallback(), CrashType.NATIVE);
        }
        catch (Exception ignored)
        {
        }
    }

    public enum CrashGuardHolder
    {
        /**
         * The JVM builds this single enum constant once, on first use of the enum.
         */
        INSTANCE;
        private final CrashGuard guard;

        CrashGuardHolder()
        {
            guard = new CrashGuard();
        }

        private CrashGuard getGuard()
        {
            return guard;
        }
    }

    public class CrashCallback implements ICrashCallback
    {
        @Nullable
        @Override
        public void onCrash(@NonNull CrashType crashType, @Nullable String stackTrace,
                            @Nullable Thread callingThread)
        {
            // The callback is registered for NATIVE only, and this check drops any other type. The
            // stack trace and calling thread are not used.
            if (crashType != CrashType.NATIVE)
            {
                return;
            }

            ReportManager.reportNativeCrash();
        }
    }
}
