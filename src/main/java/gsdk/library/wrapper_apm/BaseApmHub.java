/*
 * Base class a host extends to supply services to ApmHub.init, whose registered providers call
 * these create methods. Subclasses must supply the HTTP service and the report sender. Network
 * monitor, metrics collector, data store and service info default to new built-in instances, one
 * per call. Process monitor, lifecycle and process info return null, the ApmInfoProvider header
 * and extra methods return null, and the start time is 0. Any of these can be overridden. Each
 * defaulted create method first offers its call to PatchProxy and returns the patched result when
 * there is one.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.services.apm.api.IHttpService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseApmHub implements ApmInfoProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    protected abstract IHttpService createHttpService();

    protected NetworkMonitor createNetworkMonitor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "bf67f1837ae8dbb3daaaa9e811ba610b");
        return proxy != null ? (NetworkMonitor) proxy.result : new DefaultNetworkMonitor();
    }

    protected MetricsCollector createMetricsCollector() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2e14ddeb73d23e379426affb142d7f1a");
        return proxy != null ? (MetricsCollector) proxy.result : new DefaultMetricsCollector();
    }

    /**
     * Declared as DataStoreImpl; ApmHub registers the result under DataStore.
     */
    protected DataStoreImpl createDataStore() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "c01f75f320ad43b94c51a393e4c99e9d");
        return proxy != null ? (DataStoreImpl) proxy.result : new DataStoreImpl();
    }

    protected abstract ReportSender createReportSender();

    protected ServiceInfoProvider createServiceInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "944d29c72dbe1d27ac7b02beb7e7ab5b");
        return proxy != null ? (ServiceInfoProvider) proxy.result : new DefaultServiceInfo();
    }

    /**
     * This null becomes the registered ProcessMonitor unless a subclass overrides it.
     */
    protected ProcessMonitor createProcessMonitor() {
        return null;
    }

    protected Lifecycle2 createLifecycle() {
        return null;
    }

    protected ProcessInfo createProcessInfo() {
        return null;
    }

    /**
     * ApmHub.init passes this value to its startup task, so the default gives that task a start
     * time of 0.
     */
    protected long getStartTime() {
        return 0L;
    }

    @Override
    public JSONObject getHeaderJson() {
        return null;
    }

    @Override
    public Map<String, String> getHeaderMap() {
        return null;
    }

    @Override
    public JSONObject getExtraJson() {
        return null;
    }
}
