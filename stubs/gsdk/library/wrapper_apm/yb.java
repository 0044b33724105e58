// Stand-in for the Npth crash SDK (shaded name): logs the SDK's own errors.
package gsdk.library.wrapper_apm;

import android.util.Log;

public final class yb {
    private yb() {
    }

    public static void a(Throwable t) {
        Log.w("npth", "crash report failed", t);
    }
}
