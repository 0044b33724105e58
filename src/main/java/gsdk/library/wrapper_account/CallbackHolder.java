/*
 * Holds a StartableStep listener that subclasses set and later signal: notifyComplete calls
 * complete on the current listener, and does nothing when none is set or PatchProxy returns a
 * result.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CallbackHolder {
    public static ChangeQuickRedirect patchRedirect;
    protected StartableStep listener;

    protected void setListener(StartableStep listener) {
        this.listener = listener;
    }

    /**
     * 通知步骤完成
     */
    protected void notifyComplete() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "5ad0ac7ce0fbc31ad9f1579aed0d529c") != null) {
            return;
        }

        StartableStep listener = this.listener;
        if (listener != null) {
            listener.complete();
        }
    }
}
