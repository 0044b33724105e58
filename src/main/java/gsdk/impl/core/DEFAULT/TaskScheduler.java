package gsdk.impl.core.DEFAULT;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs result and dump tasks one after another, after their delay; a sync task runs at once on
 * the caller's thread.
 */
public class TaskScheduler {
    private static final ScheduledExecutorService executor =
            Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("CommandTask"));

    public static void submit(ResultTask task) {
        if (task.sync) {
            task.run();
        } else {
            executor.schedule(task, task.delayMillis, TimeUnit.MILLISECONDS);
        }
    }
}
