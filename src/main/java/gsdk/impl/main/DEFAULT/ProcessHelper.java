package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.coredata.SdkCoreData;

/**
 * Publishes the main process's state (1 = SDK initialised) to the game's other processes, through
 * preferences shared between processes.
 */
public class ProcessHelper {
    private static final ProcessHelper INSTANCE = new ProcessHelper();

    public static ProcessHelper getInstance() {
        return INSTANCE;
    }

    public void setState(int state) {
        SdkCoreData.getInstance().getAppContext().getSharedPreferences("gsdk_process", Context.MODE_MULTI_PROCESS)
                .edit().putInt("main_process_state", state).commit();
    }
}
