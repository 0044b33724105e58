package com.bytedance.ttgame.module.monitor;

import android.os.SystemClock;
import com.bytedance.ttgame.module.monitor.api.IMonitorService;
import timber.log.Timber;

/**
 * Launch trace: notes when the SDK start began, so the start's length can be told.
 */
public class MonitorService implements IMonitorService {
    private volatile long traceStart;

    @Override
    public void startTrace() {
        traceStart = SystemClock.elapsedRealtime();
        Timber.tag("gsdk_monitor").d("launch trace started at %d", traceStart);
    }
}
