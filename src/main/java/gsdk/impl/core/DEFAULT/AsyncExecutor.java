/*
 * Offers two ways to run work off the caller's thread: a deprecated single-thread scheduled pool
 * whose threads come from NamedThreadFactory with the name "CheckToDump", and the runner, which
 * wraps each Runnable in a NamedTask and hands it to the TaskDispatcher singleton. The pool is
 * built when the class loads, and runner does not use it.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.library.wrapper_apm.NamedTask;
import gsdk.library.wrapper_apm.TaskDispatcher;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class AsyncExecutor {
    private static final String threadName = "CheckToDump";
    private static final int POOL_SIZE = 1;

    @Deprecated
    public static final ScheduledExecutorService executor = Executors.newScheduledThreadPool(POOL_SIZE, new NamedThreadFactory(threadName));

    public interface Runner {
        /**
         * 执行任务
         *
         * @param r 任务体
         */
        @Deprecated
        void execute(Runnable r);

        /**
         * 指定任务名称执行
         *
         * @param r    任务体
         * @param name 任务名称
         */
        void executeNamed(Runnable r, String name);
    }

    /**
     * execute passes the task to executeNamed under the fixed name "no-name-MES", so both methods
     * end in TaskDispatcher. In each method a non-null PatchProxy result skips the body.
     */
    public static final Runner runner = new Runner() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void executeNamed(Runnable r, String name) {
            if (PatchProxy.proxy(new Object[]{r, name}, this, changeQuickRedirect, false, "6811fcc25be6f5d83bb8914426629e14") != null) {
                return;
            }
            NamedTask task = TaskDispatcher.newTask(name, r);
            TaskDispatcher.getInstance().execute(task);
        }

        @Override
        @SuppressWarnings("deprecation")
        public void execute(Runnable r) {
            if (PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, "8825e2aaaf133bf25d55c17f3fd4b76e") != null) {
                return;
            }
            executeNamed(r, "no-name-MES");
        }
    };
}
