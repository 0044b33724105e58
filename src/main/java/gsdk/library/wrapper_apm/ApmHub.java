/*
 * Starts the APM layer from a host BaseApmHub, doing the work on the first init call only. init
 * stores the host and start times, installs ApmLogFactory as a log hook, and registers one
 * ServiceProvider per service interface in ServiceRegistry. Most providers build their service by
 * calling the matching create method on the host; settings, event callback, trace and config come
 * from built-in defaults or factories. It then starts config listening, submits a task that starts
 * the activity and process monitors, and attaches a listener that reports database sizes. Each
 * method first offers its call to PatchProxy and returns early if that yields a result.
 */
package gsdk.library.wrapper_apm;

import com.bytedance.services.apm.api.IHttpService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONObject;

public class ApmHub {
    /**
     * Log tag used for the debug message in init.
     */
    private static final String TAG = "APM-Hub";
    /**
     * Set on the first init and checked on every later one; both happen inside the synchronized
     * init, and volatile makes the value visible to other threads.
     */
    private static volatile boolean initialized;

    /**
     * Handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Synchronized so that two threads can't both see initialized as false and register everything
     * twice. The host is captured by every provider below and is dereferenced unconditionally at
     * the task construction, so a null host fails there.
     */
    public static synchronized void init(BaseApmHub host) {
        if (PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, "982316bf4f19cb31fec8eb4bba80e7e0") != null) {
            return;
        }
        // Later calls do nothing, so a different host passed after the first call is ignored.
        if (initialized) {
            return;
        }
        // Set before any setup runs, so if a later step throws, the flag stays true and a retry
        // returns at the check above without finishing setup.
        initialized = true;
        ApmSettings.setHost(host);
        // Start and init times come from two separate clock reads, so they can differ by a few
        // milliseconds.
        ApmSettings.setStartTimeMillis(System.currentTimeMillis());
        ApmSettings.setInitTimeMillis(System.currentTimeMillis());

        if (ApmSettings.isDebug()) {
            TokenLoader.debug(TAG, "APM init start in process " + host.getProcessName());
        }

        // Installs the hook so that error and warn messages logged through TokenLoader also reach
        // ApmLogSink.
        TokenLoader.addFactory(new ApmLogFactory());

        // Each provider's get() delegates to resolve(), which PatchProxy may override; otherwise
        // it calls host.createHttpService(). This is abstract in BaseApmHub, so every host must
        // supply it.
        ServiceRegistry.register(IHttpService.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a859367044ddc20f2c9bb942c0f6624");
                return proxy != null ? proxy.result : resolve();
            }

