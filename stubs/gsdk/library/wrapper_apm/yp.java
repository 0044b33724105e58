// Stand-in for the APM SDK (shaded name): its common-log upload. The logs it would send, with the
// APM common parameters, are written to the log under the tag "APM".
package gsdk.library.wrapper_apm;

import android.util.Log;
import org.json.JSONObject;

public class yp {
    public static void a(String logType, JSONObject log) {
        Log.d("APM", logType + " " + log + " " + ApmCommonParams.getInstance().getParams());
    }
}
