package com.bytedance.ttgame.main.module.log.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Writes a line of the game to the SDK's log.
 */
public interface ILogService extends IModuleApi {
    /** Returns the number of bytes written. */
    int log(LogLevel logLevel, String message);

    enum LogLevel {
        VERBOSE, DEBUG, INFO, WARN, ERROR
    }
}
