// Stand-in for the JS bridge library's call result under its public name (bo is its shaded name):
// code 1 success, 0 error, -1 fail, -2 unavailable, -3 denied, with a message and the data handed
// back to the page.
package gsdk.library.wrapper_jsbridge;

import org.json.JSONObject;

public class BridgeResult {
    public final int code;
    public final String message;
    public final JSONObject data;

    BridgeResult(int code, String message, JSONObject data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static final class Factory {
        public static BridgeResult createSuccessResult(JSONObject data, String message) {
            return new bo(1, message, data);
        }

        public static BridgeResult createErrorResult(String message, JSONObject data) {
            return new bo(0, message, data);
        }

        public static BridgeResult createFailResult(String message, JSONObject data) {
            return new bo(-1, message, data);
        }

        public static BridgeResult createUnavailableResult(String message, JSONObject data) {
            return new bo(-2, message, data);
        }

        public static BridgeResult createDeniedResult(String message, JSONObject data) {
            return new bo(-3, message, data);
        }
    }
}
