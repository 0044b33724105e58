/*
 * Coordinates a process-wide set of monitors: a lazily created singleton holds a copy-on-write
 * list of MonitorProvider objects and passes lifecycle, hyper-mode, reporting and data-collection
 * calls to each of them in list order. init loads the native collector library and, only if that
 * load succeeds, builds the log manager and the optional binder monitor and perf collector; the
 * scene monitor does not depend on the load. Activity resume and pause events from the
 * constructor's listener reach the callback as foreground and background, gated by collectEnabled.
 * The callback and config provider are set separately, and refresh, startHyperMode and enableAlog
 * read the alog instance through the config provider.
 */
package gsdk.library.wrapper_apm;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.fragment.app.Fragment;

import com.bytedance.apm.core.ActivityLifeObserver;
import com.bytedance.monitor.collector.BinderMonitor;
import com.bytedance.monitor.collector.LockMonitorManager;
import com.bytedance.monitor.collector.MonitorJni;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class MonitorManager2 {
    /**
     * Double-checked locking in getInstance needs this field to be volatile, so other threads
     * never see a partly constructed manager.
     */
    private static volatile MonitorManager2 instance = null;
    /**
     * Shared with loadLibrary and the lock methods; once true it stays true, so later loadLibrary
     * calls skip the native load.
     */
    static volatile boolean libLoaded = false;
    /**
     * Created and started on the first startHyperMode call and kept afterwards; stopHyperMode does
     * not touch it.
     */
    protected LooperThread hyperModeThread;
    private ConfigProvider configProvider;
    private MonitorCallback monitorCallback;
    private LogManager2 logManager;
    private PerfCollector perfCollector;
    private BinderMonitor binderMonitor;
    private SceneMonitor sceneMonitor;

    private volatile boolean initialized = false;
    private volatile boolean running = false;
    private volatile boolean hyperMode = false;
    private volatile boolean enabled = false;
    /**
     * setPaused only stores this flag; the callback's enabled state is recomputed on the next init
     * or setCallback.
     */
    private volatile boolean paused = false;
    private volatile boolean collectEnabled = false;
    private volatile boolean alogEnabled = false;
    /**
     * Copy-on-write, so iterating over a snapshot in notifyMonitors is not disturbed by addMonitor
     * or removeMonitor on other threads.
     */
    private final List<MonitorProvider> monitors = new CopyOnWriteArrayList<MonitorProvider>();

    private MonitorManager2() {
        // Registered once, when the singleton is built; only resume and pause are acted on,
        // mapping to onForeground and onBackground.
        ActivityLifeObserver.getInstance().register(new ActivityLifecycleListener() {
            @Override
            public void onActivityResumed(Activity activity) {
                MonitorManager2.this.onForeground();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityPaused(Activity activity) {
                MonitorManager2.this.onBackground();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }

            @Override
            public void onFragmentAttached(Activity activity, Fragment fragment) {

            }
        });
    }

    public static MonitorManager2 getInstance() {
        if (instance == null) {
            synchronized (MonitorManager2.class) {
                if (instance == null) {
                    instance = new MonitorManager2();
                }
            }
        }
        return instance;
    }

    public static boolean isLibLoaded() {
        return libLoaded;
    }

    /**
     * A failed load leaves libLoaded false, so the next call tries again.
     */
    public static boolean loadLibrary(Context context) {
        if (!libLoaded) {
            libLoaded = NativeLibLoader.load(context, "monitorcollector-lib");
        }
        return libLoaded;
    }

    /**
     * The unlocked check is a fast path; the second check inside the lock stops two threads from
     * both initialising.
     */
    public void init(Context context, @NonNull MonitorOptions options) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            boolean libLoaded = loadLibrary(context);
            collectEnabled = options.isCollectEnabled();
            // A callback set before init is updated here because collectEnabled is only known now;
            // for example, paused false and collectEnabled true enables it.
            if (monitorCallback != null) {
                monitorCallback.setEnabled(!paused && collectEnabled);
            }
            // The log, binder and perf collectors are only built when the native library loaded;
            // without it, only the scene monitor can be created.
            if (libLoaded) {
                LogManager2.init();
                logManager = new LogManager2(options.getContext());

                if (options.isBinderMonitorEnabled()) {
                    binderMonitor = new BinderMonitor(options.getContext());
                    binderMonitor.h();
                }
                if (options.isPerfEnabled()) {
                    perfCollector = new PerfCollector(options.getContext());
                    perfCollector.setOptions(options.getPerfOptions());
                    if (options.isPerfAutoStart()) {
                        perfCollector.startCollect();
                    }
                }

            }
            if (options.isSceneMonitorEnabled()) {
                sceneMonitor = new SceneMonitor(options.getContext(), false);
            }
            // Set last, inside the lock, so a concurrent init either waits or returns after every
            // field has been assigned.
            initialized = true;
        }
    }

    /**
     * Does nothing until enable() has been called; null entries are skipped.
     */
    public void notifyMonitors(int type) {
        if (!enabled) {
            return;
        }
        for (MonitorProvider monitorProvider : monitors) {
            if (monitorProvider != null) {
                monitorProvider.onNotify(type);
            }
        }
    }

    public void enable() {
        enabled = true;
    }

    /**
     * Providers already in the list (by equals) are ignored; one added after start() is started at
     * once, so it matches the others.
     */
    public void addMonitor(MonitorProvider monitorProvider) {
        if (monitorProvider == null) {
            return;
        }
        if (!monitors.contains(monitorProvider)) {
            monitors.add(monitorProvider);
            if (running) {
                monitorProvider.onStart();
            }
        }
    }

    public ConfigProvider.Config getConfig() {
        // Reading the field once into a local means a concurrent setConfigProvider(null) cannot
        // null it between the check and the call.
        ConfigProvider provider = configProvider;
        return (provider == null) ? null : provider.getConfig();
    }

    public void setConfigProvider(ConfigProvider provider) {
        this.configProvider = provider;
    }

    /**
     * Recomputes the enabled state from paused and collectEnabled, so a callback set after init
     * gets the same state init would give it.
     */
    void setCallback(MonitorCallback callback) {
        this.monitorCallback = callback;
        if (monitorCallback != null) {
            monitorCallback.setEnabled(!paused && collectEnabled);
        }
    }

    /**
     * Both the activity listener and refresh go through here; nothing is forwarded without a
     * callback or while collection is off, and paused is not checked.
     */
    public void onForeground() {
        if (monitorCallback == null) {
            return;
        }
        if (collectEnabled) {
            monitorCallback.onForeground();
        }
    }

    public void onBackground() {
        if (monitorCallback == null) {
            return;
        }

        if (collectEnabled) {
            monitorCallback.onBackground();
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * onRelease is called even if the provider was not in the list.
     */
    public void removeMonitor(MonitorProvider monitorProvider) {
        if (monitorProvider != null) {
            monitors.remove(monitorProvider);
            monitorProvider.onRelease();
        }
    }

    /**
     * Starts the listed providers in order, then sets running so providers added later are started
     * by addMonitor.
     */
    public void start() {
        for (int i = 0; i < monitors.size(); i++) {
            monitors.get(i).onStart();
        }
        running = true;
    }

    public void stop() {
        for (int i = 0; i < monitors.size(); i++) {
            monitors.get(i).onStop();
        }
        running = false;

    }

    /**
     * alogEnabled is remembered so refresh pushes the current alog instance to native code again
     * after config changes.
     */
    synchronized public void enableAlog() {
        alogEnabled = true;
        MonitorJni.setAlogInstance(configProvider.getConfig().getAlogInstance());
    }

    /**
     * Needs both a config provider and a callback and is skipped while paused; the callback gets
     * the event sink and current alog instance, then foreground is re-sent, and the alog instance
     * is re-applied natively only after enableAlog.
     */
    void refresh() {
        if (configProvider == null || monitorCallback == null) {
            return;
        }
        if (paused) {
            return;
        }
        monitorCallback.onRefresh(EventSink.getInstance(), configProvider.getConfig().getAlogInstance());
        onForeground();
        if (alogEnabled) {
            MonitorJni.setAlogInstance(configProvider.getConfig().getAlogInstance());
        }
    }

    /**
     * Returns early while hyperMode is set; hyperMode is only set after the native monitor started
     * and every provider was told.
     */
    synchronized void startHyperMode() {
        if (configProvider == null) {
            return;
        }
        if (hyperMode) {
            return;
        }
        MonitorJni.setAlogInstance(configProvider.getConfig().getAlogInstance());
        if (hyperModeThread == null) {
            hyperModeThread = new LooperThread("hyper_mode");
            hyperModeThread.start();
        }
        // Unlike onForeground, this ignores collectEnabled and only respects paused.
        if (monitorCallback != null && !paused) {
            monitorCallback.onForeground();
        }
        MonitorJni.startHyperMonitor();
        for (int i = 0; i < monitors.size(); i++) {
            monitors.get(i).onHyperModeStart();
        }
        hyperMode = true;
    }

    /**
     * Reverses startHyperMode: the native monitor stops first, then the callback is sent to
     * background regardless of paused or collectEnabled, then providers are told.
     */
    synchronized void stopHyperMode() {
        if (!hyperMode) {
            return;
        }
        MonitorJni.stopHyperMonitor();
        if (monitorCallback != null) {
            monitorCallback.onBackground();
        }
        for (int i = 0; i < monitors.size(); i++) {
            monitors.get(i).onHyperModeStop();
        }
        hyperMode = false;
    }

    /**
     * Releases each provider and empties the list; running and hyperMode keep their values.
     */
    public void release() {
        for (int i = 0; i < monitors.size(); i++) {
            monitors.get(i).onRelease();
        }
        monitors.clear();
    }

    /**
     * The Java-side stack flag is set even without the native library; errors from the native call
     * are swallowed.
     */
    public void openLockStack() {
        LockMonitorManager.setOpenFetchStack(true);
        if (libLoaded) {
            try {
                MonitorJni.doOpenLockStackTrace();
            } catch (Throwable e) {
            }
        }
    }

    public void closeLockStack() {
        LockMonitorManager.setOpenFetchStack(false);
        if (libLoaded) {
            try {
                MonitorJni.doCloseLockStackTrace();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Runs on a TaskExecutor thread; a non-null callback gets the lock dump, or null when the
     * library is not loaded or something throws.
     */
    public void dumpLockInfo(final LockInfoCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (libLoaded && callback != null) {
                        callback.onLockInfo(LockMonitorManager.dumpLockInfo());
                    } else if (callback != null) {
                        callback.onLockInfo(null);
                    }
                } catch (Throwable e) {
                    if (callback != null) {
                        callback.onLockInfo(null);
                    }
                }
            }
        });
    }

    /**
     * Null before init, without the native library, or when the options turned binder monitoring
     * off.
     */
    @Nullable
    public List<BinderMonitor.a> getBinderInfo() {
        if (binderMonitor != null) {
            return binderMonitor.j();
        }
        return null;
    }

    /**
     * Each provider's pair becomes one entry, and a later provider with the same key overwrites an
     * earlier one; the try wraps the whole loop, so an exception keeps only the entries put before
     * it.
     */
    public JSONObject getMonitorData() {
        JSONObject result = new JSONObject();
        try {
            for (int i = 0; i < monitors.size(); i++) {
                Pair<String, Object> pair = monitors.get(i).getData();
                result.put(pair.first, pair.second);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Here the try is per provider, so a failing provider is skipped and the rest still
     * contribute; with skipSceneMonitor true, providers [A, SceneMonitor] give only A's entry.
     */
    public JSONObject collectData(long start, long end, boolean skipSceneMonitor) {
        JSONObject data = new JSONObject();
        for (int i = 0; i < monitors.size(); i++) {
            try {
                MonitorProvider monitorProvider = monitors.get(i);
                if (skipSceneMonitor && (monitorProvider instanceof SceneMonitor)) {
                    continue;
                }
                Pair<String, Object> pair = monitorProvider.collectData(start, end);
                data.put(pair.first, pair.second);
            } catch (Exception e) {
            }
        }
        return data;
    }

    /**
     * Includes SceneMonitor providers.
     */
    public JSONObject collectDataDefault(long start, long end) {
        return collectData(start, end, false);
    }

    /**
     * Null without a callback or while paused.
     */
    public String getDataString(long start, long end) {
        if (monitorCallback != null && !paused) {
            return monitorCallback.getData(start, end);
        }
        return null;
    }

    /**
     * Same conditions as getDataString, with the callback's text passed through DataEncoder.
     */
    public String getEncodedData(long start, long end) {
        if (monitorCallback != null && !paused) {
            return DataEncoder.encode(monitorCallback.getData(start, end));
        }
        return null;
    }

    /**
     * Skipped entirely during hyper mode; SceneMonitor providers are never asked to report, and
     * one provider's exception does not stop the others.
     */
    public void reportData(long start, long end, long maxDuration) {
        if (hyperMode) {
            return;
        }
        for (int i = 0; i < monitors.size(); i++) {
            try {
                MonitorProvider monitorProvider = monitors.get(i);
                if (!(monitorProvider instanceof SceneMonitor)) {
                    monitorProvider.report(start, end, maxDuration);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Same keys as getMonitorData, with values turned into text by String.valueOf, so a null value
     * becomes "null"; one exception likewise ends the loop.
     */
    public Map<String, String> getMonitorMap() {
        Map<String, String> result = new HashMap<>();
        try {
            for (int i = 0; i < monitors.size(); i++) {
                Pair<String, Object> pair = monitors.get(i).getData();
                result.put(pair.first, String.valueOf(pair.second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * No effect before init or when the native library failed to load, since logManager is then
     * null.
     */
    public void setLogEnabled(boolean enable) {
        if (logManager != null) {
            logManager.setEnabled(enable);
        }
    }

    /**
     * Null when init did not create a scene monitor.
     */
    public SceneMonitor.MonitorConfig getSceneConfig() {
        return (sceneMonitor == null) ? null : sceneMonitor.config;
    }

    public SceneMonitor.MonitorSnapshot getSceneSnapshot() {
        return (sceneMonitor == null) ? null : sceneMonitor.getSnapshot();
    }

    public SceneMonitor getSceneMonitor() {
        return sceneMonitor;
    }

    /**
     * Called on the executor thread used by dumpLockInfo; info is null when no dump is available.
     */
    public interface LockInfoCallback {
        @WorkerThread
        void onLockInfo(@Nullable List<String> info);
    }

}
