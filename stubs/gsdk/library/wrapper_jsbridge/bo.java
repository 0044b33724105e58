// Stand-in for the JS bridge library's call result (shaded into this package; not served):
// code 1 success, 0 error, with the data handed back to the page.
package gsdk.library.wrapper_jsbridge;

import org.json.JSONObject;

public final class bo {
    public static final a b = new a();

    public final int code;
    public final JSONObject data;

    private bo(int code, JSONObject data) {
        this.code = code;
        this.data = data;
    }

    public static final class a {
        public bo a(JSONObject data) {
            return new bo(1, data);
        }

        public bo b() {
            return new bo(0, new JSONObject());
        }
    }
}
