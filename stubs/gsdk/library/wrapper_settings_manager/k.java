// Stand-in for the remote settings SDK (not served): one settings answer: a = success,
// b = the settings, c = the experiment (vid) infos.
package gsdk.library.wrapper_settings_manager;

import org.json.JSONObject;

public class k {
    public boolean a;
    public m b;
    public JSONObject c;
}
