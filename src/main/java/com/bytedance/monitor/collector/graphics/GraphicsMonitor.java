/*
 * Samples GPU load in the background and sends per-source averages and maxima as one event every
 * five minutes. startMonitor installs a native hook once, then startLoopWork starts two schedules.
 * One is a single-thread executor that repeatedly opens a native counting window, reads two kernel
 * files and the native counter, and appends valid readings to three static lists. The other is a
 * TaskManager task that drains those lists in report. The lists are the only state shared between
 * the sampling thread and the report task.
 */
package com.bytedance.monitor.collector.graphics;

import android.annotation.SuppressLint;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.android.bytehook.ByteHook;

import gsdk.library.wrapper_apm.MonitorManager2;
import gsdk.library.wrapper_apm.ReportCenter;
import gsdk.library.wrapper_apm.SampleConfig;
import gsdk.library.wrapper_apm.TaskManager;
import gsdk.library.wrapper_apm.ThreadType;
import gsdk.library.wrapper_apm.ScheduledTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

@Keep
public class GraphicsMonitor {
    private static final String EVENT_GPU_MONITOR = "monitor_gpu_load";

    private static final String GPU_LOAD_LOOP_THREAD = "gpu_load_loop";
    private static final String GPU_BYTE_GPU_MAX = "bytegpu_max";
    private static final String GPU_BYTE_GPU_AVG = "bytegpu_avg";
    private static final String GPU_QCM_GPU_MAX = "qcmgpu_max";
    private static final String GPU_QCM_GPU_AVG = "qcmgpu_avg";
    private static final String GPU_MTK_GPU_MAX = "mtkgpu_max";
    private static final String GPU_MTK_GPU_AVG = "mtkgpu_avg";
    /**
     * 1000 * 60 * 5 = 300000 ms, used as both the initial delay and the period of the report task.
     */
    private static final long GPU_REPORT_INTERVAL = 1000 * 60 * 5L;
    private static final String GPU_REPORT_TASK_NAME = "gpu_load_report";

    /**
     * Appended to by the sampling thread and emptied by report on another thread; copy-on-write
     * lists let report iterate over a snapshot while samples keep arriving.
     */
    private static final List<Long> byteGpuList = new CopyOnWriteArrayList<>();
    private static final List<Double> qcmGpuLoadList = new CopyOnWriteArrayList<>();
    private static final List<Double> mtkGpuLoadList = new CopyOnWriteArrayList<>();

    /**
     * Read and written only inside the synchronized startMonitor. It is set only after the native
     * library is confirmed loaded, so a call made before loading returns early and can be retried
     * later.
     */
    private static boolean isInit = false;

    @Keep
    private static native boolean startHook();

    @Keep
    private static native void openStatistical();

    @Keep
    private static native void closeStatistical();

    @Keep
    private static native long getStatisticData();

    public synchronized static void startMonitor() {
        if (isInit) return;
        // 即使hook失败，也要启动采样逻辑

        if (!MonitorManager2.isLibLoaded()) return;

        ByteHook.a();
        startHook();
        isInit = true;

        startLoopWork();
    }

