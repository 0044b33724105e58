package com.bytedance.ttgame.module.monitor.api;

public interface IMonitorService {
    void startTrace();
}
