package gsdk.library.wrapper_apm;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parameters every APM report carries, such as the game's GM patch version.
 */
public class ApmCommonParams {
    private static final ApmCommonParams INSTANCE = new ApmCommonParams();
    private final Map<String, String> params = new ConcurrentHashMap<>();

    public static ApmCommonParams getInstance() {
        return INSTANCE;
    }

    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
