package gsdk.library.wrapper_utility;

import android.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * The blocking HTTP client the SDK's libraries send their requests with; the app sets the
 * process-wide one with setDefault.
 */
public abstract class NetworkClient {
    private static volatile NetworkClient defaultClient;

    public static void setDefault(NetworkClient client) {
        defaultClient = client;
    }

    /** The client set by the app, or null before one is set. */
    public static NetworkClient getDefault() {
        return defaultClient;
    }

    public abstract String get(String url, Map<String, String> headers, ReqContext context) throws Exception;

    public abstract String post(String url, List<Pair<String, String>> params, Map<String, String> headers,
                                ReqContext context) throws Exception;

    public abstract String post(String url, byte[] data, Map<String, String> headers, ReqContext context)
            throws Exception;

    /** Per-request options of the caller. */
    public static class ReqContext {
    }
}
