/*
 * Extends TaskBase as a queue entry built from a BlockingQueue of Prioritized items, a name and a
 * tag. isCanceled, getName and run pass straight through to TaskBase after the PatchProxy check.
 * cancel arms a 2000 ms MSG_REMOVE on the inherited handler, replacing any pending one, and
 * handleMessage turns that message into the scheduler's onTimeout call.
 */
package gsdk.library.wrapper_account;

import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.BlockingQueue;

/**
 * 任务队列单元
 */
public class QueuedTask extends TaskBase {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final int MSG_REMOVE = 1;

    @Override
    public void isCanceled() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "35e7538fe3d01aa7f9e16fd7dc1cd4ca");
        if (result_ != null) {
            return;
        }
        super.isCanceled();
    }

    @Override
    public boolean getName() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "18aea2e88c318e91762b0b7b49ee60a5");
        return result_ != null ? (Boolean) result_.result : super.getName();
    }

    @Override
    public void run() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "47489beba09fc5d91e124268ec8ec9b0");
        if (result_ != null) {
            return;
        }
        super.run();
    }

    public QueuedTask(BlockingQueue<Prioritized> queue, String name, String tag) {
        // The queue, name and tag are handed unchanged to TaskBase.
        super(queue, name, tag);
    }

    @Override
    public void handleMessage(Message msg) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "a8da56d12e4b6a9f4664ac872a5c6b68");
        if (result_ != null) {
            return;
        }
        if (msg == null) {
            return;
        }

        try {
            switch (msg.what) {
                // Any other message code is ignored.
                case MSG_REMOVE:
                    scheduler.onTimeout();
                    break;
            }
        } catch (Throwable te) {
            te.printStackTrace();
        }
    }

    @Override
    public void removeTask(PriorityTask task) {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, "a07c34b8ee174a4a37305bf9bfac3621");
        if (result_ != null) {
            return;
        }
        // A null task is ignored. Otherwise only the task's pending MSG_SECOND is removed, and
        // nothing is taken out of the queue here.
        if (task != null) {
            task.cancelSecond();
        }
    }

    /**
     * 重新延时发送 MSG_REMOVE
     */
    @Override
    public void cancel() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "b91a1b87d4fa6fce59e1e9f9a1272524");
        if (result_ != null) {
            return;
        }
        // Clearing first keeps at most one pending MSG_REMOVE, so each cancel restarts the 2000 ms
        // wait.
        cancelSecond();
        handler.sendEmptyMessageDelayed(MSG_REMOVE, 2000L);
    }

    @Override
    public void cancelSecond() {
        PatchProxyResult result_ = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "212e44fd332dc7ac7fd1421b3b03788e");
        if (result_ != null) {
            return;
        }
        // Removes only MSG_REMOVE messages, not those with other codes.
        handler.removeMessages(MSG_REMOVE);
    }
}
