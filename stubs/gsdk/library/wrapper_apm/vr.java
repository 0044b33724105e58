// Stand-in for the Npth crash SDK (shaded name): the single background thread that builds and
// sends reports.
package gsdk.library.wrapper_apm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class vr {
    private static final vr INSTANCE = new vr();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "npth-report");
        thread.setDaemon(true);
        return thread;
    });

    private vr() {
    }

    public static vr b() {
        return INSTANCE;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
