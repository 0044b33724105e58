// Stand-in for the Npth crash SDK (shaded name): assembles a report from an event, the filters and
// custom values of the call, and the tags, user data, common params, registered SDKs and script
// stack kept by Npth.
package gsdk.library.wrapper_apm;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.ICommonParams;
import com.bytedance.crash.Npth;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class wb {
    private CrashType type;
    private tv event;
    private final Map<String, String> filters = new LinkedHashMap<>();
    private final Map<String, String> custom = new LinkedHashMap<>();

    private wb() {
    }

    public static wb a() {
        return new wb();
    }

    public wb a(CrashType type, tv event) {
        this.type = type;
        this.event = event;
        return this;
    }

    /** A filter value, by which the collector sorts reports. */
    public wb a(String key, String value) {
        filters.put(key, value);
        return this;
    }

    /** A custom value of this report only. */
    public wb c(String key, String value) {
        custom.put(key, value);
        return this;
    }

    public JSONObject h() {
        JSONObject report = new JSONObject();
        try {
            report.put("crash_type", type.name().toLowerCase());
            report.put("timestamp", event.time);
            report.put("name", event.name);
            report.put("reason", event.reason);
            report.put("stack", event.stack);
            report.put("filters", new JSONObject(filters));
            Map<String, String> all = new LinkedHashMap<>();
            for (AttachUserData userData : Npth.getUserData(type)) {
                Map<? extends String, ? extends String> data = userData.getUserData(type);
                if (data != null) {
                    all.putAll(data);
                }
            }
            all.putAll(custom);
            report.put("custom", new JSONObject(all));
            report.put("tags", new JSONObject(Npth.getTags()));
            ICommonParams params = Npth.getCommonParams();
            JSONObject header = params != null && params.getCommonParams() != null
                    ? new JSONObject(params.getCommonParams()) : new JSONObject();
            JSONObject sdks = new JSONObject();
            for (Map.Entry<Integer, String> sdk : Npth.getSdks().entrySet()) {
                sdks.put(String.valueOf(sdk.getKey()), sdk.getValue());
            }
            header.put("sdk_info", sdks);
            report.put("header", header);
            sh script = Npth.getScriptStackCallback();
            if (script != null) {
                report.put("script_stack", script.a());
            }
        } catch (JSONException e) {
            yb.a(e);
        }
        return report;
    }
}