    @SuppressLint("CI_NotAllowInvokeExecutorsMethods")
    private static void startLoopWork() {

        long gpuInterval = SampleConfig.getGpuInterval();
        long loopInterval = SampleConfig.getLoopInterval();

        // When either interval equals one of these listed values, neither task is scheduled, yet
        // isInit stays true, so no samples are ever collected or reported.
        if (gpuInterval == 100000 || gpuInterval == 700 || gpuInterval == 0
                || gpuInterval == 2500 || loopInterval == 0 || loopInterval == 1001) return;

        // Runs report every GPU_REPORT_INTERVAL ms on an IO-type thread.
        TaskManager.getInstance().schedule(new ScheduledTask() {
            @Override
            public ThreadType getThreadType() {
                return ThreadType.IO;
            }

            @Override
            public void run() {
                report();
            }

            @Override
            public String getName() {
                return GPU_REPORT_TASK_NAME;
            }
        }, GPU_REPORT_INTERVAL, GPU_REPORT_INTERVAL);

        ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(@NonNull Runnable r) {
                Thread thread = new Thread(r);
                thread.setName(GPU_LOAD_LOOP_THREAD);
                return thread;
            }
        });

        // With a fixed delay, the next run starts gpuInterval ms after the previous one finishes.
        // For example, gpuInterval 1000 and loopInterval 200 give a cycle of roughly 1200 ms plus
        // the file reads.
        scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The native counting window spans the sleep. closeStatistical still runs if the
                // sleep is interrupted, because the exception is swallowed, and the counter is
                // read only after the window is closed.
                openStatistical();
                try {
                    Thread.sleep(loopInterval);
                } catch (Throwable ignored) {}
                closeStatistical();
                double qcm = getGpuBusyQcm();
                double mtk = getGpuBusyMtk();
                long byteGpu = getStatisticData();

                Log.i("atrace_gpu", "bytegpu: " + byteGpu + " qcm: " + qcm + " mtk: " + mtk);

                // The readers return -1 on failure, so that value is dropped, while a reading of 0
                // is kept. The native counter is kept only when it is positive.
                if (qcm != -1) qcmGpuLoadList.add(qcm);
                if (mtk != -1) mtkGpuLoadList.add(mtk);
                if (byteGpu > 0) byteGpuList.add(byteGpu);
            }
        }, gpuInterval, gpuInterval, TimeUnit.MILLISECONDS);
    }


    /**
     * 上报GPU数据
     */
    private static void report() {
        // Any Throwable is swallowed, so a failed round sends nothing and the next scheduled run
        // tries again.
        try {
            JSONObject jsonObject = new JSONObject();
            boolean isReport = false;

            // ByteGPU上报
            if (!byteGpuList.isEmpty()) {
                // Starting the maximum at 0 is enough because only positive values are stored in
                // this list.
                long byteMax = 0;
                long byteSum = 0;
                int byteCount = 0;

                for (Long load : byteGpuList) {
                    if (load > byteMax) byteMax = load;
                    byteSum += load;
                    byteCount++;
                }

                // Integer division truncates: samples 3 and 4 give a sum of 7 and an average of 3.
                jsonObject.put(GPU_BYTE_GPU_AVG, (byteSum / byteCount));
                jsonObject.put(GPU_BYTE_GPU_MAX, byteMax);

                // Clears only the first byteCount entries that were summed. Samples the sampling
                // thread appended during the loop sit after them and carry over to the next
                // report.
                byteGpuList.subList(0, byteCount).clear();
                isReport = true;
            }

            // MTKGpu上报
            if (!mtkGpuLoadList.isEmpty()) {
                // A start of 0.0 works because stored ratios are never negative.
                double mtkMax = 0.0;
                double mtkSum = 0.0;
                int mtkCount = 0;

                for (double mtkNum : mtkGpuLoadList) {
                    if (mtkNum > mtkMax) mtkMax = mtkNum;
                    mtkSum += mtkNum;
                    mtkCount++;
                }
                jsonObject.put(GPU_MTK_GPU_AVG, (mtkSum / mtkCount));
                jsonObject.put(GPU_MTK_GPU_MAX, mtkMax);
                mtkGpuLoadList.subList(0, mtkCount).clear();
                isReport = true;
            }

            // 高通GPU数据上报
            if (!qcmGpuLoadList.isEmpty()) {
                double qcmMax = 0.0;
                double qcmSum = 0.0;
                int qcmCount = 0;

                for (double qcmNum : qcmGpuLoadList) {
                    if (qcmNum > qcmMax) qcmMax = qcmNum;
                    qcmSum += qcmNum;
                    qcmCount++;
                }

                jsonObject.put(GPU_QCM_GPU_AVG, (qcmSum / qcmCount));
                jsonObject.put(GPU_QCM_GPU_MAX, qcmMax);
                qcmGpuLoadList.subList(0, qcmCount).clear();
                isReport = true;
            }

            Log.i("atrace_gpu", "gpu report data: " + jsonObject.toString());
            // The event is sent only when at least one list had samples; the log line above is
            // written either way.
            if (isReport) {
                ReportCenter.send(EVENT_GPU_MONITOR, jsonObject, null);
            }
        } catch (Throwable ignored) {}
    }

    private static double getGpuBusyQcm() {
        Process process = null;
        try {
            // Spawns a cat process for each sample. Any line on its error stream is treated as an
            // unreadable file, and the method returns -1.
            process = Runtime.getRuntime().exec("cat /sys/class/kgsl/kgsl-3d0/gpubusy");

            BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String error = errorReader.readLine();
            if (error != null) {
                return -1;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = bufferedReader.readLine();
            if (line == null) {
                return -1;
            }
            String[] num = line.split(" ");

            // Accepts two or three space-separated fields. With three fields, the first is skipped
            // and the next two are used.
            if (num == null || (num.length != 2 && num.length != 3)) {
                return -1;
            }

            long v1;
            long v2;

            if (num.length == 2) {
                v1 = Long.parseLong(num[0]);
                v2 = Long.parseLong(num[1]);

            } else {
                v1 = Long.parseLong(num[1]);
                v2 = Long.parseLong(num[2]);

            }

            // Rejects a zero divisor and a negative busy count. A valid line "300 1000" yields
            // 0.3.
            if (v2 == 0 || v1 < 0) {
                return -1;
            }
            Log.i("atrace_gpu", "line: " + line);

            return ((double) v1) / v2;
        } catch (Throwable e) {
            Log.i("atrace_gpu", e.getLocalizedMessage());
            return -1;
        } finally {
            // Runs on every path, including the early returns, so the spawned process is always
            // released.
            if (process != null) process.destroy();
        }
    }

    private static double getGpuBusyMtk() {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat /sys/kernel/debug/ged/hal/gpu_utilization");

            BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String error = errorReader.readLine();
            if (error != null) {
                return -1;
            }

            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line = bufferedReader.readLine();
            if (line == null) {
                return -1;
            }
            String[] num = line.split(" ");

            // Requires exactly three fields, of which only the first two are used.
            if (num == null || num.length != 3) {
                return -1;
            }

            long v1 = Long.parseLong(num[0]);
            long v2 = Long.parseLong(num[1]);

            if (v2 == 0 || v1 < 0) {
                return -1;
            }
            Log.i("atrace_gpu", "line: " + line);

            // The first field divided by the sum of the first two: "30 70 5" gives 30 / 100 = 0.3.
            return ((double) v1) / (v2 + (double) v1);
        } catch (Throwable e) {
            Log.i("atrace_gpu", e.getLocalizedMessage());
            return -1;
        } finally {
            if (process != null) process.destroy();
        }
    }
}
