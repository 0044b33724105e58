package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Starts an optional module by name at its point of the SDK start: its service is created then,
 * not on first use. A module that is not in the build is skipped.
 */
public class ModuleInitializer {
    public static final ModuleInitializer INSTANCE = new ModuleInitializer();

    private static final Map<String, String> MODULE_SERVICES = new HashMap<>();

    static {
        MODULE_SERVICES.put("godzilla", "com.bytedance.ttgame.module.godzilla.api.IGodzillaService");
        MODULE_SERVICES.put("gpm", "com.bytedance.ttgame.module.gpm.api.IGPMService");
        MODULE_SERVICES.put("secure", "com.bytedance.ttgame.module.secure.api.ISecureService");
        MODULE_SERVICES.put("abtest", "com.bytedance.ttgame.module.abtest.api.IABTestService");
        MODULE_SERVICES.put("redpacket", "com.bytedance.ttgame.module.redpacket.api.IRedPacketService");
    }

    public void initModule(String name, Context context, SdkConfig sdkConfig) {
        Object service = null;
        String api = MODULE_SERVICES.get(name);
        try {
            service = api == null ? null : ModuleManager.INSTANCE.getService(Class.forName(api));
        } catch (ClassNotFoundException e) {
            // the module is not in the build
        }
        Timber.tag("gsdk_init").d("module %s %s", name, service == null ? "absent" : "started");
    }
}
