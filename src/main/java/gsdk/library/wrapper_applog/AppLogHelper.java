package gsdk.library.wrapper_applog;

import android.content.Context;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public final class AppLogHelper {
    private AppLogHelper() {
    }

    /**
     * Sends an event of the old category/tag/label form as a named event: the tag is its name, the
     * other values and the extra keys its params.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
                               JSONObject extra) {
        JSONObject params = new JSONObject();
        try {
            params.put("category", category).put("label", label).put("value", value).put("ext_value", extValue);
            if (extra != null) {
                for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    params.put(key, extra.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        AppLogNewUtils.onEventV3(tag, params);
    }
}
