/*
 * Interface for reporting named events with start and end times, setting string properties and
 * turning JSON into string arrays.
 */
package gsdk.impl.core.DEFAULT;

import gsdk.library.wrapper_apm.aas;

import org.json.JSONObject;

public interface EventReporter {
    void reportEvent(long startTime, long endTime, String eventName, aas params);

    void putProperty(String key, String value);

    String[] toStringArray(JSONObject jsonObject);
}
