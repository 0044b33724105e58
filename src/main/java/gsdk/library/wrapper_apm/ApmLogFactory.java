/*
 * Log hook registered by ApmHub.init. Each error and warn override first runs the parent
 * TokenLoader.Factory logging, then forwards the same tag, message and throwable to ApmLogSink.
 * The two-argument forms pass null as the throwable. A PatchProxy result ends the call before
 * either step runs.
 */
package gsdk.library.wrapper_apm;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ApmLogFactory extends TokenLoader.Factory {

    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "27c9e32903cb30c1f424801f26d843e8") != null) {
            return;
        }
        // The parent logs first, so a throw there keeps the message from reaching ApmLogSink.
        super.error(tag, message);
        ApmLogSink.log(tag, message, null);
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, message, t}, this, changeQuickRedirect, false, "5cf6f88999b6fbf417f2bcf0d7dda02f") != null) {
            return;
        }
        // The throwable goes to both the parent and the sink unchanged.
        super.error(tag, message, t);
        ApmLogSink.log(tag, message, t);
    }

    @Override
    public void warn(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, this, changeQuickRedirect, false, "e4749b85ce8ee19804bcbc51443bbc4d") != null) {
            return;
        }
        super.warn(tag, message);
        ApmLogSink.log(tag, message, null);
    }

    @Override
    public void warn(String tag, String message, Throwable t) {
        if (PatchProxy.proxy(new Object[]{tag, message, t}, this, changeQuickRedirect, false, "86ff4e32b581697a56086c617c8107a6") != null) {
            return;
        }
        super.warn(tag, message, t);
        ApmLogSink.log(tag, message, t);
    }
}
