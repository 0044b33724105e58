/*
 * A logger with four levels, each taking a tag and a message.
 */
package com.bytedance.ttgame.main.internal.sdkmonitor;

public interface IModuleLogger {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
