/*
 * Finds the current process's name. The Context form matches Process.myPid() against
 * ActivityManager's running-process list; with no list or no match it falls back to the
 * no-argument form. That form uses Application.getProcessName() on API 28 and up, and reads
 * /proc/self/cmdline below that.
 */
package gsdk.impl.main.DEFAULT;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.io.FileInputStream;

public class ProcessUtil {

    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int n = in.read(buf);
            int end = 0;
            // cmdline is NUL-separated, so the bytes before the first 0 are the name. Names over
            // 256 bytes are cut, and an empty read (n = -1) yields an empty string.
            while (end < n && buf[end] != 0) {
                end++;
            }
            return new String(buf, 0, end);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return getProcessName();
    }
}
