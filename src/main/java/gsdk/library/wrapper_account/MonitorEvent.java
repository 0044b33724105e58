/*
 * Builds one monitoring event and reports it. create sets the name, and the put methods fill three
 * lazily created maps (category, metric and extra), each returning this for chaining. report hands
 * the name and all three maps to StatsReporter.reportEvent, and any map never written to is passed
 * as null. The static toJson and toJsonOrEmpty helpers turn a map into a JSONObject, skipping
 * entries whose put throws.
 */
package gsdk.library.wrapper_account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final String TAG = "MonitorEvent";

    /**
     * Each map stays null until its first put. A later put with the same key overwrites the
     * earlier value.
     */
    private String eventName;
    private Map<String, Object> metricMap;
    private Map<String, Object> categoryMap;
    private Map<String, Object> extraMap;

    private MonitorEvent(String eventName) {
        this.eventName = eventName;
    }

    /**
     * The constructor is private, so this is the only way to obtain an event.
     */
    public static MonitorEvent create(String eventName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{eventName}, null, changeQuickRedirect, true,
                "67acf3b070373a67fa99348934c71db3");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        return new MonitorEvent(eventName);
    }

    public MonitorEvent putCategory(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "e7cd09a60f27d886a07dcb7ec42e6951");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        // Created on first use so that report can pass null for a group that was never written.
        if (categoryMap == null) {
            categoryMap = new HashMap<>();
        }
        categoryMap.put(key, value);
        return this;
    }

    public MonitorEvent putMetric(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "b388d42999c475741b36358ad5f7d4a4");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        if (metricMap == null) {
            metricMap = new HashMap<>();
        }
        metricMap.put(key, value);
        return this;
    }

    public MonitorEvent putExtra(String key, Object value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false,
                "7faca5d22e8a1cadaf4cdc2785a50ca0");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }
        extraMap.put(key, value);
        return this;
    }

    public MonitorEvent putAllExtra(Map<String, Object> extraMap) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extraMap}, this, changeQuickRedirect, false,
                "00e41120cc2e9fa19961d4a0c9789a40");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        // A null or empty argument changes nothing and leaves extraMap null if it was not created
        // before. The parameter shadows the field, hence this.extraMap.
        if (extraMap != null && !extraMap.isEmpty()) {
            if (this.extraMap == null) {
                this.extraMap = new HashMap<>();
            }

            for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                this.extraMap.put(key, value);
            }
        }
        return this;
    }

    public void report() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "8976f49ff3e68349d7145f47182ab546") != null) {
            return;
        }
        // Passes the maps as they are held, including null for untouched groups.
        StatsReporter.getInstance().reportEvent(eventName, categoryMap, metricMap, extraMap);
    }

    public static JSONObject toJson(Map<String, ? extends Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true,
                "59fe484d8b5260bfd5da17118ae80db1");
        if (result != null) {
            return (JSONObject) result.result;
        }
        JSONObject jsonObj = new JSONObject();
        // A null map yields an empty object. An entry whose put throws, such as a non-finite
        // Double, is skipped without affecting the others.
        if (map != null) {
            for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                try {
                    jsonObj.put(key, value);
                } catch (Exception e) {
                }
            }
        }
        return jsonObj;
    }

    private static JSONObject toJsonOrEmpty(Map<String, Object> map) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true,
                "35a850b296de8c5810462d7a2dad9f32");
        if (result != null) {
            return (JSONObject) result.result;
        }
        // Substitutes an empty map for null before calling toJson.
        if (map == null) {
            map = new HashMap<>();
        }
        return toJson(map);
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "4577398a4f768734635c306f676a56ac");
        if (result != null) {
            return (String) result.result;
        }
        // Only non-null groups are printed, in the order metric, category, extra. For example,
        // create("a").putMetric("t", 1) prints "MonitorEvent:[name:a, metric:{t=1}]".
        StringBuilder msg = new StringBuilder();
        msg.append("MonitorEvent:[name:");
        msg.append(eventName);
        if (metricMap != null) {
            msg.append(", metric:");
            msg.append(metricMap);
        }
        if (categoryMap != null) {
            msg.append(", category:");
            msg.append(categoryMap);
        }
        if (extraMap != null) {
            msg.append(", extra:");
            msg.append(extraMap);
        }
        msg.append("]");
        return msg.toString();
    }

    public MonitorEvent putStringExtras(Map<String, String> extras) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{extras}, this, changeQuickRedirect, false,
                "65c6829f5a032316a6dac430b6a383a0");
        if (result != null) {
            return (MonitorEvent) result.result;
        }
        // Each entry goes into the category map through putCategory, not into the extra map. A
        // null or empty argument changes nothing.
        if (extras != null && !extras.isEmpty()) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                String key = entry.getKey();
                String val = entry.getValue();
                putCategory(key, val);
            }
        }
        return this;
    }
}