            public IHttpService resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2a859367044ddc20f2c9bb942c0f6624");
                return proxy != null ? (IHttpService) proxy.result : host.createHttpService();
            }
        });
        // Unless the host overrides it, createNetworkMonitor returns a new DefaultNetworkMonitor
        // each time it is called.
        ServiceRegistry.register(NetworkMonitor.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ea858e9f1c3a87439a0a468d326daa92");
                return proxy != null ? proxy.result : resolve();
            }

            public NetworkMonitor resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ea858e9f1c3a87439a0a468d326daa92");
                return proxy != null ? (NetworkMonitor) proxy.result : host.createNetworkMonitor();
            }
        });
        ServiceRegistry.register(MetricsCollector.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fbcc876516427b088b6fd0bf15078a5b");
                return proxy != null ? proxy.result : resolve();
            }

            public MetricsCollector resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "fbcc876516427b088b6fd0bf15078a5b");
                return proxy != null ? (MetricsCollector) proxy.result : host.createMetricsCollector();
            }
        });
        // The host's createDataStore returns a DataStoreImpl, which is handed out here as a
        // DataStore.
        ServiceRegistry.register(DataStore.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10796966b0fb42dc811eb86c55e7cb29");
                return proxy != null ? proxy.result : resolve();
            }

            public DataStore resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "10796966b0fb42dc811eb86c55e7cb29");
                return proxy != null ? (DataStore) proxy.result : host.createDataStore();
            }
        });
        // Not taken from the host; each resolve builds a fresh DefaultSettingsStore.
        ServiceRegistry.register(SettingsStore.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "02c18255f93bce0b1d14072d1095a3d5");
                return proxy != null ? proxy.result : resolve();
            }

            public SettingsStore resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "02c18255f93bce0b1d14072d1095a3d5");
                return proxy != null ? (SettingsStore) proxy.result : new DefaultSettingsStore();
            }
        });
        ServiceRegistry.register(ReportSender.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cf524ac55d67783ec0337293ee6b4aef");
                return proxy != null ? proxy.result : resolve();
            }

            public ReportSender resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cf524ac55d67783ec0337293ee6b4aef");
                return proxy != null ? (ReportSender) proxy.result : host.createReportSender();
            }
        });
        // Built by TraceCollectorFactory instead of the host.
        ServiceRegistry.register(TraceCollector.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "defabebefc5a25da4b899233be1a0a94");
                return proxy != null ? proxy.result : resolve();
            }

            public TraceCollector resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "defabebefc5a25da4b899233be1a0a94");
                return proxy != null ? (TraceCollector) proxy.result : TraceCollectorFactory.create();
            }
        });
        new DefaultSettingsStore();
        // The default host implementation returns a new DefaultServiceInfo.
        ServiceRegistry.register(ServiceInfoProvider.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77ecca10edfe4aadac30775cc975e4ea");
                return proxy != null ? proxy.result : resolve();
            }

            public ServiceInfoProvider resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "77ecca10edfe4aadac30775cc975e4ea");
                return proxy != null ? (ServiceInfoProvider) proxy.result : host.createServiceInfo();
            }
        });
        // BaseApmHub returns null here, so this provider yields null unless the host overrides
        // createLifecycle.
        ServiceRegistry.register(Lifecycle2.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4df2c0de078f14dfe0fc98596dc26356");
                return proxy != null ? proxy.result : resolve();
            }

            public Lifecycle2 resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "4df2c0de078f14dfe0fc98596dc26356");
                return proxy != null ? (Lifecycle2) proxy.result : host.createLifecycle();
            }
        });
        // Same as above: null unless the host overrides createProcessInfo.
        ServiceRegistry.register(ProcessInfo.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b4de05013ec3475d2f27e70ebd0b959d");
                return proxy != null ? proxy.result : resolve();
            }

            public ProcessInfo resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "b4de05013ec3475d2f27e70ebd0b959d");
                return proxy != null ? (ProcessInfo) proxy.result : host.createProcessInfo();
            }
        });
        // Not taken from the host; each resolve builds a fresh DefaultEventCallback.
        ServiceRegistry.register(EventCallback.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "728503f8700e189a68f94477193b9050");
                return proxy != null ? proxy.result : resolve();
            }

            public EventCallback resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "728503f8700e189a68f94477193b9050");
                return proxy != null ? (EventCallback) proxy.result : new DefaultEventCallback();
            }
        });
        // Built by ConfigSourceFactory instead of the host.
        ServiceRegistry.register(ConfigSource.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2761596863b8829375f5c9d8f6fd21f1");
                return proxy != null ? proxy.result : resolve();
            }

            public ConfigSource resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2761596863b8829375f5c9d8f6fd21f1");
                return proxy != null ? (ConfigSource) proxy.result : ConfigSourceFactory.create();
            }
        });
        // Null unless the host overrides createProcessMonitor.
        ServiceRegistry.register(ProcessMonitor.class, new ServiceProvider() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Object get() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "479dbc432e54ac5c67e4e11809408475");
                return proxy != null ? proxy.result : resolve();
            }

            public ProcessMonitor resolve() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "479dbc432e54ac5c67e4e11809408475");
                return proxy != null ? (ProcessMonitor) proxy.result : host.createProcessMonitor();
            }
        });
        // Runs only after every provider above has been registered.
        ApmConfigManager.getInstance().startListening();

        // host.getStartTime() is read now, at submit time, and given to the task; the base class
        // returns 0. The monitors start only when the submitted task's run() executes.
        ResultConverter.create(BaseRequestTask.LIGHT_WEIGHT).submit(
                new BaseAuthTask(host.getStartTime()) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "a29e607592f76629e9c9da18d10785e9") != null) {
                            return;
                        }
                        // Activity and process counter monitors run in every process.
                        MainProcessHelper.start(ProcessHelper.getInfo());
                        ActivityMonitor.getInstance().startMonitor();
                        // ProcessStarter monitoring is limited to the main process.
                        if (ApmSettings.isMainProcess()) {
                            ProcessStarter.getInstance().startMonitor();
                        }
                        ProcessCounter.getInstance().startMonitor();
                    }
                });
        // Called last and only once per process, because the initialized flag blocks any later
        // init.
        reportDbSize();
    }

    /**
     * Adds a new listener on every call; init is the only caller shown and is guarded, so a single
     * listener is added.
     */
    private static void reportDbSize() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "1861cb29f40880182fe27a03e2ab2e64") != null) {
            return;
        }
        DbSizeMonitor.getInstance().addListener(new DbSizeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSizes(List<DbSizeInfo> sizeList) {
                if (PatchProxy.proxy(new Object[]{sizeList}, this, changeQuickRedirect, false, "6b208c3539d445e876dd9e60bb7bd87f") != null) {
                    return;
                }
                // An empty list produces no report at all.
                if (ListUtils.isEmpty(sizeList)) {
                    return;
                }
                // Two keys per entry. For example, an entry named main with before 4096 and after
                // 2048 yields before_size_main=4096 and after_size_main=2048. A repeated name
                // overwrites the earlier entry's values, because JSONObject.put replaces existing
                // keys.
                JSONObject metrics = new JSONObject();
                for (DbSizeInfo info : sizeList) {
                    // A failing put skips the rest of that entry only. If the first put succeeded,
                    // its before_size key stays in the object without a matching after_size.
                    try {
                        metrics.put("before_size_" + info.name(), info.before());
                        metrics.put("after_size_" + info.name(), info.after());
                    } catch (Exception e) {
                        // skip this entry
                    }
                }
                // Sends one apm_db_size report per callback, even if every put failed and the
                // object is empty.
                ReportHelper.report("apm_db_size", null, metrics, null);
            }
        });
    }
}
