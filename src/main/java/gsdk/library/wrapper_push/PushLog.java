/*
 * Static logging helpers that write to android.util.Log under the tag "BDPush", joining the
 * caller's tag and message with a tab-arrow-tab separator. A minimum level set through setLevel
 * filters the output, and debug output also needs setEnabled(true). Each method first passes its
 * arguments to PatchProxy and returns at once when it gets a non-null result. The one-argument
 * overloads treat their argument as the message and forward it with an empty tag.
 */
package gsdk.library.wrapper_push;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushLog implements PushLogSink {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Starts false, so debug calls print nothing until setEnabled(true) is called.
     */
    private static boolean enabled;
    /**
     * Compared against the Log priority constants, where VERBOSE 2 < DEBUG 3 < INFO 4 < ERROR 6. A
     * call prints only when level is at or below its own priority.
     */
    private static int level = Log.DEBUG;

    public static void setLevel(int param) {
        level = param;
    }

    public static void setEnabled(boolean enabled) {
        PushLog.enabled = enabled;
    }

    public static void debug(String tag) {
        if (PatchProxy.proxy(new Object[] { tag }, null, quickRedirect, true, "df8b5923c9ebccd4bef297c67fa84b58") != null) {
            return;
        }
        debug("", tag);
    }

    public static void debug(String tag, String msg) {
        if (PatchProxy.proxy(new Object[] { tag, msg }, null, quickRedirect, true, "3db34c24ecc79fff8cdb5010a6fc9ad7") != null) {
            return;
        }
        // Example: with level set to Log.INFO (4), the test 4 <= Log.DEBUG (3) is false, so
        // nothing is logged even when enabled is true.
        if (level <= Log.DEBUG && enabled) {
            Log.d("BDPush", tag + "\t>>>\t" + msg);
        }
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[] { tag, msg, t }, null, quickRedirect, true, "d24f74c1a16de4d68b11481bcdae7a54") != null) {
            return;
        }
        if (level <= Log.DEBUG && enabled) {
            Log.d("BDPush", tag + "\t>>>\t" + msg, t);
        }
    }

    public static void error(String tag) {
        if (PatchProxy.proxy(new Object[] { tag }, null, quickRedirect, true, "6d1bf933a530f0c7969fe0d31a3a2c20") != null) {
            return;
        }
        error("", tag);
    }

    public static void error(String tag, String msg) {
        if (PatchProxy.proxy(new Object[] { tag, msg }, null, quickRedirect, true, "50baa5101b40951a8bd150bf35e28c5c") != null) {
            return;
        }
        // Error output ignores the enabled flag; only a level above Log.ERROR suppresses it.
        if (level <= Log.ERROR) {
            Log.e("BDPush", tag + "\t>>>\t" + msg);
        }
    }

    public static void error(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[] { tag, msg, t }, null, quickRedirect, true, "c5d3e8d9c80d2e63d949c1967ea91816") != null) {
            return;
        }
        if (level <= Log.ERROR) {
            Log.e("BDPush", tag + "\t>>>\t" + msg, t);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void info(String tag) {
        if (PatchProxy.proxy(new Object[] { tag }, null, quickRedirect, true, "252d700e1e1f2be59fe656b7daf04ae7") != null) {
            return;
        }
        info("", tag);
    }

    public static void info(String tag, String msg) {
        if (PatchProxy.proxy(new Object[] { tag, msg }, null, quickRedirect, true, "6c5a81ab41a5f5076d7bdcc018653dd7") != null) {
            return;
        }
        if (level <= Log.INFO) {
            Log.i("BDPush", tag + "\t>>>\t" + msg);
        }
    }

    public static void info(String tag, String msg, Throwable t) {
        if (PatchProxy.proxy(new Object[] { tag, msg, t }, null, quickRedirect, true, "6bcdde28dd46caae0d6acf6577f0c36c") != null) {
            return;
        }
        if (level <= Log.INFO) {
            // This overload passes tag and msg to Log.i unchanged, so the line appears under the
            // caller's tag rather than "BDPush" and has no separator.
            Log.i(tag, msg, t);
        }
    }

    public static void verbose(String tag) {
        if (PatchProxy.proxy(new Object[] { tag }, null, quickRedirect, true, "15945ab9885c3f8af79bcf2a41523c80") != null) {
            return;
        }
        verbose("", tag);
    }

    public static void verbose(String tag, String msg) {
        if (PatchProxy.proxy(new Object[] { tag, msg }, null, quickRedirect, true, "52472760cb20f68b6612c2542e702142") != null) {
            return;
        }
        if (level <= Log.VERBOSE) {
            Log.v("BDPush", tag + "\t>>>\t" + msg);
        }
    }

    /**
     * Uses the same filter and output as verbose(tag, msg): it prints only when level is
     * Log.VERBOSE or lower.
     */
    public static void trace(String tag, String msg) {
        if (PatchProxy.proxy(new Object[] { tag, msg }, null, quickRedirect, true, "e229dfd3e17ddc9290b359ede7002ab0") != null) {
            return;
        }
        if (level <= Log.VERBOSE) {
            Log.v("BDPush", tag + "\t>>>\t" + msg);
        }
    }
}
