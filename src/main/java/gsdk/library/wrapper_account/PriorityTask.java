/*
 * Base for tasks that carry a Priority and an order, sort by them, and are handed to a shared
 * TaskScheduler. submit flips the submitted flag, so repeated calls enqueue at most once, and it
 * picks the urgent queue when isUrgent is true. Each task owns a main-looper MessageHandler whose
 * two delayed message codes make handleMessage call the scheduler's runFirst or runSecond.
 * Cancellation only sets a flag.
 */
package gsdk.library.wrapper_account;

import android.os.Looper;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.MessageHandler;
import gsdk.library.wrapper_utility.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 优先级任务类
 */
public abstract class PriorityTask implements Prioritized, MessageHandler.Callback, Comparable, Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Delay in milliseconds for scheduleFirst and scheduleSecond, passed to
     * sendEmptyMessageDelayed.
     */
    public static final int DEFAULT_DELAY = 1000;

    private static final int MSG_FIRST = 0;
    private static final int MSG_SECOND = 1;

    /**
     * Shared by all tasks. setScheduler replaces it for every task, and submit restores the
     * default instance if it was set to null.
     */
    private static TaskScheduler scheduler = TaskScheduler.getInstance();
    private final String name;
    private int order;
    protected final AtomicBoolean submitted = new AtomicBoolean(false);
    protected final AtomicBoolean canceled = new AtomicBoolean(false);
    /**
     * Built on the main looper with this task as its Callback, so the delayed messages below come
     * back through handleMessage.
     */
    private MessageHandler handler = new MessageHandler(Looper.getMainLooper(), this);

    protected final Priority priority;

    @Override
    public int compareTo(Object another) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, "ff402ecdcc6c956cddfe6aedd8abc68d");
        // The cast requires the other object to implement Prioritized; anything else throws
        // ClassCastException.
        return result_ != null ? (Integer) result_.result : comparePriority((Prioritized) another);
    }

    /**
     * 修改调度器
     *
     * @param schedule 修改调度器
     */
    public static void setScheduler(TaskScheduler schedule) {
        scheduler = schedule;
    }

    protected PriorityTask(String name, Priority priority) {
        this.priority = priority;
        // A name that StringUtils.isEmpty rejects falls back to the runtime subclass's simple
        // name, so a subclass LoginTask created with "" is named LoginTask.
        this.name = StringUtils.isEmpty(name) ? getClass().getSimpleName() : name;
    }

    /**
     * 执行任务
     */
    @Override
    public void run() {
    }

    /**
     * 取消任务
     */
    public void cancel() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "cea0bee876d5f25f456ad1fb6c5b6080");
        if (result_ != null) {
            return;
        }
        // compareAndSet makes repeat calls harmless, and nothing in this class sets the flag back
        // to false.
        canceled.compareAndSet(false, true);
    }

    /**
     * 判断任务是否已被取消
     *
     * @return true，取消
     */
    public boolean isCanceled() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "d7eeba00d1f61973f496cfadb4d10873");
        return result_ != null ? (Boolean) result_.result : canceled.get();
    }

    /**
     * 获取任务名
     *
     * @return 返回任务名
     */
    public String getName() {
        return name;
    }

    /**
     * 添加任务，进入队列
     */
    public final void submit() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "37937106d7b5a4436c5f4e14661165f4");
        if (result_ != null) {
            return;
        }
        // Only the first caller wins the compareAndSet, so a task is enqueued at most once even
        // when submit runs on several threads; later calls do nothing.
        if (submitted.compareAndSet(false, true)) {
            if (scheduler == null) {
                scheduler = TaskScheduler.getInstance();
            }
            // Subclasses override isUrgent to route the task into enqueueUrgent instead of
            // enqueue.
            if (isUrgent()) {
                scheduler.enqueueUrgent(this);
            } else {
                scheduler.enqueue(this);
            }
        }
    }

    @Override
    public Priority getPriority() {
        return priority;
    }

    public boolean isUrgent() {
        return false;
    }

    public boolean isRepeating() {
        return false;
    }

    public boolean isBackground() {
        return false;
    }

    @Override
    public int getOrder() {
        return order;
    }

    public final PriorityTask setOrder(int order) {
        this.order = order;
        return this;
    }

    public int comparePriority(Prioritized another) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{another}, this, changeQuickRedirect, false, "90e925895835e9fb35d7a21ea1938451");
        if (result_ != null) {
            return (Integer) result_.result;
        }
        Priority oldPriority = this.getPriority();
        Priority newPriority = another.getPriority();

        // A null priority counts as NORMAL on either side.
        if (oldPriority == null) {
            oldPriority = Priority.NORMAL;
        }
        if (newPriority == null) {
            newPriority = Priority.NORMAL;
        }

        if (oldPriority == newPriority) {
            // At the same level, tasks sort by ascending order: orders 3 and 5 give -2, so this
            // task comes first.
            return this.getOrder() - another.getOrder();
        }

        // At different levels, the higher ordinal comes first: this HIGH (2) against another LOW
        // (0) gives 0 - 2 = -2, so this task sorts ahead.
        return newPriority.ordinal() - oldPriority.ordinal();
    }

    @Override
    public void handleMessage(Message msg) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "c4eb628ed123a7200820934fd4959aff");
        if (result_ != null) {
            return;
        }
        if (msg == null) {
            return;
        }
        // Any Throwable from the scheduler is printed and swallowed so it does not escape message
        // dispatch.
        try {
            switch (msg.what) {
                case MSG_FIRST:
                    scheduler.runFirst();
                    break;
                case MSG_SECOND:
                    scheduler.runSecond();
                    break;
            }
        } catch (Throwable te) {
            te.printStackTrace();
        }
    }

    public void scheduleFirst() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "0e822798a9f9f5da4dea9a07d9462e57");
        if (result_ != null) {
            return;
        }
        // Removing the pending message first keeps one pending MSG_FIRST at most, so each call
        // restarts the delay.
        cancelFirst();
        handler.sendEmptyMessageDelayed(MSG_FIRST, DEFAULT_DELAY);
    }

    public void cancelFirst() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "73218e4aec694fa92a829cf70a26a265");
        if (result_ != null) {
            return;
        }
        handler.removeMessages(MSG_FIRST);
    }

    public void scheduleSecond() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "6b35436d9d81bbe8ed2258742460be16");
        if (result_ != null) {
            return;
        }
        // The same restart-the-delay rule applies here for MSG_SECOND.
        cancelSecond();
        handler.sendEmptyMessageDelayed(MSG_SECOND, DEFAULT_DELAY);
    }

    public void cancelSecond() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "bbe7fc7fe82f838981835337ffe8160e");
        if (result_ != null) {
            return;
        }
        handler.removeMessages(MSG_SECOND);
    }

}
