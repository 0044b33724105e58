/*
 * Routes an event through the handler chain held by the Environment2 singleton. accept only
 * delegates to dispatch, so both return true exactly when some handler took the event.
 */
package gsdk.impl.core.DEFAULT;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Enumeration;

public class ChainDispatcher implements EventFilter, Processor {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean accept(Event e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "6aeaa411ea6d951914dd114a75716700");
        if (result != null) {
            return (Boolean) result.result;
        }
        return dispatch(e);
    }

    @Override
    public boolean dispatch(Event e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false,
                "d8c6c02a1e846c725c7c8346370a3a51");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Handlers are tried in enumeration order, and a null or empty enumeration returns false.
        // The first non-null handler whose handleEvent returns true stops the loop and gets a
        // ResultTask for the event id submitted. Later handlers are never asked.
        for(Enumeration<RequestHandler> handlers = Environment2.getInstance().getHandlers();
            handlers != null && handlers.hasMoreElements();) {
            RequestHandler h = handlers.nextElement();
            if (h == null || !h.handleEvent(e))
                continue;
            TaskScheduler.submit(new ResultTask(0L, false, e.getId(), null));
            return true;
        }

        return false;
    }
}
