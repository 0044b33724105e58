package gsdk.impl.crash.DEFAULT;

import com.bytedance.crash.ICommonParams;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;

import java.util.HashMap;
import java.util.Map;

/**
 * The app and device values in the header of every crash report, read when a report is made.
 */
public class NpthCommonParams implements ICommonParams {
    @Override
    public Map<String, Object> getCommonParams() {
        Map<String, Object> params = new HashMap<>();
        IMainInternalService main = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (main != null) {
            SdkConfig config = main.getSdkConfig();
            if (config != null) {
                params.put("aid", config.appId);
                params.put("channel", config.channel);
            }
            params.put("device_id", main.getDeviceId());
            params.put("install_id", main.getInstallId());
        }
        IGameSdkConfigService sdk = ModuleManager.INSTANCE.getService(IGameSdkConfigService.class);
        if (sdk != null) {
            params.put("sdk_version", sdk.getSdkVersion());
        }
        return params;
    }
}
