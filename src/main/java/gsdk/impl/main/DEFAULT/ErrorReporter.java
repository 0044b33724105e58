/*
 * Collects SDK start outcomes as JSON events and forwards them to the SDK monitor log service.
 * Each report is built and queued in pending under the object's lock. The queue is flushed on
 * enable and after each later report, and it is emptied only when the monitor service is found.
 * Callbacks sit in a copy-on-write list, so reportFailure can walk them while other threads add or
 * clear entries.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports how the SDK start went to the SDK monitor. Reports made before the reporter is enabled
 * are kept and sent when it is. Callbacks waiting for the did can be told of a failure reported
 * with notify set.
 */
public class ErrorReporter {
    /**
     * The one shared reporter; the context, config and queue below live on it.
     */
    public static final ErrorReporter INSTANCE = new ErrorReporter();

    private Context context;
    private SdkConfig config;
    private boolean enabled;
    /**
     * Guarded by the object's lock, since only synchronized methods touch it. Holds events that
     * are not yet sent and grows without bound until a flush succeeds.
     */
    private final List<JSONObject> pending = new ArrayList<>();
    /**
     * Copy-on-write lets reportFailure iterate without the lock while addCallback or init() change
     * the list.
     */
    private final List<ICallback<SdkEngineCallback>> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Like attachContext and configure, this only replaces the context; whichever call comes last
     * sets the process name in later reports.
     */
    public synchronized void init(Context context) {
        this.context = context;
    }

    public synchronized void attachContext(Context context) {
        this.context = context;
    }

    /**
     * The only place config is set, so reports made before this call carry no app_id or channel.
     */
    public synchronized void initWithConfig(Context context, SdkConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void configure(Context context) {
        this.context = context;
    }

    /**
     * Once set, enabled is never cleared here, so every later report is flushed right away.
     */
    public synchronized void enable(Context context) {
        this.context = context;
        enabled = true;
        flush();
    }

    /** The crash-collector process starts reporting on its own. */
    public void startMonitor(Context context) {
        enable(context);
    }

    /** A new init run: callbacks of an earlier run are dropped. */
    public void init() {
        callbacks.clear();
    }

    public void addCallback(Context context, ICallback<SdkEngineCallback> callback) {
        callbacks.add(callback);
    }

    /**
     * The failure is always logged with success false. Callbacks are told only when notify is
     * true, and that happens even while the reporter is still disabled.
     */
    public void reportFailure(int code, String message, boolean notify) {
        report("gsdk_init_failure", code, message, false);
        if (notify) {
            for (ICallback<SdkEngineCallback> callback : callbacks) {
                // Runs outside the lock, and each callback gets its own SdkEngineCallback with the
                // same code and message.
                callback.onFailed(new SdkEngineCallback(code, message, null));
            }
        }
    }

    public void reportInitResult(int code, String message, boolean success) {
        report("gsdk_init_result", code, message, success);
    }

    /**
     * For example, report("gsdk_init_result", 0, "ok", true) with config and context set queues
     * {"event":"gsdk_init_result","code":0,"message":"ok","success":true,"app_id":…,"channel":…,"process":…}.
     */
    private synchronized void report(String event, int code, String message, boolean success) {
        JSONObject category = new JSONObject();
        try {
            category.put("event", event);
            category.put("code", code);
            category.put("message", message);
            category.put("success", success);
            if (config != null) {
                category.put("app_id", config.appId);
                category.put("channel", config.channel);
            }
            if (context != null) {
                category.put("process", ProcessUtil.getProcessName(context));
            }
        } catch (JSONException e) {
            // plain values; nothing to recover
        }
        // The event is queued even when a put above threw, carrying whatever fields were added
        // before it.
        pending.add(category);
        if (enabled) {
            flush();
        }
    }

    private void flush() {
        ISdkMonitorLogService monitor = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class);
        // With no monitor service the queue is kept whole, and the next enable or report after
        // enabling tries again.
        if (monitor == null) {
            return;
        }
        for (JSONObject category : pending) {
            // The event name is read back from the JSON's own "event" key.
            monitor.monitorEvent(category.optString("event"), category, null, null);
        }
        pending.clear();
    }
}
