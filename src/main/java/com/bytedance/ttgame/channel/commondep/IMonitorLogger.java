package com.bytedance.ttgame.channel.commondep;

import java.util.Map;

/**
 * status -1 marks the start of a step, 0 its success, other values a failure.
 */
public interface IMonitorLogger {
    void log(String event, int status, Map<String, Integer> categories, Map<String, String> metrics);
}
