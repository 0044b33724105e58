/*
 * Gates logging on a flag that checkDebugFile turns on when a marker file exists on mounted
 * external storage. The methods tag messages "UniAccount", and all but logErrorAlways stay silent
 * until checkDebugFile has seen the file, so it must run first.
 */
package gsdk.library.wrapper_account;

import android.os.Environment;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public final class DebugLog {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts false and only checkDebugFile sets it; nothing in this class resets it to false.
     */
    private static boolean debugEnabled = false;

    public static void checkDebugFile() {
        // A non-null PatchProxy result means a hot patch ran in place of this method, so the
        // original body is skipped; the same guard opens every method here.
        if (PatchProxy.proxy(new Object[]{}, null, quickRedirect, true, "496da1d175c92f2dde69a04c30bc1899") != null) {
            return;
        }
        // Any failure while reading external storage, such as a security exception, is swallowed
        // and leaves logging off.
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                String flagPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mmd.xv1";
                File file = new File(flagPath);
                // Only the file's presence matters; its contents are never read.
                if (file.exists()) {
                    debugEnabled = true;
                }
            }
        } catch (Exception ignore) {
        }
    }

    public static void logException(Exception e) {
        if (PatchProxy.proxy(new Object[]{e}, null, quickRedirect, true, "320c52a10dc5f8466ae1c52d3ccd8d28") != null) {
            return;
        }
        if (debugEnabled) {
            e.printStackTrace();
        }
    }

    public static void logInfo(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "1e64288c9edf6d59b93cbb3d3c9aab89") != null) {
            return;
        }
        if (debugEnabled) {
            Log.i("UniAccount", "3.1.0AL02B0307 " + msg);
        }
    }

    public static void logError(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "a4b9a2a7ddd90873a22dc21e53d7c492") != null) {
            return;
        }
        if (debugEnabled) {
            Log.e("UniAccount", "3.1.0AL02B0307" + msg);
        }
    }

    /**
     * Ignores debugEnabled, so it writes to logcat even when the marker file is absent.
     */
    public static void logErrorAlways(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, null, quickRedirect, true, "fd0e5ad9ac852b33b084d929c6a50552") != null) {
            return;
        }
        Log.e("UniAccount", "3.1.0AL02B0307" + msg);
    }

}
