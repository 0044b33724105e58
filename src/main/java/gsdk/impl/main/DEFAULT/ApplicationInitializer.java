package gsdk.impl.main.DEFAULT;

import android.app.Application;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.library.module_manager.ModuleManager;

/**
 * Hands the game's Application to the parts that keep the app context.
 */
public class ApplicationInitializer {
    public static void initApplication(Application application) {
        ModuleManager.INSTANCE.setAppContext(application);
        SdkCoreData.appContext = application;
    }
}
