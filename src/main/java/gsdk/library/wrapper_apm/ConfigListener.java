/*
 * Callback for each config object ApmConfigManager dispatches or replays.
 */
package gsdk.library.wrapper_apm;

import org.json.JSONObject;

public interface ConfigListener {
    void onConfigChanged(JSONObject config, boolean isDefault);
}
