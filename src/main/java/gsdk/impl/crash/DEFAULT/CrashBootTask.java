package gsdk.impl.crash.DEFAULT;

import android.content.Context;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.crash.CrashService;
import com.bytedance.ttgame.module.crash.api.ICrashService;

/**
 * Start-up task of the crash module: starts crash reporting once the SDK has its context.
 */
public class CrashBootTask implements Runnable {
    @Override
    public void run() {
        ICrashService crash = ModuleManager.INSTANCE.getService(ICrashService.class);
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        Context context = main == null ? null : main.getAppContext();
        if (crash instanceof CrashService && context != null) {
            ((CrashService) crash).init(context);
        }
    }
}
