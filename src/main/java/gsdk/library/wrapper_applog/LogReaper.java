/*
 * Runs a background thread that drains a shared queue of session, batch and event items, stores
 * session packets through LogDatabase and uploads them as JSON to the URLs from AppLogCore, then
 * resends stored history rows. run() polls pendingQueue under its monitor, dispatches each item,
 * periodically re-sends the current foreground session, calls trySendHistory, and then waits on
 * pendingQueue until notified or until the batch interval runs out. Every upload goes through
 * sendToUrls, which first asks SendMonitor whether sending is allowed and then tries each URL in
 * order until one returns HTTP_OK. sendToUrl also applies each server response to the batch
 * interval, block lists, user fields and server time. The queue, stop flag, listeners and block
 * lists are shared with the creator, and a stop only takes effect after pendingQueue is notified
 * or the thread is interrupted.
 */
package gsdk.library.wrapper_applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkUtils;
import gsdk.library.wrapper_utility.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker thread; the private send and history methods are reached only from run(), so
 * lastSentIndex, lastBatchTime and dayFormat are touched from this thread alone.
 */
public class LogReaper extends Thread {

    /**
     * Robust patch hook: each method first calls PatchProxy.proxy and, when that returns non-null,
     * returns its result and skips its own body.
     */
    public static ChangeQuickRedirect redirect;
    /**
     * Send was not attempted, because SendMonitor refused, the URL was unavailable or
     * AppLogCore.debugFlag is set; callers return without marking the row, so it stays stored for
     * a later retry.
     */
    static final int RESULT_FAILED = -1;
    /**
     * Returned only when the response carries magic_tag "ss_app_log" and message "success".
     */
    static final int HTTP_OK = 200;
    /**
     * Empty response, or a parsed response that is not a success; callers mark the row as failed.
     */
    static final int RESULT_EMPTY = 0;
    static final String CONTENT_TYPE = "application/octet-stream;tt-data=b";
    private static final String TAG = "AppLog";
    /**
     * Created in the constructor with every URL registered; it gates each send and records per-URL
     * responses and errors.
     */
    private final SendMonitor sendMonitor;
    /**
     * Shared with the creator; filled from the response's blocklist "v1" array and cleared when a
     * response has no blocklist object.
     */
    private final ConcurrentHashMap<String, String> blockList;
    /**
     * Same as blockList, but filled from the "v3" array.
     */
    private final ConcurrentHashMap<String, String> blockListV3;
    private final Context context;
    /**
     * Shared header template; it is written only inside synchronized methods or synchronized(this)
     * blocks, and each packet gets its own copy.
     */
    private final JSONObject header;
    /**
     * Guarded by its own monitor, which is also the object run() waits on, so producers must
     * notify it to wake the loop.
     */
    private final LinkedList<QueueItem> pendingQueue;
    private final AtomicBoolean stopped;
    private final List<AppLogCore.SessionListener> callbacks;
    /**
     * SimpleDateFormat is not thread-safe; this one is used only by checkHistoryTerminate on the
     * worker thread, to compare days in the default time zone.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    private Session currentSession;
    /**
     * History cursor: zero or more is the id to load next, and a negative value pauses history
     * sending until retryIntervalMs has passed since lastCheckTime.
     */
    private long lastSentIndex = 0;
    private long lastCheckTime = 0;
    /**
     * Time of the last periodic batch or session switch; run() waits only for the part of the
     * interval that remains after it.
     */
    private long lastBatchTime = 0;
    /**
     * Effective interval, which server responses may override; it is read by run() and passed to
     * SendMonitor.checkSend.
     */
    private AtomicLong batchInterval = new AtomicLong();
    /**
     * Value that batchInterval falls back to when a response carries no valid
     * batch_event_interval.
     */
    private volatile long defaultBatchInterval = 60000L;
    /**
     * Launch-only packets are sent only while this is above zero.
     */
    private int launchLimit = 1;
    /**
     * Holds server_time and local_time, both in seconds, and is passed to insertSession; it is
     * replaced after each successful response that carries a positive server_time.
     */
    private volatile JSONObject serverTimeInfo = null;
    /**
     * Two minutes; how long history sending stays paused before the cursor resets.
     */
    private volatile long retryIntervalMs = 120000L;
    /**
     * Start time in milliseconds of the latest foreground session, persisted in shared
     * preferences; checkHistoryTerminate compares its day with today.
     */
    private volatile long latestForegroundTime;

    /**
     * Stores the shared structures; it does not start the thread.
     */
    LogReaper(Context context, JSONObject header, LinkedList<QueueItem> pendingQueue,
              AtomicBoolean stopped, List<AppLogCore.SessionListener> callbacks,
              Session session, ConcurrentHashMap blockList, ConcurrentHashMap blockListV3) {
        super("LogReaper");
        // Context must be assigned before setCurrentSession, which reads shared preferences
        // through it.
        this.context = context;
        this.header = header;
        this.pendingQueue = pendingQueue;
        this.stopped = stopped;
        this.callbacks = callbacks;
        setCurrentSession(session);
        this.blockList = blockList;
        this.blockListV3 = blockListV3;
        this.sendMonitor = new SendMonitor(context);
        // Registers each upload URL so the monitor can track availability and responses per URL
        // index.
        String[] urls = AppLogCore.getUrls();
        for (String url : urls) {
            sendMonitor.addUrl(url);
        }
    }

