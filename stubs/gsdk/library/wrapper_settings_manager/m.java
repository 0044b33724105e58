// Stand-in for the remote settings SDK (not served): settings data, app-wide and per user.
package gsdk.library.wrapper_settings_manager;

import org.json.JSONObject;

public class m {
    private final JSONObject appSettings;
    private final JSONObject userSettings;

    public m(JSONObject appSettings, JSONObject userSettings) {
        this.appSettings = appSettings;
        this.userSettings = userSettings;
    }

    public JSONObject getAppSettings() {
        return appSettings;
    }

    public JSONObject getUserSettings() {
        return userSettings;
    }
}
