package gsdk.impl.main.DEFAULT;

/**
 * Runs tasks handed to it.
 */
public interface TaskExecutor {
    void execute(Runnable task);
}
