/*
 * Process-wide singleton: init stores the application context and the base params, the put and
 * reset methods change the common and extra params, and reportEvent merges all of them with the
 * call's own maps and writes the JSON to Logger. Every method is synchronized on the instance, so
 * a report sees one set of params even while another thread changes them.
 */
package gsdk.library.wrapper_account;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reports the cloud-game events. Each event carries the base params given to init and the common
 * params in its category, the extra params in its extra; it is written to the log and, while the
 * message log is on, to the floating debug log.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    private Context appContext;
    private final Map<String, Object> baseParams = new HashMap<>();
    private final Map<String, Object> commonParams = new HashMap<>();
    private final Map<String, Object> extraParams = new HashMap<>();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the base params rather than adding to them; keeping only the application context
     * stops the singleton from holding an Activity.
     */
    public synchronized void init(Context context, Map<String, String> params) {
        appContext = context.getApplicationContext();
        baseParams.clear();
        baseParams.putAll(params);
    }

    public synchronized void resetCommonParams() {
        commonParams.clear();
    }

    public synchronized void resetExtraParams() {
        extraParams.clear();
    }

    public synchronized void putCommonParam(String key, Object value) {
        commonParams.put(key, value);
    }

    public synchronized void putExtraParam(String key, String value) {
        extraParams.put(key, value);
    }

    public synchronized void reportEvent(String name, Map<String, Object> category, Map<String, Object> metric,
                                         Map<String, Object> extra) {
        // Later puts win, so for a key present in several maps the call's category beats the
        // common params, which beat the base params.
        Map<String, Object> allCategory = new HashMap<>(baseParams);
        allCategory.putAll(commonParams);
        if (category != null) {
            allCategory.putAll(category);
        }
        Map<String, Object> allExtra = new HashMap<>(extraParams);
        if (extra != null) {
            allExtra.putAll(extra);
        }
        String categoryJson = new JSONObject(allCategory).toString();
        // A null metric is logged as {}, while a null category or extra simply adds nothing.
        String metricJson = metric == null ? "{}" : new JSONObject(metric).toString();
        String extraJson = new JSONObject(allExtra).toString();
        Logger.info("event " + name + " category=" + categoryJson + " metric=" + metricJson + " extra=" + extraJson);
        // The floating log receives events only after init has set a context.
        if (FloatingLogManager.debugEnabled && appContext != null) {
            FloatingLogManager.getInstance(appContext).logEvent(name, categoryJson, metricJson, extraJson);
        }
    }
}
