// Stand-in for the JS bridge library's call result (shaded into this package; not served): the
// shaded name of BridgeResult, whose every result is a bo; b makes a success with data or an
// empty error.
package gsdk.library.wrapper_jsbridge;

import org.json.JSONObject;

public final class bo extends BridgeResult {
    public static final a b = new a();

    bo(int code, String message, JSONObject data) {
        super(code, message, data);
    }

    public static final class a {
        public bo a(JSONObject data) {
            return new bo(1, "", data);
        }

        public bo b() {
            return new bo(0, "", new JSONObject());
        }
    }
}
