/*
 * Answers which process the code runs in: the name lookup goes to ProcessUtil and the main-process
 * check to the module's ProcessUtils.
 */
package gsdk.library.wrapper_utility;

import android.content.Context;

import gsdk.impl.main.DEFAULT.ProcessUtil;

public class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        return ProcessUtil.getProcessName(context);
    }

    public static boolean isMainProcess(Context context) {
        return com.bytedance.ttgame.sdk.module.utils.ProcessUtils.isInMainProcess(context);
    }
}
