/*
 * Host hook receiving a named event with parameter and extra maps.
 */
package gsdk.impl.main.DEFAULT;

import java.util.Map;

public interface TtWebViewEventReporter {
    void onEvent(String eventName, Map<String, Object> params, Map<String, Object> extra);
}
