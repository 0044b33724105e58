/*
 * A TaskExecutor whose execute discards the task without running it.
 */
package gsdk.impl.main.DEFAULT;

/**
 * 空实现的 TaskExecutor
 */
public class NoOpExecutor implements TaskExecutor {
    @Override
    public void execute(Runnable task) {
        // 无操作
    }
}
