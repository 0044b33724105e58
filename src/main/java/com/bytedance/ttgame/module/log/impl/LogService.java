/*
 * Implements the game log call by writing to logcat under gsdk_game_log. The write is wrapped in
 * ModuleApiMonitor enter and exit records that carry the same fixed module, interface, class,
 * parameter-type and return-type strings.
 */
package com.bytedance.ttgame.module.log.impl;

import android.util.Log;

import com.bytedance.ttgame.main.module.log.api.ILogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;

public class LogService implements ILogService {
    private static final String TAG = "gsdk_game_log";

    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    /**
     * Writes the message to logcat at the priority of the level.
     */
    @Override
    public int log(LogLevel logLevel, String message) {
        moduleApiMonitor.onApiEnter("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService",
                "com.bytedance.ttgame.module.log.impl.LogService", "log",
                new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        // The priority is VERBOSE plus the level's ordinal, so the first LogLevel constant maps to
        // VERBOSE (2), the second to DEBUG (3), and so on; reordering the enum changes priorities.
        // The result is the number of bytes written.
        int result = Log.println(Log.VERBOSE + logLevel.ordinal(), TAG, message);
        moduleApiMonitor.onApiExit("main:impl:DEFAULT", "com.bytedance.ttgame.main.module.log.api.ILogService",
                "com.bytedance.ttgame.module.log.impl.LogService", "log",
                new String[]{"com.bytedance.ttgame.main.module.log.api.ILogService$LogLevel", "java.lang.String"}, "int");
        return result;
    }
}
