/*
 * Singleton that subscribes once to the IConfigManager service, stores the latest config object
 * and flag it pushes, and forwards each push to registered ConfigListener instances.
 * startListening must run before any config arrives. A listener added after the first push is at
 * once given the stored pair. Listeners live in a copy-on-write list, so dispatch walks a snapshot
 * while adds and removes run on other threads.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.services.slardar.config.IConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_service_manager.ServiceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class ApmConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile ApmConfigManager instance;
    private volatile boolean started = false;
    private volatile boolean dispatched;
    private JSONObject lastConfig;
    private boolean lastFlag;
    private volatile List<ConfigListener> listeners;

    private ApmConfigManager() {}

    public static ApmConfigManager getInstance() {
        // When PatchProxy returns a result, that result replaces the method body; the same guard
        // recurs below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "9dc412388473e13060c95b3b4c6459c3");
        if (patchProxyResult != null) {
            return (ApmConfigManager) patchProxyResult.result;
        }
        // The volatile field lets this unlocked read see a fully built instance, and the second
        // check under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (ApmConfigManager.class) {
                if (instance == null) {
                    instance = new ApmConfigManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startListening() {
        // The synchronized method and the started flag ensure the service listener is registered
        // at most once, however often this is called.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5d0f999d2232ce4ca4815ff950b0d268") != null || this.started) {
            return;
        }
        this.started = true;
        ServiceManager.getService(IConfigManager.class).registerConfigListener(new ConfigRefreshListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(JSONObject jsonObject, boolean z) {
                if (PatchProxy.proxy(new Object[]{jsonObject, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "58cef571725d12cfc24c54b27af91693") != null) {
                    return;
                }
                if (ApmEnvironment.isDebug()) {
                    ApmLogger.debug("APM-Config", "config:" + jsonObject);
                }
                // These are stored before dispatchConfig writes the volatile dispatched flag, so a
                // thread in addListener that sees dispatched as true also sees these values.
                ApmConfigManager.this.lastConfig = jsonObject;
                ApmConfigManager.this.lastFlag = z;
                ApmConfigManager.this.dispatchConfig(jsonObject, z);
            }

            @Override
            public void onReady() {
            }
        });
    }

    public void addListener(ConfigListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "5c374ab2e824c24976c59c5feb32c4a4") != null || listener == null) {
            return;
        }
        synchronized (this) {
            // The list is created lazily under the lock, so concurrent first adds share one list.
            if (this.listeners == null) {
                this.listeners = new CopyOnWriteArrayList<>();
            }
            // A duplicate is not stored again, yet it still gets the replay below.
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
        // The replay runs outside the lock, so a slow listener does not hold up other adds.
        if (this.dispatched) {
            listener.onConfigChanged(this.lastConfig, this.lastFlag);
        }
    }

    public void removeListener(ConfigListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, "2f7fd585b5f8eff5758fd9e69ced495f") == null && listener != null) {
            List<ConfigListener> list = this.listeners;
            if (list != null) {
                list.remove(listener);
            }
        }
    }

    private void dispatchConfig(JSONObject config, boolean flag) {
        if (PatchProxy.proxy(new Object[]{config, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "72c6d81c764fd2e885deb5b0afa5f6cf") != null) {
            return;
        }
        // This is set even when there are no listeners, so later adds still get a replay.
        this.dispatched = true;
        List<ConfigListener> list = this.listeners;
        if (list != null) {
            for (ConfigListener listener : list) {
                // A throwing listener is skipped so the rest still receive the config.
                try {
                    listener.onConfigChanged(config, flag);
                } catch (Throwable th) {
                }
            }
        }
    }
}