    /**
     * Sets both the fallback and the current value; for example, 30000 makes both 30000, and a
     * later response without a valid interval reverts to it.
     */
    void setBatchInterval(long batchInterval) {
        if (PatchProxy.proxy(new Object[]{new Long(batchInterval)}, this, redirect, false, "718c1d2116092b70d2543f61b6997d3f") != null) {
            return;
        }
        this.defaultBatchInterval = batchInterval;
        this.batchInterval.set(batchInterval);
    }

    void setLaunchLimit(int launchLimit) {
        this.launchLimit = launchLimit;
    }

    void setServerTimeInfo(JSONObject newServerTimeInfo) {
        this.serverTimeInfo = newServerTimeInfo;
    }

    /**
     * Copies only the keys listed in HeaderKeys.headerKeys; a key absent from the argument makes
     * opt return null, and put with null removes that key from this.header.
     */
    synchronized void updateHeader(JSONObject header) {
        if (PatchProxy.proxy(new Object[]{header}, this, redirect, false, "00bb17c144d5f275747a5f22bcd22a62") != null) {
            return;
        }
        try {
            for (String headerKey : HeaderKeys.headerKeys) {
                this.header.put(headerKey, header.opt(headerKey));
            }
        } catch (Exception e) {
            Logger.warn(TAG, "updateHeader exception: " + e);
        }
    }

