/*
 * Reads the record limit from the "max_cache" entry of the config JSON, falling back to
 * ConfigDefaults.defaultMaxCache, and raises negative values to 0, e.g. -5 becomes 0.
 */
package gsdk.library.wrapper_account;

import org.json.JSONObject;

public class CacheConfig {
    public static String maxCacheKey = "max_cache";

    public static int getMaxCache() {
        int min = 0;
        JsonPayload response = ConfigManager2.get(JsonPayload.class);
        JSONObject data = response.getResponse();
        int value = ConfigDefaults.defaultMaxCache;
        if (data != null) {
            value = data.optInt(maxCacheKey, ConfigDefaults.defaultMaxCache);
        }
        return value >= min ? value : min;
    }
}
