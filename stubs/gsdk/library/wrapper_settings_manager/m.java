// Stand-in for the remote settings SDK (not served): settings data as answered
// (the app-wide part; the per-user part is not kept).
package gsdk.library.wrapper_settings_manager;

import org.json.JSONObject;

public class m {
    private final JSONObject appSettings;

    public m(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }
}
