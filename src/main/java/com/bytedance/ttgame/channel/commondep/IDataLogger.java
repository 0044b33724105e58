/*
 * Contract for logging a named analytics event with string-valued parameters.
 */
package com.bytedance.ttgame.channel.commondep;

import java.util.Map;

public interface IDataLogger {
    void log(String event, Map<String, String> params);
}
