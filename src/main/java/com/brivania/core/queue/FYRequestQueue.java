/*
 * Keeps an ordered, persisted queue of HTTP tasks and sends them one at a time, in insertion
 * order, until each succeeds or is removed. Every task is keyed as queueFlag plus "_" plus its id.
 * The keys live in taskIdList (send order) and taskMap (key to task), and are mirrored in storage
 * as an index list plus one map per task, so the constructor can reload them. Sending starts only
 * after tick(): scheduleNext posts a delayed runnable on the main looper that takes the head task,
 * and sendRequest posts it through volley. The response callback drops the task on success or
 * keeps it for a retry with a longer delay, then schedules the next round, until the queue is
 * empty.
 */
package com.brivania.core.queue;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.base.FYAPP;
import com.brivania.core.manager.FYCoreConfigManager;
import com.brivania.core.trace.FYCLogService;
import com.brivania.core.utils.FYLog;
import com.brivania.core.utils.FYStorageUtils;
import com.brivania.core.utils.FYStringUtils;
import com.brivania.core.utils.FYURLUtils;
import com.brivania.core.volley.FYVolley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FYRequestQueue {
    private FYVolley volley;
    private FYStorageUtils storageUtils;
    /**
     * Flagged keys in send order; index 0 is always the next task tried. After a reload it may
     * hold keys whose stored data was missing, which have no taskMap entry.
     */
    private ArrayList<String> taskIdList;
    private Map<String, FYRequestQueueTask> taskMap;
    private FYRequestQueueListener listener;
    private String queueFlag;
    /**
     * Delay before each round, raised by increaseBackoff and set back to 1000 ms by resetBackoff.
     */
    private int intervalMillis;
    /**
     * True while a send loop is pending or in flight. tick() checks and sets it under the lock so
     * only one loop runs, and only the loop clears it, when it finds the queue empty.
     */
    private boolean polling;
    /**
     * Consecutive failed responses since the last success or removeTask.
     */
    private int failureCount;
    /**
     * When non-empty, stored task maps are written and read with this key, so a queue must be
     * reopened with the same key to see its cached tasks.
     */
    private String encryptKey;

    /**
     * Suffix of the storage key for the index list; buildKey gives each queue its own list, e.g.
     * flag "log" uses "log_REQUEST_QUEUE_LIST".
     */
    private static final String REQUEST_QUEUE_LIST = "REQUEST_QUEUE_LIST";

    public FYRequestQueue(String queueFlag) {
        this(queueFlag, null, null);
    }

    public FYRequestQueue(String queueFlag, String encryptKey) {
        this(queueFlag, encryptKey, null);
    }

    public FYRequestQueue(String queueFlag, FYRequestQueueListener listener) {
        this(queueFlag, null, listener);
    }

    public FYRequestQueue(String queueFlag, String encryptKey, FYRequestQueueListener listener) {
        this.queueFlag = queueFlag;
        this.encryptKey = encryptKey;
        this.listener = listener;
        taskIdList = new ArrayList<>();
        taskMap = new HashMap<String, FYRequestQueueTask>();
        polling = false;
        intervalMillis = 1000;
        failureCount = 0;
        volley = new FYVolley(1);
        storageUtils = new FYStorageUtils();
        handler = new Handler(Looper.getMainLooper());
        // Restores tasks saved under the same flag; nothing is sent until tick() is called.
        loadCache(buildKey(REQUEST_QUEUE_LIST));
    }

    /**
     * Null tasks and tasks without an id or URL are only logged. Memory and storage are updated in
     * one locked step, so the loop never sees a task that is not yet saved. Adding does not start
     * sending.
     */
    public void addTask(FYRequestQueueTask task) {
        if (task == null) {
            FYLog.i("task null");
            return;
        }
        if (FYStringUtils.isEmpty(task.getTaskId())) {
            FYLog.i("taskId empty");
            return;
        }
        if (FYStringUtils.isEmpty(task.getUrl())) {
            FYLog.i("url empty");
            return;
        }
        synchronized (this) {
            addToMemory(buildKey(task.getTaskId()), task);
            saveToStorage(buildKey(task.getTaskId()), task);
        }
    }

    public void removeTask(String taskId) {
        if (FYStringUtils.isEmpty(taskId)) {
            FYLog.i("taskId empty");
            return;
        }
        // Also clears the backoff, so the round after removing a failing task waits 1000 ms again.
        discardTask(buildKey(taskId));
        resetBackoff();
    }

    /**
     * Merges params into the in-memory task and, separately, into its stored copy, overwriting
     * keys already present. A side with no task or null params is left unchanged.
     */
    public void updateTask(String taskId, Map params) {
        if (FYStringUtils.isEmpty(taskId)) {
            FYLog.i("taskId empty");
            return;
        }
        if (params == null || params.isEmpty()) {
            FYLog.i("params empty");
            return;
        }
        synchronized (this) {
            mergeParams(buildKey(taskId), params);
            mergeParamsToStorage(buildKey(taskId), params);
        }
    }

    /**
     * Returns null rather than an empty list when the queue is empty. Keys reloaded without stored
     * data give null elements.
     */
    public List<FYRequestQueueTask> getAllTask() {
        synchronized (this) {
            if (taskIdList.isEmpty()) {
                return null;
            }
            List<FYRequestQueueTask> list = new ArrayList<>();
            for (String taskId : taskIdList) {
                list.add(taskMap.get(taskId));
            }
            return list;
        }
    }

    public FYRequestQueueTask getTask(String taskId) {
        if (FYStringUtils.isEmpty(taskId)) {
            return null;
        }
        synchronized (this) {
            if (taskIdList.isEmpty()) {
                return null;
            }
            String flagTaskId = buildKey(taskId);
            return taskMap.get(flagTaskId);
        }
    }

    /**
     * Starts the send loop if it is idle; calls while it runs return at once.
     */
    public void tick() {
        synchronized (this) {
            if (polling) {
                return;
            }
            polling = true;
        }
        scheduleNext();
    }

    /**
     * Every key in memory and storage goes through this, e.g. flag "log" and id "42" give
     * "log_42". Public methods take the bare id.
     */
    private String buildKey(String taskId) {
        return queueFlag + "_" + taskId;
    }

    /**
     * Peeks at the head without removing it; a task leaves only on success or removeTask. A head
     * key with no task is discarded and the next head tried by recursion. An empty head key
     * returns null, which ends the loop.
     */
    private FYRequestQueueTask pollNextTask() {
        synchronized (this) {
            if (taskIdList.isEmpty()) {
                return null;
            }
            String flagTaskId = taskIdList.get(0);
            if (FYStringUtils.isEmpty(flagTaskId)) {
                return null;
            }
            FYRequestQueueTask task = taskMap.get(flagTaskId);
            if (task == null) {
                discardTask(flagTaskId);
                return pollNextTask();
            }
            return task;
        }
    }

    /**
     * The delay is read when the runnable is posted. Clearing polling in the same locked block as
     * the empty check means a tick() that follows a later addTask starts a fresh loop.
     */
    private void scheduleNext() {
        handler.postDelayed(new Runnable() {
            public void run() {
                FYRequestQueueTask task;
                synchronized (FYRequestQueue.this) {
                    task = pollNextTask();
                    if (task == null) {
                        polling = false;
                    }
                }
                if (task != null) {
                    sendRequest(task);
                }
            }
        }, this.intervalMillis);
    }

    private Handler handler;

    /**
     * Only one request is in flight, since the next round is scheduled only from this callback.
     */
    private void sendRequest(final FYRequestQueueTask task) {
        final long startTime = System.currentTimeMillis();
        volley.request(task.getUrl(), task.getParams(), new FYVolley.FYVolleyResponse() {
            @Override
            public void onResponse(boolean isSuccess, String response, Map map) {

                long endTime = System.currentTimeMillis();
                FYCLogService.init().eventId("2001")
                        .desc(task.getUrl())
                        .project(FYAPP.NAME)
                        .projectVersion(FYAPP.VERSION)
                        .addExtra("params", FYURLUtils.mapToURLParamPlus(task.getParams()))
                        .addExtra("method", "POST")
                        .addExtra("isSuccess", String.valueOf(isSuccess))
                        .addExtra("startTime", String.valueOf(startTime))
                        .addExtra("endTime", String.valueOf(endTime))
                        .addExtra("duration", String.valueOf(endTime - startTime))
                        .addJsonExtra("response", FYStringUtils.clearNull(response))
                        .addNetCodeExtra(map)
                        .addExtra("app_id", FYCoreConfigManager.getInstance().FY_GAME_APPID)
                        .addExtra("channel_id", FYCoreConfigManager.getInstance().FY_GAME_CHANNELID)
                        .netWorkReport();
                // Failure keeps the task at the head, so the next round retries the same task
                // after the longer delay.
                if (isSuccess) {
                    discardTask(buildKey(task.getTaskId()));
                    resetBackoff();
                } else {
                    increaseBackoff();
                }
                // The listener sees the count after the update: 0 on success, 3 after the third
                // failure in a row.
                if (listener != null) {
                    task.setFailureTimes(failureCount);
                    listener.response(isSuccess, response, map, task);
                }
                // Rescheduled whatever the outcome; the loop stops only when pollNextTask finds
                // nothing.
                scheduleNext();
            }
        });
    }

    private void discardTask(String flagTaskId) {
        if (FYStringUtils.isEmpty(flagTaskId)) {
            FYLog.i("flagTaskId empty");
            return;
        }
        synchronized (this) {
            removeFromMemory(flagTaskId);
            removeFromStorage(flagTaskId);
        }
    }

    /**
     * Later checks override earlier ones: failures 1-10 keep the current delay, 11-20 give 10000
     * ms, 21-30 give 20000 ms, 31 or more give 30000 ms. E.g. the 25th failure in a row sets 20000
     * ms.
     */
    private void increaseBackoff() {
        failureCount++;
        if (failureCount > 10) {
            intervalMillis = 10000;
        }
        if (failureCount > 20) {
            intervalMillis = 20000;
        }
        if (failureCount > 30) {
            intervalMillis = 30000;
        }
    }

    private void resetBackoff() {
        failureCount = 0;
        intervalMillis = 1000;
    }

    public interface FYRequestQueueListener {
        void response(boolean isSuccess, String response, Map map, FYRequestQueueTask task);
    }

    /**
     * An error reading the index list is printed and treated as an empty cache. Each cached key is
     * queued even when its task map is missing or empty; such keys get no taskMap entry and are
     * later dropped by pollNextTask.
     */
    private void loadCache(String key) {
        List<String> cacheList = null;
        try {
            cacheList = storageUtils.getList(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cacheList != null && !cacheList.isEmpty()) {
            taskIdList.addAll(cacheList);
            for (String itemKey : cacheList) {
                Map map;
                if (FYStringUtils.isEmpty(encryptKey)) {
                    map = storageUtils.getMap(itemKey);
                } else {
                    map = storageUtils.getDecryptMap(itemKey, encryptKey);
                }
                if (map == null || map.isEmpty()) {
                    continue;
                }
                FYRequestQueueTask task = FYRequestQueueTask.getTask(map);
                taskMap.put(itemKey, task);
            }
            FYLog.d("flag:" + queueFlag + ">>cacheList:" + taskIdList);
            FYLog.d("flag:" + queueFlag + ">>cacheMap:" + taskMap);
        }
    }

    private void addToMemory(String flagTaskId, FYRequestQueueTask task) {
        taskIdList.add(flagTaskId);
        taskMap.put(flagTaskId, task);
    }

    private void mergeParams(String flagTaskId, Map params) {
        FYRequestQueueTask task = taskMap.get(flagTaskId);
        if (task == null) {
            return;
        }
        Map reqParams = task.getParams();
        if (reqParams == null) {
            return;
        }
        reqParams.putAll(params);
        task.setParams(reqParams);
        taskMap.put(flagTaskId, task);
    }

    private void removeFromMemory(String flagTaskId) {
        taskIdList.remove(flagTaskId);
        taskMap.remove(flagTaskId);
    }

    /**
     * Appends the key to the stored index list and writes the task map under the key itself, so a
     * reload finds both.
     */
    private void saveToStorage(String flagTaskId, FYRequestQueueTask task) {
        storageUtils.setListItem(buildKey(REQUEST_QUEUE_LIST), flagTaskId);
        Map map = task.getMap();
        if (FYStringUtils.isEmpty(encryptKey)) {
            storageUtils.setMap(flagTaskId, map);
        } else {
            storageUtils.setEncryptMap(flagTaskId, map, encryptKey);
        }
    }

    /**
     * Works on a task rebuilt from storage, not on the in-memory object, then writes it back with
     * the same encryption. The local taskMap is that serialized map, not the field.
     */
    private void mergeParamsToStorage(String flagTaskId, Map params) {
        Map map;
        if (FYStringUtils.isEmpty(encryptKey)) {
            map = storageUtils.getMap(flagTaskId);
        } else {
            map = storageUtils.getDecryptMap(flagTaskId, encryptKey);
        }
        if (map == null) {
            return;
        }
        FYRequestQueueTask task = FYRequestQueueTask.getTask(map);
        if (task == null) {
            return;
        }
        Map reqParams = task.getParams();
        if (reqParams == null) {
            return;
        }
        reqParams.putAll(params);
        task.setParams(reqParams);
        Map taskMap = task.getMap();
        if (FYStringUtils.isEmpty(encryptKey)) {
            storageUtils.setMap(flagTaskId, taskMap);
        } else {
            storageUtils.setEncryptMap(flagTaskId, taskMap, encryptKey);
        }
    }

    /**
     * Removes both the index entry and the task map written by saveToStorage.
     */
    private void removeFromStorage(String flagTaskId) {
        storageUtils.removeListItem(buildKey(REQUEST_QUEUE_LIST), flagTaskId);
        storageUtils.removeValue(flagTaskId);
    }
}
