package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.module.godzilla.api.IGodzillaService;
import com.bytedance.ttgame.module.gpm.api.IGPMService;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import java.util.HashMap;
import java.util.Map;
import timber.log.Timber;

/**
 * Starts an optional module by name at its point of the SDK start: its service is created then,
 * not on first use. A module that is not in the build (here: abtest, redpacket) is skipped.
 */
public class ModuleInitializer {
    public static final ModuleInitializer INSTANCE = new ModuleInitializer();

    private static final Map<String, Class<?>> MODULE_SERVICES = new HashMap<>();

    static {
        MODULE_SERVICES.put("godzilla", IGodzillaService.class);
        MODULE_SERVICES.put("gpm", IGPMService.class);
        MODULE_SERVICES.put("secure", ISecureService.class);
    }

    public void initModule(String name, Context context, SdkConfig sdkConfig) {
        Class<?> api = MODULE_SERVICES.get(name);
        Object service = api == null ? null : ModuleManager.INSTANCE.getService(api);
        Timber.tag("gsdk_init").d("module %s %s", name, service == null ? "absent" : "started");
    }
}
