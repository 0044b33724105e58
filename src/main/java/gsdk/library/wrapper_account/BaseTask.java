/*
 * Base for callbacks that receive a BaseResult subtype. dispatch forwards data to the subclass's
 * execute until finish has been called, and every later dispatch is then dropped. finish sets the
 * flag before it calls the inherited notifyComplete.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public abstract class BaseTask<T extends BaseResult> extends CallbackHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean finished;

    public abstract void execute(T t);

    public boolean isFinished() {
        return this.finished;
    }

    public void finish() {
        // When PatchProxy.proxy returns a non-null result, the method returns at once and skips
        // both the flag and notifyComplete.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ff93467b7f1322c13abe0ed27cbe5ff1") != null) {
            return;
        }
        this.finished = true;
        notifyComplete();
    }

    public final void dispatch(T data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, "5a20a0df6f9c196e2568177ae521e96f") != null) {
            return;
        }
        if (!isFinished()) {
            execute(data);
        }
    }

    public JSONObject parseResponse(String response) {
        return null;
    }
}
