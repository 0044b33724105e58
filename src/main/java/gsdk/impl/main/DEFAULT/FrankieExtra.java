package gsdk.impl.main.DEFAULT;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Extra query parameters the patch server gets with every patch list request (device id,
 * channel, ...).
 */
public class FrankieExtra {
    private final Map<String, String> params = new LinkedHashMap<>();

    public FrankieExtra put(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
        return this;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
