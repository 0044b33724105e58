// Stand-in for the APM SDK's thread pool (shaded name): runs named tasks on its pool threads.
package gsdk.library.wrapper_apm;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskDispatcher {
    private static final TaskDispatcher INSTANCE = new TaskDispatcher();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskDispatcher getInstance() {
        return INSTANCE;
    }

    public static NamedTask newTask(String name, Runnable body) {
        return new NamedTask(name, body);
    }

    public void execute(NamedTask task) {
        pool.execute(task);
    }
}