    /**
     * Synchronized so the refill does not interleave with header copies made under
     * synchronized(this).
     */
    synchronized void refreshHeader() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "b3cb3279218f3e8d47eb1b24628cb72c") != null) {
            return;
        }
        HeaderFiller.fill(this.header);
    }

    /**
     * Routes one polled item by type; it is called only from run(), one item at a time.
     */
    private synchronized void dispatchItem(QueueItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, redirect, false, "4baeb485d35193d09fe5d12fc7682450") != null) {
            return;
        }
        if (item == null) {
            return;
        }
        // While sending is delayed and not yet ready, the polled item is discarded here rather
        // than requeued.
        if (AppLogCore.isSendDelayed() && !AppLogCore.isSendReady()) {
            // 暂不处理数据
            return;
        }

        if (item instanceof SessionItem) {
            SessionItem sessionItem = ((SessionItem) item);
            // A batch item re-sends the same session with needBatch off and isBatch on.
            if (sessionItem.isBatch) {
                sendSessionPacket(sessionItem.session, null, true, sessionItem.time, false, true);
            } else {
                // Session switch: send the ending session together with the next one, then make
                // the next one current and restart the batch timer so the next batch waits a full
                // interval.
                sendSession(sessionItem.session, sessionItem.nextSession, sessionItem.check, sessionItem.time);
                setCurrentSession(sessionItem.nextSession);
                lastBatchTime = System.currentTimeMillis();
            }
        } else if (item instanceof BatchItem) {
            BatchItem batchItem = (BatchItem) item;
            batchSession(batchItem.sessionId);
        } else if (item instanceof EventItem) {
            Event eventItem = ((EventItem) item).event;
            if (eventItem != null) {
                JSONObject monitorData = new JSONObject();
                HeaderFiller.copyTo(this.header, monitorData);
                // pack returns the stored row index and the packet JSON; only a positive index
                // means a row exists that can be marked.
                Pair<Long, String> result = EventPacker.getInstance(context).pack(eventItem, monitorData);
                if (result != null) {
                    long index = result.first;
                    String data = result.second;
                    if (index > 0) {
                        sendSessionLogs(data, index);
                    }
                }
            }
        }
    }

    /**
     * Uploads one packed event packet and marks its row; with no network nothing is sent or
     * marked, leaving the row for trySendHistory.
     */
    private void sendSessionLogs(String data, long index) {
        if (PatchProxy.proxy(new Object[]{data, new Long(index)}, this, redirect, false, "c6ccb816c5c4b9d249d2caa93637d5af") != null) {
            return;
        }
        LogDatabase db = LogDatabase.getInstance(context);
        boolean succeed = false;
        if (NetworkUtils.isNetworkAvailable(context)) {
            try {
                Logger.debug(TAG, "begin to send  logs");
                int result = sendToUrls(AppLogCore.getUrls(), data, true);
                // Refused sends leave the row unmarked; an exception instead leaves succeed false
                // and the row is marked as failed.
                if (result == RESULT_FAILED) {
                    return;
                }
                succeed = result == HTTP_OK;
            } catch (Throwable e) {
                Logger.debug(TAG, "send session exception: " + e);
            }

            db.markSent(index, succeed);
        }
    }

    /**
     * Loads the session by id, sends it without a check time, then queues another BatchItem with
     * the loaded session's id, so it comes back through dispatchItem on a later pass.
     */
    private void batchSession(long ssid) {
        if (PatchProxy.proxy(new Object[]{new Long(ssid)}, this, redirect, false, "e2b6498a573f33d003a3db1d44a2d5ec") != null) {
            return;
        }
        if (ssid <= 0) {
            return;
        }
        Logger.debug(TAG, "try to batch session  id < " + ssid);
        LogDatabase database = LogDatabase.getInstance(context);
        Session session = database.loadSession(ssid);
        if (session != null) {
            sendSession(session, null, false, 0);
            BatchItem batchItem = new BatchItem();
            batchItem.sessionId = session.id;
            synchronized (pendingQueue) {
                pendingQueue.add(batchItem);
            }
        }
    }

    /**
     * Normal session send: batching may be requeued (needBatch true), and this is not a repeated
     * batch (isBatch false).
     */
    private void sendSession(Session session, Session nextSession, boolean check, long now) {
        if (PatchProxy.proxy(new Object[]{session, nextSession, new Byte(check ? (byte) 1 : (byte) 0), new Long(now)}, this, redirect, false, "ef2859ac91e67f4631d0f8ae9fa25924") != null) {
            return;
        }
        sendSessionPacket(session, nextSession, check, now, true, false);
    }

    /**
     * 发送session(包括批量)
     */
    private void sendSessionPacket(Session session, Session nextSession, boolean check, long now, boolean needBatch, boolean isBatch) {
        if (PatchProxy.proxy(new Object[]{session, nextSession, new Byte(check ? (byte) 1 : (byte) 0), new Long(now), new Byte(needBatch ? (byte) 1 : (byte) 0), new Byte(isBatch ? (byte) 1 : (byte) 0)}, this, redirect, false, "fb00329981834db37b77a17b5c8b5910") != null) {
            return;
        }
        // Stores and uploads a session packet, or sends a bare launch packet when only nextSession
        // is given.
        if (AppLogCore.isSendDelayed() && !AppLogCore.isSendReady()) {
            // 暂不处理数据
            return;
        }
        // -1 means no foreground session; otherwise it is persisted, and a missing device_id is
        // filled into the shared header once DeviceUtils supplies one.
        long foregroundSession = AppLogCore.getForegroundSessionId();
        if (foregroundSession != -1) {
            SessionTracker.saveForeground(context, foregroundSession);//把前台时的session存入持久化
            if (!hasDeviceId()) {
                String did = DeviceUtils.getDeviceId();
                if (!NetUtils.isBlank(did)) {
                    synchronized (this) {
                        try {
                            header.put("device_id", did);
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        LogDatabase database = LogDatabase.getInstance(context);
        if (session == null && nextSession == null) {
            return;
        }
        if (session != null) {
            // One-element out parameter: it passes the check time (now, or 0 when not checking) to
            // insertSession and receives the time it sets back.
            long[] t = new long[1];
            if (check) {
                t[0] = now;
            } else {
                t[0] = 0;
            }
            List<AppLogCore.SessionListener> sessionListeners = callbacks;
            // Out parameter that receives the stored packet JSON to upload.
            String[] logs = new String[1];
            JSONObject monitorData = new JSONObject();
            // Copy under the lock because other threads can change the header through updateHeader
            // or refreshHeader.
            synchronized (this) {
                HeaderFiller.copyTo(header, monitorData);
            }
            EventDispatcher dispatcher = AppLogCore.getEventDispatcher();
            if (dispatcher != null) {
                dispatcher.onHeader(monitorData);
            }

            // A positive return is the stored row id; zero or less means nothing was stored and
            // nothing is sent.
            long index = database.insertSession(session, nextSession, monitorData,
                    check, t, logs, sessionListeners, needBatch, serverTimeInfo);
            if (index > 0) {
                String data = logs[0];
                // If insertSession moved the check time forward, a follow-up check item is queued;
                // for example, now=1000 and t[0]=5000 queues a SessionItem with time 5000 and
                // check true.
                if (t[0] > now && (needBatch || isBatch)) {
                    SessionItem sessionItem = new SessionItem();
                    sessionItem.session = session;
                    sessionItem.check = true;
                    sessionItem.time = t[0];
                    sessionItem.isBatch = isBatch;
                    synchronized (pendingQueue) {
                        pendingQueue.add(sessionItem);
                    }
                }
                // The terminate check may move the terminate entries into their own history row
                // and rewrite data; false means the packet holds nothing else, so nothing is sent
                // now and the row stays.
                if (AppLogCore.isCheckTerminateEnabled()) {
                    HistoryLog historyLog = new HistoryLog();
                    historyLog.id = index;
                    historyLog.data = data;
                    historyLog.type = 0; //正常sesssion逻辑
                    if (checkHistoryTerminate(historyLog)) {
                        data = historyLog.data;
                    } else {
                        return;
                    }
                }
                if (NetworkUtils.isNetworkAvailable(context)) {
                    boolean succeed = false;
                    try {
                        Logger.debug(TAG, "begin to send batch logs");
                        int result = sendToUrls(AppLogCore.getUrls(), data, true);
                        // Refused send: the row is left unmarked for history retry.
                        if (result == RESULT_FAILED) {
                            return;
                        }
                        succeed = result == HTTP_OK;
                        // After a successful send, and only with a device id, the next session is
                        // flagged as batched in memory and in the database.
                        if (succeed && nextSession != null) {
                            if (hasDeviceId()) {
                                nextSession.batched = true;
                                database.markBatched(nextSession.id);
                            }
                        }
                    } catch (Throwable e) {
                        Logger.debug(TAG, "send session exception: " + e);
                    }
                    // Event indexes are read before marking so they can be passed on if the failed
                    // row was marked.
                    List<Long> eventIndexes = getEventIndexes(data);
                    boolean marked = database.markSent(index, succeed);
                    if (!succeed && marked) {
                        FeatureFlags.invoke(3, 0, new Object[]{eventIndexes});
                        FeatureFlags.invoke(4, 0, new Object[]{getTerminateSessionIds(data)});
                    }
                    // If history sending was paused, a failed row restarts it from this row's id.
                    if (!succeed && lastSentIndex < 0) {
                        lastSentIndex = index;
                    }
                }
            }
        } else if (nextSession != null) {
            // only launch
            if (!NetworkUtils.isNetworkAvailable(context) || launchLimit <= 0) {
                return;
            }
            if (nextSession.isBackground) {
                return;
            }
            try {
                if (!hasDeviceId()) {
                    return;
                }
                // The launch packet is built from a header copy plus HeaderKeys.fillHeaders and a
                // one-entry launch array; it is not stored, and the send result is ignored.
                JSONObject packet = new JSONObject();
                packet.put("magic_tag", "ss_app_log");
                JSONObject header = new JSONObject();
                synchronized (this) {
                    HeaderFiller.copyTo(this.header, header);
                }
                HeaderKeys.fillHeaders(context, header);
                EventDispatcher dispatcher = AppLogCore.getEventDispatcher();
                if (dispatcher != null) {
                    dispatcher.onHeader(header);
                }
                packet.put("header", header);
                JSONArray launch = new JSONArray();
                JSONObject launchObject = new JSONObject();
                launchObject.put("datetime", AppLogCore.formatDateTime(nextSession.startTime));
                launchObject.put("session_id", nextSession.sessionId);
                launchObject.put("local_time_ms", nextSession.startTime);
                launchObject.put("tea_event_index", nextSession.eventIndex);
                if (nextSession.isBackground) {
                    launchObject.put("is_background", true);
                }
                if (!TextUtils.isEmpty(AppLogCore.getAbSdkVersion())) {
                    launchObject.put("ab_sdk_version", AppLogCore.getAbSdkVersion());
                }
                launch.put(launchObject);
                packet.put("launch", launch);
                AppLogCore.fillPacket(packet, true);
                sendToUrls(AppLogCore.getUrls(), packet.toString(), true);
            } catch (Throwable e) {
                Logger.debug(TAG, "send launch exception: " + e);
            }
        }
    }

    /**
     * Reads the header without the lock; an absent key gives "", and any exception is reported as
     * no device id.
     */
    private boolean hasDeviceId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, "1e8485ac561bbc0602679d76acd90abc");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        try {
            return !StringUtils.isEmpty(header.optString("device_id", ""));
        } catch (Throwable e) {
            // ignore
            return false;
        }
    }

    /**
     * Posts data to urls[i] and parses the reply: an empty reply gives RESULT_EMPTY, the success
     * tag and message give HTTP_OK, and anything thrown is reported to SendMonitor and rethrown
     * unchecked.
     */
    private int sendToUrl(int i, String[] urls, String data, boolean encryption) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(i), urls, data, new Byte(encryption ? (byte) 1 : (byte) 0)}, this, redirect, false, "db079b4979849b5398a5cdf0e01139a2");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        String url = urls[i];

        try {
            // When monitoring is on and the monitor marks this URL unavailable, a report is made
            // and the send is refused without a request.
            if (AppLogCore.isMonitorEnabled()) {//need send
                if (sendMonitor != null && !sendMonitor.isAvailable(url)) {
                    if (null != AppLogCore.monitor) {
                        AppLogCore.monitor.report("service_monitor", "applog_send_tuibi", 0, null, null);
                    }
                    return RESULT_FAILED;
                }
            }
            if (Logger.isDebugEnabled()) {
                Logger.debug(TAG, "app_log: " + data);
            }
            url = NetUtils.resolveUrl(url, true);
            url = NetUtils.joinPath(url, NetUtils.defaultKey);
            // The encrypted path gets its own copy of the bytes, so the plain fallback still has
            // the untouched original array.
            byte[] gzip = data.getBytes("UTF-8");
            byte[] bytes = gzip.clone();
            String[] bdtoken = null;
            Map<String, String> requestHeaders = AppLogCore.getRequestHeaders();
            String response;
            // Plain post when the URL is empty, encryption is not requested, there is no context,
            // or AppLogCore has encryption disabled.
            if (StringUtils.isEmpty(url) || !encryption || context == null || !AppLogCore.isEncryptEnabled()) {
                response = NetUtils.postPlain(url, gzip, true, CONTENT_TYPE, false, requestHeaders, false, true);
            } else {
                try {
                    // key and iv are taken from the packet itself and passed on only when both are
                    // non-empty; if parsing fails, bdtoken stays null.
                    JSONObject obj = new JSONObject(data);
                    String key = obj.optString("key");
                    String iv = obj.optString("iv");
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(iv)) {
                        bdtoken = new String[]{key, iv};
                    }
                } catch (Throwable t) {
                }
                // A RuntimeException from the encrypted post falls back to a plain post to the
                // same URL.
                try {
                    response = NetUtils.postEncrypted(url, bytes, context, false, bdtoken, requestHeaders, false, true);
                } catch (RuntimeException e1) {
                    //fallback
                    response = NetUtils.postPlain(url, gzip, true, CONTENT_TYPE, false, requestHeaders, false, true);
                }
            }

            if (response == null || response.length() == 0) {
                return RESULT_EMPTY;
            }
            if (Logger.isDebugEnabled()) {
                Logger.verbose(TAG, "app_log response: " + response);
            }
            JSONObject rspObject = new JSONObject(response);
            boolean suc = "ss_app_log".equals(rspObject.optString("magic_tag"))
                    && "success".equals(rspObject.optString("message"));
            if (suc) {
                try {
                    // Records the server clock next to the local clock, both in seconds; for
                    // example, server_time 5000 at local 4990000 ms stores local_time 4990.
                    long serverTime = rspObject.optLong("server_time");
                    if (serverTime > 0) {
                        JSONObject info = new JSONObject();
                        info.put("server_time", serverTime);
                        info.put("local_time", System.currentTimeMillis() / 1000);
                        this.serverTimeInfo = info;
                    }
                } catch (Exception ignored) {
                }
            }

            // User fields are copied from every parsed response, success or not, and default to 0
            // when absent.
            AppLogCore.userId = rspObject.optLong("user_id");
            AppLogCore.userType = rspObject.optInt("user_type");
            AppLogCore.userIsLogin = rspObject.optInt("user_is_login");
            AppLogCore.userIsAuth = rspObject.optInt("user_is_auth");

            // Seconds to milliseconds: 30 becomes 30000. An absent key gives 0, and any value
            // AppLogCore rejects reverts batchInterval to defaultBatchInterval.
            long localBatchInterval = rspObject.optLong("batch_event_interval", 0) * 1000;
            if (AppLogCore.isValidBatchInterval(localBatchInterval)) {
                batchInterval.set(localBatchInterval);
            } else if (defaultBatchInterval != batchInterval.get()) {
                batchInterval.set(defaultBatchInterval);
            }

            if (sendMonitor != null) {
                sendMonitor.updateConfig(rspObject);
            }

            // Names are only ever added from a blocklist object, never removed one by one; a
            // response without the object clears both maps. Parse errors are ignored.
            try {
                if (AppLogCore.isMonitorEnabled()) {
                    if (rspObject.optJSONObject("blocklist") != null) {
                        Logger.debug(TAG, rspObject.optJSONObject("blocklist").toString());
                        JSONArray v1Array = rspObject.optJSONObject("blocklist").optJSONArray("v1");
                        if (v1Array != null && v1Array.length() > 0) {
                            for (int i1 = 0, size = v1Array.length(); i1 < size; i1++) {
                                String name = v1Array.getString(i1);
                                if (!StringUtils.isEmpty(name)) {
                                    blockList.put(name, "block");
                                }
                            }
                        }
                        JSONArray v3Array = rspObject.optJSONObject("blocklist").optJSONArray("v3");
                        if (v3Array != null && v3Array.length() > 0) {
                            for (int i1 = 0, size = v3Array.length(); i1 < size; i1++) {
                                String name = v3Array.getString(i1);
                                if (!StringUtils.isEmpty(name)) {
                                    blockListV3.put(name, "block");
                                }
                            }
                        }
                    } else {
                        Logger.debug(TAG, "block list is empty");
                        if (!blockList.isEmpty()) {
                            blockList.clear();
                        }
                        if (!blockListV3.isEmpty()) {
                            blockListV3.clear();
                        }
                    }
                }
            } catch (Throwable ignored) {
            }

            if (AppLogCore.isMonitorEnabled() && sendMonitor != null) {
                sendMonitor.onResponse(i, urls);
            }
            return suc ? HTTP_OK : RESULT_EMPTY;
        } catch (Throwable e) {
            if (AppLogCore.isMonitorEnabled() && sendMonitor != null) {
                sendMonitor.onError(i, urls, e);
            }
            // Rethrows the original throwable, checked or not, so callers that catch Throwable see
            // the real cause.
            throw LogReaper.<RuntimeException>sneakyThrow(e);
        }
    }

    /**
     * Collects tea_event_index from event_v3 first, then event; for example, event_v3 indexes 5
     * and 6 plus event index 2 give [5, 6, 2]. A null string gives an empty list, and a parse
     * error keeps whatever was collected before it.
     */
    static List<Long> getEventIndexes(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, redirect, true, "27d455c9b08cd1955df20c1398adafc6");
        if (proxyResult != null) {
            return (List<Long>) proxyResult.result;
        }
        List<Long> list = new ArrayList<>();
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.optJSONArray("event_v3");
                if (jsonArray != null) {
                    for (int i = 0, arraySize = jsonArray.length(); i < arraySize; i++) {
                        JSONObject subObject = jsonArray.getJSONObject(i);
                        list.add(subObject.getLong("tea_event_index"));
                    }
                }
                jsonArray = jsonObject.optJSONArray("event");
                if (jsonArray != null) {
                    for (int i = 0, arraySize = jsonArray.length(); i < arraySize; i++) {
                        JSONObject subObject = jsonArray.getJSONObject(i);
                        list.add(subObject.getLong("tea_event_index"));
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Collects the non-empty session_id of each terminate entry; null input or a parse error
     * before any entry gives an empty list.
     */
    static List<String> getTerminateSessionIds(String str) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{str}, null, redirect, true, "631085e3b4dee193296a38f556d5cf1d");
        if (proxyResult != null) {
            return (List<String>) proxyResult.result;
        }
        List<String> list = new ArrayList<>();
        if (str != null) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                JSONArray jsonArray = jsonObject.optJSONArray("terminate");
                if (jsonArray != null) {
                    for (int i = 0, arraySize = jsonArray.length(); i < arraySize; i++) {
                        JSONObject subObject = jsonArray.getJSONObject(i);
                        String sessionId = subObject.optString("session_id", "");
                        if (!TextUtils.isEmpty(sessionId)) {
                            list.add(sessionId);
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    private void clearOldSessions() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "258d9d2b186bdf951bf3037f8f81cec3") != null) {
            return;
        }
        LogDatabase.getInstance(context).clearStale();
    }

    /**
     * Sends at most one stored history row; true means a row was consumed or the send was refused,
     * so run() loops again at once, and false means nothing can be sent now.
     */
    private boolean trySendHistory() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, redirect, false, "ed2977c31442a9438e550dee7053d879");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        if (AppLogCore.isSendDelayed() && !AppLogCore.isSendReady()) {
            // 暂不处理数据
            return false;
        }

        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }

        // 发送停止后，超过重试间隔则清理旧数据并重新开始
        if ((lastSentIndex < 0) && (System.currentTimeMillis() - lastCheckTime > retryIntervalMs)) {
            lastSentIndex = 0;
            clearOldSessions();
            lastCheckTime = System.currentTimeMillis();
        }
        if (lastSentIndex < 0) {
            return false;
        }

        boolean succeed = false;
        LogDatabase database = LogDatabase.getInstance(context);
        HistoryLog historyLog = database.loadHistory(lastSentIndex);
        // No row at or after the cursor pauses history sending.
        if (historyLog == null) {
            lastSentIndex = -1;
            return false;
        }

        // Advances the cursor: a cursor of 3 with row id 7 becomes 7, and a row whose id is not
        // above the cursor moves it up by one.
        if (lastSentIndex < historyLog.id) {
            lastSentIndex = historyLog.id;
        } else {
            lastSentIndex++;
        }

        // Rows with empty data are skipped but still count as progress.
        if ((historyLog.data != null) && (historyLog.data.length() != 0)) {
            if (AppLogCore.isCheckTerminateEnabled() && !checkHistoryTerminate(historyLog)) {
                return true;
            }

            int result = 0;
            try {
                // Only type 0 rows are uploaded; other types are treated as sent and only marked.
                // result starts at 0, so an exception marks the row as failed.
                result = historyLog.type == 0 ? sendToUrls(AppLogCore.getUrls(), historyLog.data, true) : HTTP_OK;
                succeed = result == HTTP_OK;
            } catch (Throwable e) {
                Logger.debug(TAG, "send session exception: " + e);
            }

            // Refused send: the row is not marked and the loop retries.
            if (result == RESULT_FAILED) {
                return true;
            }

            List<Long> eventIndexes = null;

            if (historyLog.type == 0) { //如果是补发无需处理.
                eventIndexes = getEventIndexes(historyLog.data);
            }

            String data = historyLog.data;
            boolean marked = database.markSent(historyLog.id, succeed);
            // Failure follow-ups run only for type 0 rows that markSent reports as marked.
            if (!succeed && marked && historyLog.type == 0) {
                if (eventIndexes != null) {
                    FeatureFlags.invoke(3, 0, new Object[]{eventIndexes});
                }
                FeatureFlags.invoke(4, 0, new Object[]{getTerminateSessionIds(data)});
            }

        }
        return true;
    }

    /**
     * Clears stale rows and starts both timers, then loops until stopped is seen while holding the
     * queue lock.
     */
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, redirect, false, "d8e97031daa2600f13f3ede9d5ab3090") != null) {
            return;
        }
        Logger.debug(TAG, "LogReaper start");

        clearOldSessions();
        lastCheckTime = System.currentTimeMillis();
        lastBatchTime = System.currentTimeMillis();
        QueueItem item = null;
        mainLoop:
        for (; ; ) {
            // Reset on each outer pass, which begins after every wait or after a poll at the end
            // of the inner loop.
            int failCount = 0;
            for (; ; ) {
                // An item polled at the end of the previous pass is dispatched before the queue is
                // checked again.
                if (item == null) {
                    synchronized (pendingQueue) {
                        if (stopped.get()) {
                            break mainLoop;
                        }

                        if (!pendingQueue.isEmpty()) {
                            item = pendingQueue.poll();
                        }
                    }
                }

                // Queued items take priority: each dispatch restarts the pass before batching or
                // history.
                if (item != null) {
                    dispatchItem(item);
                    item = null;
                    continue;
                }

                // Clamps the interval: 10000 or more stays as it is, 1 to 9999 becomes 10000 (3000
                // gives 10000), and zero or less becomes 0, which means no timed wait.
                long interval = batchInterval.get();
                if (interval >= 10000) {
                    // do nothing
                } else if (interval > 0) {
                    interval = 10000;
                } else {
                    interval = 0;
                }

                long batchSession = 0;
                // Only a current foreground session is re-sent periodically.
                if (currentSession != null && !currentSession.isBackground) {
                    batchSession = currentSession.id;
                }

                long current = System.currentTimeMillis();
                // Re-sends once more than interval ms have passed; offline, or with no session,
                // interval becomes 0, so the loop waits until notified.
                if (interval > 0 && batchSession > 0) {
                    if (current - lastBatchTime > interval) {
                        if (NetworkUtils.isNetworkAvailable(context)) {
                            lastBatchTime = current;
                            Logger.verbose(TAG, "batch event " + interval);
                            sendSessionPacket(currentSession, null, true, 0, false, false);
                        } else {
                            interval = 0;
                        }
                    }
                } else {
                    interval = 0;
                }

                boolean hasMore = trySendHistory();

                // Without monitoring, history is drained back to back; with monitoring, the fifth
                // consecutive true result pauses history and falls through to the wait.
                if (hasMore) {
                    if (!AppLogCore.isMonitorEnabled()) {
                        continue;
                    }

                    failCount++;
                    if (failCount <= 4) {
                        continue;
                    }
                    lastSentIndex = -1;
                }

                // Waits only when nothing is queued; for example, interval 60000 with 20000
                // elapsed waits 40000, an elapsed time of interval or more skips the wait, and a
                // negative elapsed time waits the full interval.
                synchronized (pendingQueue) {
                    if (pendingQueue.isEmpty()) {
                        try {
                            if (interval > 0) {
                                long elapsed = System.currentTimeMillis() - lastBatchTime;
                                if (lastBatchTime != 0) {
                                    if (elapsed < interval) {
                                        // 只等待剩余的批量间隔
                                        if (elapsed >= 0) {
                                            interval -= elapsed;
                                        }
                                    } else {
                                        interval = 0;
                                    }
                                }
                                Logger.verbose(TAG, "wait for batch event " + interval);
                                if (interval != 0) {
                                    pendingQueue.wait(interval);
                                }
                            } else {
                                pendingQueue.wait();
                            }
                        } catch (InterruptedException ignored) {
                        }

                        // Stop is checked again after waking, while still holding the queue lock.
                        if (stopped.get()) {
                            break mainLoop;
                        }
                    } else {
                        // Polled here and dispatched at the start of the next pass.
                        item = pendingQueue.poll();
                    }
                    // Leaves the inner loop so the outer pass resets failCount.
                    break;
                }
            }
        }

        Logger.debug(TAG, "LogReaper quit");
    }

    /**
     * Returns the first HTTP_OK; otherwise it returns the last URL's result, or the checkSend
     * result when there are no URLs. An exception from sendToUrl propagates, so later URLs are not
     * tried.
     */
    private int sendToUrls(String[] urls, String data, boolean encryption) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{urls, data, new Byte(encryption ? (byte) 1 : (byte) 0)}, this, redirect, false, "279b61da29bceb70fbc75a9dedf0b684");
        if (proxyResult != null) {
            return (Integer) proxyResult.result;
        }
        int rst;
        // With debugFlag set, every send is refused and nothing is posted.
        if (AppLogCore.debugFlag) {
            rst = RESULT_FAILED;
        } else {
            rst = sendMonitor != null ? sendMonitor.checkSend(batchInterval.get()) : RESULT_EMPTY;
        }
        if (RESULT_FAILED == rst) {
            return RESULT_FAILED;
        }

        if ((urls != null) && (urls.length > 0)) {
            for (int i = 0; i < urls.length; i++) {
                rst = sendToUrl(i, urls, data, encryption);
                if (rst == HTTP_OK) {
                    return rst;
                }
            }
        }
        return rst;
    }

    /**
     * Always reloads the stored foreground time, then replaces and persists it when the new
     * session is in the foreground; a null or background session keeps the stored value.
     */
    private void setCurrentSession(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, redirect, false, "3ef637bdef96722253a87e18ecb4828d") != null) {
            return;
        }
        currentSession = session;
        SharedPreferences sp = context.getSharedPreferences(SpUtils.getSpName(), Context.MODE_PRIVATE);
        latestForegroundTime = sp.getLong("latest_forground_session_time", 0);
        if ((session != null) && !session.isBackground) {
            latestForegroundTime = session.startTime;
            sp.edit().putLong("latest_forground_session_time", latestForegroundTime).apply();
        }
    }

    /**
     * Returns true to send historyLog.data (possibly rewritten) and false to skip sending. Old
     * terminate entries are split into their own history row unless the app was in the foreground
     * today.
     */
    private boolean checkHistoryTerminate(HistoryLog historyLog) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{historyLog}, this, redirect, false, "70a08b0fc6dbd30095506b0d0d4160dc");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        String currentDate = dayFormat.format(new Date(System.currentTimeMillis()));
        String latestDate = dayFormat.format(latestForegroundTime);
        if (currentDate.equals(latestDate)) {
            // 今天已经在前台活跃过，不处理
            return true;
        }
        JSONObject logJson = null;
        try {
            logJson = new JSONObject(historyLog.data);
        } catch (JSONException ignore) {
        }

        // Data that does not parse, or that has no terminate array or first entry, is sent
        // unchanged.
        if (logJson == null || logJson.isNull("terminate")) {
            return true;
        }
        JSONArray array = logJson.optJSONArray("terminate");
        if (array == null || array.length() <= 0) {
            return true;
        }
        JSONObject object = array.optJSONObject(0);
        if (object == null) {
            return true;
        }
        String terminateTimeStr = object.optString("datetime");
        // Only the first entry's datetime is checked, by its prefix against today's yyyy-MM-dd.
        if (TextUtils.isEmpty(terminateTimeStr) || terminateTimeStr.startsWith(currentDate)) {
            // 如果终止时间 为空 或者 是今天的，直接补发不处理
            return true;
        }
        long terminateTime = 0L;
        int duration = object.optInt("duration");
        try {
            // End time is start plus duration seconds; for example, a start at 23:59:50 with
            // duration 30 ends the next day, so if that is today nothing is split. A parse failure
            // leaves 0, a day that is not today.
            terminateTime = AppLogCore.dateTimeFormat.parse(terminateTimeStr).getTime() + duration * 1000L;
        } catch (ParseException e) {
            Logger.error(TAG, "checkHistoryTerminate", e);
        }
        String terminateDate = dayFormat.format(new Date(terminateTime));
        if (currentDate.equals(terminateDate)) {
            // 终止时间是今天，不处理
            return true;
        }
        // A packet with only a terminate part is not sent now, and its row is left unchanged.
        if (logJson.isNull("event")
                && logJson.isNull("event_v3")
                && logJson.isNull("log_data")
                && logJson.isNull("item_impression")
                && logJson.isNull("launch")) {
            // 没有其他数据，不发送历史
            return false;
        }
        // Rewrites the original row without terminate, then inserts a type 0 row holding the whole
        // terminate array with the same header, time_sync and _gen_time. Errors are logged, and
        // the rewritten data is still sent.
        try {
            LogDatabase db = LogDatabase.getInstance(context);
            logJson.remove("terminate");
            historyLog.data = logJson.toString();
            db.updateHistory(historyLog.id, historyLog.data);

            JSONObject newLog = new JSONObject();
            newLog.put("terminate", array);
            newLog.put("magic_tag", "ss_app_log");
            if (!logJson.isNull("time_sync")) {
                newLog.put("time_sync", logJson.optJSONObject("time_sync"));
            }
            newLog.put("header", logJson.optJSONObject("header"));
            newLog.put("_gen_time", logJson.optLong("_gen_time"));
            db.insertHistory(newLog.toString(), 0);
        } catch (Throwable e) {
            Logger.error(TAG, "checkHistoryTerminate", e);
        }
        return true;
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked; callers infer T as RuntimeException, so no
        // throws clause is needed.
        throw (T) thrown;
    }
}
