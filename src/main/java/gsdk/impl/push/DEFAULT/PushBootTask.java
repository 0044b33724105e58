package gsdk.impl.push.DEFAULT;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.push.PushService;

/**
 * Start-up task of the push module: after the SDK init, registers with the push server when the
 * game's config has a "push_config".
 */
public class PushBootTask implements Runnable {
    @Override
    public void run() {
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        SdkConfig config = main == null ? null : main.getSdkConfig();
        if (config != null && config.rawConfig != null && config.rawConfig.has("push_config")) {
            PushService.getInstance().init(main.getAppContext());
        }
    }
}
