/*
 * Implements a process-wide analytics logger. Static entry points record events, page resume and
 * pause, misc logs and setting changes as AppAction objects on a bounded queue, which one
 * ActionDispatchThread, started by the private constructor, drains in order. Before draining, that
 * thread starts device registration, fills the shared header JSON, restores the last Session from
 * LogDatabase and creates the LogReaper, which gets filtered header copies and QueueItem objects
 * through pageQueue. Action handlers keep the current Session, number events per session and store
 * them, or send listed real-time event_v3 events at once. Server config is fetched on other
 * threads, then applied and persisted on the action thread. init(Context, boolean, UrlConfig) must
 * come first, several setters throw after it, and nothing here clears the shutdown flag.
 */
package gsdk.library.wrapper_applog;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ss.android.common.applog.ApplogServiceImpl;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.library.wrapper_utility.HttpResponseException;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.NetworkUtils;
import gsdk.library.wrapper_utility.StringUtils;
import gsdk.library.wrapper_utility.WorkerTask;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps most state in static fields shared by all callers, plus one lazily created instance.
 * Static methods copy the volatile instance into a local before use, so the whole call works on
 * one read of it. Most of them do nothing when that read is null, which happens before init and
 * can happen after shutdown.
 */
@Deprecated
public class AppLogCore {
    public static final int CODE_14 = 14;
    public static final int CODE_15 = 15;
    public static final int CODE_16 = 16;
    public static final int CODE_17 = 17;
    public static final int CODE_18 = 18;
    public static final int CODE_19 = 19;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_31 = 31;
    public static final int CODE_32 = 32;
    public static final int CODE_33 = 33;
    public static final int CODE_34 = 34;
    public static final int CODE_35 = 35;
    public static final int CODE_36 = 36;
    public static final int CODE_37 = 37;
    public static final int CODE_38 = 38;
    public static final int CODE_39 = 39;
    static final String MAGIC_TAG = "magic_tag";
    static final String SS_APP_LOG = "ss_app_log";
    static final String SESSION_ID = "session_id";
    static final String MESSAGE = "message";
    static final String SUCCESS = "success";
    static final String BLOCKLIST = "blocklist";
    static final String EMPTY_X = "";
    static final String EMPTY_Y = "";
    static final String REAL_TIME_EVENTS = "real_time_events";
    public static ChangeQuickRedirect patchRedirect;
    static final String DEVICE_MANUFACTURER = "device_manufacturer";
    static final String EMPTY_AB = "";
    static final String LANGUAGE = "language";
    static final String RESOLUTION = "resolution";
    static final String DISPLAY_DENSITY = "display_density";
    static final String DENSITY_DPI = "density_dpi";
    static final String CARRIER = "carrier";
    static final String EMPTY_AH = "";
    static final String RELEASE_BUILD = "release_build";
    static final String UPDATE_VERSION_CODE = "update_version_code";
    static final String MANIFEST_VERSION_CODE = "manifest_version_code";
    static final String APP_VERSION_MINOR = "app_version_minor";
    static final String MONITOR_SWITCH = "monitor_switch";
    static final String ROM_VERSION = "rom_version";
    public static final String USER_UNIQUE_ID = "user_unique_id";
    static final String CUSTOM = "custom";
    static final String GEN_TIME = "_gen_time";
    static final String HEADER = "header";
    static final String LAUNCH = "launch";
    static final String DATA = "data";
    static final String IS_BACKGROUND = "is_background";
    static final String TERMINATE = "terminate";
    public static final String ACTIVITES = "activites";
    public static final String LAUNCH_FROM = "launch_from";
    static final String EVENT = "event";
    static final String EVENT_V3 = "event_v3";
    static final String APP_KEY = "appkey";
    public static final String OPENUDID = "openudid";
    public static final String CLIENTUDID = "clientudid";
    public static final String INSTALL_ID = "install_id";
    public static final String DEVICE_ID = "device_id";
    public static final String EMPTY_AF = "";
    static final String EMPTY_AG = "";
    static final String SERVER_TIME = "server_time";
    static final String LOCAL_TIME = "local_time";
    public static final String LOCAL_TIME_MS = "local_time_ms";
    static final String TIME_SYNC = "time_sync";
    static final String SDK_VERSION = "sdk_version";
    static final String PACKAGE = "package";
    static final String CHANNEL = "channel";
    static final String DISPLAY_NAME = "display_name";
    static final String APP_VERSION = "app_version";
    static final String VERSION_CODE = "version_code";
    static final String TIMEZONE = "timezone";
    static final String ACCESS = "access";
    static final String EMPTY_AT = "";
    static final String PUSH_SDK = "push_sdk";
    static final String OS_VERSION = "os_version";
    static final String OS_API = "os_api";
    static final String EMPTY_AX = "";
    static final String DEVICE_MODEL = "device_model";
    static final String DEVICE_BRAND = "device_brand";
    static final int SIZE_LIMIT_950K = 950000;
    static final String LATEST_FOREGROUND_SESSION_TIME = "latest_forground_session_time";
    static final String APP_TRACK = "app_track";
    public static final String KEY = "key";
    public static final String EMPTY_BD = "";
    public static final String UID_ENABLE = "uid_enable";
    public static final String USER_TYPE = "user_type";
    public static final String USER_IS_LOGIN = "user_is_login";
    public static final String USER_IS_AUTH = "user_is_auth";
    public static final String NOT_REQUEST_SENDER = "not_request_sender";
    /**
     * 5 days times 86,400,000 ms per day gives 432,000,000 ms.
     */
    static final long FIVE_DAYS_MILLIS = 432000000L;
    static final int RETRY_LIMIT = 10;
    public static final String ACTION_REAPER_NAME = "ActionReaper";
    public static final String EVENT_V1 = "event_v1";
    public static final int MIN_ID_LENGTH = 13;
    public static final int MAX_ID_LENGTH = 160;
    static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream;tt-data=b";
    public static final String SESSION_ID_KEY = "session_id";
    static final String BG_SESSION = "bg_session";
    static final String FROM_SESSION = "from_session";
    static final String TO_SESSION = "to_session";
    static final String SESSION_TYPE = "session_type";
    public static final String DATETIME = "datetime";
    public static final String TEA_EVENT_INDEX = "tea_event_index";
    public static final String DURATION = "duration";
    public static final String AB_SDK_VERSION = "ab_sdk_version";
    public static final String CATEGORY = "category";
    public static final String TAG = "tag";
    public static final String LABEL = "label";
    public static final String VALUE = "value";
    public static final String EXT_VALUE = "ext_value";
    public static final String EMPTY_BO = "";
    public static final String USER_ID = "user_id";
    static final String ITEM_IMPRESSION = "item_impression";
    static final String LOG_DATA = "log_data";
    static final String CNT_SUCCESS = "cnt_success";
    static final String CNT_FAILURE = "cnt_failure";
    static final String SAMPLES = "samples";
    static final String TIME = "time";
    static final String URL = "url";
    static final String TIMESTAMP = "timestamp";
    static final String NETWORK_TYPE = "networktype";
    static final String BATCH_EVENT_INTERVAL = "batch_event_interval";
    /**
     * Matches the 60,000 ms literal that notifyQueueIfIdle uses to wake the LogReaper at most once
     * a minute.
     */
    static final long ONE_MINUTE_MILLIS = 60000L;
    private static boolean launchHold;
    private static EventObserver eventObserver;
    private static volatile EventDispatcher eventDispatcher;
    private static String uniqueId;
    private static volatile FilterPolicy serverFilterPolicy;
    private static volatile FilterPolicy customFilterPolicy;
    private static volatile boolean cachedDataFlag;
    private static volatile boolean suspendFlag;
    private static volatile boolean resumeFlag = true;
    private static boolean pushType1Enabled = true;
    private static boolean pushType2Enabled = true;
    private static boolean pushType7Enabled = true;
    private static boolean pushType8Enabled = true;
    private static boolean pushType9Enabled = true;
    private static final String KEY_SESSION_INTERVAL = "session_interval";
    private static final String KEY_SEND_POLICY = "send_policy";
    private static final String KEY_HP_STAT_SAMPLING_RATIO = "hp_stat_sampling_ratio";
    private static final String KEY_IMAGE_SAMPLING_RATIO = "image_sampling_ratio";
    private static final String KEY_IMAGE_ERROR_REPORT = "image_error_report";
    private static final String KEY_IMAGE_ERROR_CODES = "image_error_codes";
    private static final String KEY_ALLOW_KEEP_ALIVE = "allow_keep_alive";
    private static final String KEY_ALLOW_PUSH_LIST = "allow_push_list";
    private static final String KEY_ALLOW_OLD_IMAGE_SAMPLE = "allow_old_image_sample";
    static ConsentChecker consentChecker;
    static HeaderProvider headerProvider;
    static String lastCreatedPage;
    static String lastResumedPage;
    static String lastCreatedPageWithTime;
    static String lastResumedPageWithTime;
    public static int launchCode;
    private static final String KEY_LAST_CONFIG_VERSION = "app_log_last_config_version";
    private static final String KEY_LAST_CONFIG_TIME = "app_log_last_config_time";
    /**
     * The same version text is also passed to AppLogHelper.setSdkVersion in the constructor, so
     * both should change together.
     */
    private static final String SDK_VERSION_NAME = "2.15.0";
    /**
     * 21,600 s is 6 hours. applyConfig uses the same number as the fetch_interval default before
     * multiplying by 1000.
     */
    private static final long DEFAULT_FETCH_INTERVAL_SECONDS = 21600L;
    /**
     * recordEvent and saveMiscLog report any serialized extra JSON longer than 50,000 characters
     * through FeatureFlags, but still keep the data.
     */
    private static final int MAX_EXT_LENGTH = 50000;
    /**
     * Lower bound of isBatchValid. A batch interval under 10 s is ignored both from config and
     * from setExtraLimit.
     */
    private static final long MIN_BATCH_INTERVAL = 10000L;
    /**
     * Upper bound of isBatchValid. 300,000 ms is 5 minutes.
     */
    private static final long MAX_BATCH_INTERVAL = 300000L;
    private static boolean deviceRegisterOption;
    private static volatile String abSdkVersion;
    private static long previousSessionTime = -1L;
    private static volatile boolean childMode;
    public static final int PUSH_TYPE_1 = 1;
    private static AppInfoProvider appInfoProvider;
    private static volatile boolean initCalled;
    private static volatile boolean photoInfoEnabled;
    private static volatile PhotoInfoProvider photoInfoProvider;
    /**
     * 600,000 ms is 10 minutes. A config query made within this long of the previous one is
     * flagged as a retry in doRequestConfig.
     */
    private static final long CONFIG_RETRY_WINDOW_MILLIS = 600000L;
    private static final String KEY_SEND_ANR_LOG = "send_anr_log";
    private static final String KEY_LAST_ANR_TAG = "last_anr_tag";
    private static final String KEY_DNS_REPORT_TIME = "dns_report_time";
    private static final String KEY_FETCH_INTERVAL = "fetch_interval";
    private static final String KEY_EVENT_FILTER = "event_filter";
    private static final String KEY_SEND_LAUNCH_TIMELY = "send_launch_timely";
    private static final String KEY_FORBID_REPORT_PHONE_DETAIL_INFO = "forbid_report_phone_detail_info";
    private static final String KEY_HTTP_MONITOR_PORT = "http_monitor_port";
    private static final String KEY_DEVICE_REGISTER_THROTTLE = "device_register_throttle";
    private static boolean reportManually;
    private static final String LOG_TAG = "AppLog";
    private static UrlConfig urlConfig;
    private static final int SIZE_LIMIT_320 = 320;
    /**
     * enqueueAction and enqueueQueueItem use the literal 2000: the 2001st item pushes out the
     * oldest one instead of growing the list.
     */
    private static final int MAX_QUEUE_SIZE = 2000;
    private static final String KEY_STATS_VALUE = "stats_value";
    private static volatile AppLogCore instance;
    public static final int PUSH_TYPE_2 = 2;
    private static volatile long lastConfigQueryTime;
    private static boolean earlyCacheStarted;
    private static final String KEY_GLOBAL_EVENT_INDEX_MATRIX = "key_global_event_index_matrix";
    private static final int SIZE_LIMIT_1000 = 1000;
    /**
     * 900,000 ms is 15 minutes. After a 5xx reply to a direct event send, trySendEventV3Directly
     * stays off for this long.
     */
    private static final long REALTIME_RETRY_INTERVAL = 900000L;
    /**
     * scheduleReport also waits 15 minutes between two reports.
     */
    private static final long REPORT_INTERVAL = 900000L;
    private static volatile UserIdTransformer userIdTransformer;
    public static final int PUSH_TYPE_3 = 3;
    public static final int PUSH_TYPE_4 = 4;
    public static final int PUSH_TYPE_5 = 5;
    public static final int PUSH_TYPE_7 = 7;
    public static final int PUSH_TYPE_8 = 8;
    public static final int PUSH_TYPE_9 = 9;
    public static final int FLAG_ON = 1;
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    public static final int CODE_9 = 9;
    public static final int CODE_10 = 10;
    public static final int CODE_11 = 11;
    public static final int CODE_12 = 12;
    public static final int CODE_13 = 13;
    public static final String[] headerKeys = {"appkey", "openudid", "sdk_version", "package", "channel", "display_name",
            "app_version", "version_code", "timezone", "access", "", "os_version", "os_api", "device_model",
            "device_brand", "device_manufacturer", "language", "resolution", "display_density", "density_dpi",
            "carrier", "", "clientudid", "install_id", "device_id", "", "", "push_sdk", "",
            "release_build", "update_version_code", "manifest_version_code", "app_version_minor", "",
            "app_track", "not_request_sender", "rom_version", "region", "tz_name", "tz_offset", "sim_region", "custom",
            "google_aid", "app_language", "app_region", "ab_sdk_version", "user_unique_id"};
    /**
     * Formats with Locale.US, so datetime strings in direct event uploads always use ASCII digits,
     * whatever the device locale. Example: 0 ms in UTC formats as 1970-01-01 00:00:00, in the
     * device time zone.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    /**
     * Monitor for creating the instance, for the shutdown transition, and for allowPushSet,
     * httpMonitorPort and app_track changes. getInstance holds it while the constructor runs.
     */
    private static final Object stateLock = new Object();
    static volatile boolean shutdownFlag = false;
    /**
     * Zero means no logged-in user. recordEvent marks events as logged in only when the value is
     * positive, and putCommonParams sends it as decimal text, so "0" when unset.
     */
    static AtomicLong userId = new AtomicLong();
    /**
     * recordEvent copies these four values into the event's user fields when userId is not
     * positive and lastBatchFlag is 0.
     */
    static volatile long lastBatchStamp = 0L;
    static volatile int lastBatchType = 0;
    static volatile int lastBatchFlag = 0;
    static volatile int lastBatchIndex = 0;
    static String lastAppTrack = "";
    /**
     * Guarded by synchronizing on the list itself. The same list object is handed to the
     * LogReaper, so its contents are shared with it.
     */
    static final List<SessionListener> sessionListeners = new ArrayList<>(2);
    static String customDeviceTag = null;
    private static volatile JSONObject headerSnapshot = null;
    private static volatile int eventFilterMode = 0;
    private static boolean activityStarted = false;
    static int activeRunCount = 0;
    /**
     * Extra HTTP headers added to direct event uploads in executeRequest. setAppKeyAndValue adds
     * entries and removes a key when given an empty value.
     */
    private static final ConcurrentHashMap<String, String> customMap = new ConcurrentHashMap<>();
    /**
     * Collects custom headers set before the instance exists. startLogReaper merges them into the
     * header's custom object once at startup.
     */
    private static final Bundle pendingCustomHeaders = new Bundle();
    private static final Object configLock = new Object();
    /**
     * Set on the calling thread for the length of requestConfig and removed right after it.
     */
    private static final ThreadLocal<Boolean> configThreadFlag = new ThreadLocal<>();
    /**
     * Weak reference, so registering a listener does not keep it alive. setStateListener and
     * setConfigListener write this same slot, so the last call wins.
     */
    private static WeakReference<StateListener> eventListenerRef = null;
    /**
     * Turns true once AppLogHelper reports the launch state. Until then scheduleReport only sets
     * launchPending.
     */
    private static volatile boolean launchDone = false;
    private static volatile boolean launchPending = false;
    private static boolean extraFlag = false;
    private static long lastReportTime = 0L;
    /**
     * -1 means no override. The value only takes effect when isBatchValid accepts it, and then it
     * wins over the server batch interval.
     */
    private static long batchIntervalOverride = -1L;
    private static volatile boolean configDisabled = false;
    static volatile boolean uploadFlag = false;
    private static volatile boolean uidEnabled = false;
    /**
     * Config version saved with the last applied config. When it equals configVersionTarget, the
     * saved config time is trusted. Otherwise the config is treated as stale.
     */
    private int lastConfigVersion;
    /**
     * Set by onPageStart and cleared by onPageEnd on the caller's thread, not the action thread. A
     * non-null value means a page is showing.
     */
    PageInfo currentPage;
    /**
     * Replaced by refreshSession, checkSessionExpired and clearOnSwitch, all of which run on the
     * action thread. It starts as the session returned by querySession in startLogReaper.
     */
    private Session currentSession;
    private long eventTimeMillis;
    /**
     * Time of the last 5xx reply to a direct event send. trySendEventV3Directly checks it to pause
     * direct sending for 15 minutes.
     */
    private volatile long lastServerErrorTime;
    private boolean forbidPhoneDetailInfo = false;
    /**
     * Set by onDeviceIdUpdated and cleared by the next onConfigCheck, which then skips its own
     * sync, because updateDeviceId already forces one.
     */
    private boolean skipNextDeviceRegister = false;
    /**
     * Defaults to 1 and is replaced by appInfoProvider.getConfigVersion() in loadPreferences when
     * a provider is set.
     */
    private int configVersionTarget = 1;
    /**
     * Set true after the constructor's init, then set again to the result of fillHeader in
     * startLogReaper. recordEvent, onPageStart, onPageEnd and dispatchAction all do nothing while
     * it is false.
     */
    volatile boolean inited = false;
    /**
     * FIFO of pending work, guarded by its own monitor. enqueueAction adds to it and calls notify
     * to wake ActionDispatchThread, which is the only consumer.
     */
    final LinkedList<AppAction> actionQueue = new LinkedList<>();
    // set when the dispatch thread quits without handling actions, so later ones are not queued
    private boolean dispatchQuit = false;
    /**
     * The same list object is given to the LogReaper. Items added here wake it through notify, and
     * clearQueues wakes every waiter with notifyAll.
     */
    final LinkedList<QueueItem> pageQueue = new LinkedList<>();
    /**
     * Holds the LogReaper once startLogReaper succeeds, and is null before that. Most header
     * updates skip pushing a copy while it is null.
     */
    volatile LogReaper headerUpdater = null;
    /**
     * Start time of the showing page, or the end time of the last page when none is showing.
     * currentActiveTime returns it in the second case.
     */
    private long pageStartTime = 0L;
    /**
     * reaperStartResult and reaperStartChecked cache the first startLogReaper outcome for
     * ensureLogReaperStarted, under the header lock.
     */
    private boolean reaperStartResult = false;
    private boolean reaperStartChecked = false;
    /**
     * Makes sure only the first manual config applied by applyConfig triggers the extra forced
     * syncHeader.
     */
    private boolean sessionSynced = false;
    /**
     * Push types the server allows. Read and written under stateLock, and replaced as a whole from
     * the allow_push_list config array.
     */
    private final HashSet<Integer> allowPushSet = new HashSet<>();
    private String allowPushList = "";
    private volatile boolean allowOldImageSample = false;
    /**
     * Set by clearQueues before it wakes pageQueue waiters. The same AtomicBoolean is shared with
     * the LogReaper.
     */
    private final AtomicBoolean flushRequested = new AtomicBoolean();
    /**
     * Idle time after which a foreground session ends. The default is 30 s, and config may set any
     * value from 15 s to 300 s.
     */
    private long sessionIntervalMillis = 30000L;
    /**
     * Default 60 s. applyConfig and restoreSession may replace it, and the LogReaper receives it
     * through setBatchInterval.
     */
    private long batchEventIntervalMillis = 60000L;
    /**
     * 21,600,000 ms is 6 hours. applyConfig keeps it between 30 minutes and 48 hours.
     */
    private volatile long fetchIntervalMillis = 21600000L;
    private int sendLaunchTimely = 1;
    private int httpMonitorPort = 0;
    private JSONObject timeSync = null;
    private Random random = new Random();
    /**
     * successCount and failureCount count image successes and failures. flushSessionStats reads
     * and zeroes them, endPageSession saves a snapshot, and restoreSession adds saved counts back.
     */
    private AtomicInteger successCount = new AtomicInteger();
    private AtomicInteger failureCount = new AtomicInteger();
    /**
     * Image samples waiting to be stored. addImageSample keeps only the newest five.
     */
    private LinkedList<ImageSample> imageSamples = new LinkedList<>();
    /**
     * Time of the last QueueItem or idle wake-up. notifyQueueIfIdle compares against it.
     */
    private long lastFlushTime = System.currentTimeMillis();
    /**
     * Time the last config was applied, or the time of a 5xx reply. syncHeader measures
     * fetchIntervalMillis from here.
     */
    private volatile long lastConfigTime = 0L;
    /**
     * Time syncHeader last started a request. It sets the minimum gap between two config queries.
     */
    private volatile long lastConfigRequestTime = 0L;
    /**
     * True from the moment syncHeader starts a request until requestConfig finishes. While it is
     * set, syncHeader does nothing.
     */
    private volatile boolean configInFlight = false;
    /**
     * blockedEvents and blockedV3Events are used as sets, keyed by tag plus label for v1 and by
     * tag for v3. They are handed to the LogReaper, and this class only reads them.
     */
    private final ConcurrentHashMap<String, String> blockedEvents = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, String> blockedV3Events = new ConcurrentHashMap<>();
    /**
     * Event_v3 tags that trySendEventV3Directly may send at once. loadPreferences and applyConfig
     * fill it, always with the value "timely".
     */
    private final ConcurrentHashMap<String, String> realTimeV3Events = new ConcurrentHashMap<>();
    /**
     * Per-session counters. resetEventIndexes zeroes both when a new session starts, and
     * dispatchEvent takes the next value for each event.
     */
    private final AtomicLong eventV3Index = new AtomicLong();
    private final AtomicLong eventV1Index = new AtomicLong();
    private final Context appContext;
    /**
     * Master header JSON. Copies passed through HeaderKeys.ALL_KEYS go to the LogReaper, to
     * headerSnapshot and to config requests. The object also serves as the lock for
     * ensureLogReaperStarted.
     */
    private final JSONObject header;
    @NonNull
    private final LogWriter logWriter;

    /**
     * Order matters: appContext must be set before the private init reads preferences through it,
     * and inited must be true before the dispatch thread starts, since dispatchAction checks it.
     * The init(context) called here is the private instance overload, not the static one.
     */
    private AppLogCore(Context context) {
        AppLogHelper.setSdkVersion("2.15.0");
        appContext = context.getApplicationContext();
        AppLogHelper.init(appContext);
        header = new JSONObject();
        init(context);
        inited = true;
        new ActionDispatchThread().start();
        logWriter = new LogWriter(appContext);
    }

    /**
     * Stores a value for other classes to read. Nothing in this class sets it apart from this
     * setter, and -1 means never set.
     */
    public static void setPreviousSessionTime(long time) {
        previousSessionTime = time;
    }

    public static long getPreviousSessionTime() {
        return previousSessionTime;
    }

    /**
     * Must run before init: once initCalled is true it throws IllegalStateException.
     * startLogReaper passes the value to DeviceRegisterManager.start.
     */
    public static void setDeviceRegisterOption(boolean option) {
        // PatchProxy.proxy returns non-null when a registered redirect has handled the call, and
        // the body is then skipped. The same guard opens most methods below and is not described
        // again.
        if (PatchProxy.proxy(new Object[]{new Byte(option ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        deviceRegisterOption = option;
    }

    /**
     * Like the other pre-init setters, this throws once init has run.
     */
    public static void setInitConfig(InitConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        AppLogHelper.setInitConfig(config);
    }

    public static void setFeatureReporter(FeatureFlags.Reporter reporter) {
        if (PatchProxy.proxy(new Object[]{reporter}, null, patchRedirect, true, "") != null) {
            return;
        }
        FeatureFlags.setReporter(reporter);
    }

    public static void setCustomVersion(String version) {
        if (PatchProxy.proxy(new Object[]{version}, null, patchRedirect, true, "") != null) {
            return;
        }
        HeaderFiller.setCustomVersion(version);
    }

    /**
     * These URL getters read urlConfig, which init(Context, boolean, UrlConfig) sets. Calling any
     * of them earlier throws NullPointerException.
     */
    static String[] getPrimaryUrls() {
        return urlConfig.primaryUrls;
    }

    static String[] getBackupUrls() {
        return urlConfig.backupUrls;
    }

    static String getReportUrl() {
        return urlConfig.reportUrl;
    }

    static String getConfigUrl() {
        return urlConfig.configUrl;
    }

    static String getSettingsUrl() {
        return urlConfig.settingsUrl;
    }

    static String getSecondaryUrl() {
        return urlConfig.secondaryUrl;
    }

    /**
     * syncHeader adds the provider's JSON under photoinfo only while enabled is true and the
     * provider is non-null.
     */
    public static void setPhotoInfoProvider(boolean enabled, PhotoInfoProvider provider) {
        photoInfoEnabled = enabled;
        photoInfoProvider = provider;
    }

    private static void setBlockList(String[] blockList) {
        if (PatchProxy.proxy(new Object[]{blockList}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.setBlockList(blockList);
    }

    /**
     * Empty or null tags are ignored, so they never reach LogDatabase.
     */
    public static void setEventTag(String lastEventTag) {
        if (PatchProxy.proxy(new Object[]{lastEventTag}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(lastEventTag)) {
            LogDatabase.setTag(lastEventTag);
        }
    }

    /**
     * An empty name is ignored.
     */
    public static void setAppVersionName(String versionName) {
        if (PatchProxy.proxy(new Object[]{versionName}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(versionName)) {
            SpUtils.setVersionName(versionName);
        }
    }

    /**
     * An empty host is ignored.
     */
    public static void setHostUrl(String url) {
        if (PatchProxy.proxy(new Object[]{url}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (!StringUtils.isEmpty(url)) {
            NetUtils.setHost(url);
        }
    }

    public static void incrementRunCount() {
        activeRunCount++;
    }

    public static void setAppInfoProvider(AppInfoProvider infoProvider) {
        if (PatchProxy.proxy(new Object[]{infoProvider}, null, patchRedirect, true, "") != null) {
            return;
        }
        appInfoProvider = infoProvider;
        AppLogHelper.setAppInfoProvider(infoProvider);
    }

    /**
     * urlConfig is set and initCalled made true before getInstance, because the debug check in
     * getInstance throws without initCalled and the dispatch thread needs the URLs. A null config
     * throws before any state changes. When isMain is false, reportManually turns on, so onResume
     * never schedules reports in that process.
     */
    public static void init(Context context, boolean isMain, UrlConfig config) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(isMain ? (byte) 1 : (byte) 0), config}, null,
                patchRedirect, true, "") != null) {
            return;
        }
        if (config == null) {
            throw new IllegalArgumentException("urlConfig must not be null");
        }
        urlConfig = config;
        setBlockList(config.blockList);
        initCalled = true;
        // An Activity as the init context marks the app as already in the foreground. syncHeader
        // and DeviceRegisterManager.start both read that flag.
        if (context instanceof Activity) {
            activityStarted = true;
        }
        getInstance(context);
        // Starts EarlyEventCache only on the first init, even if init runs again.
        if (!earlyCacheStarted) {
            earlyCacheStarted = true;
            EarlyEventCache.get().start();
        }
        reportManually = !isMain;
        launchCode = 1;
        ApplogServiceImpl.isServicePrepared = true;
        ApplogServiceImpl.handleCachedData();
    }

    /**
     * Returns 1 when the type is in the server allow list and 0 otherwise, including when no
     * instance exists yet.
     */
    @Deprecated
    public static int getPushAllowState(int type) {
        AppLogCore instance = AppLogCore.instance;
        synchronized (stateLock) {
            if (instance != null) {
                if (instance.allowPushSet.contains(type)) {
                    return 1;
                }
                return 0;
            }
            return 0;
        }
    }

    @Deprecated
    public static void setPushFlags(boolean type1, boolean type7, boolean type8, boolean type9) {
        pushType1Enabled = type1;
        pushType7Enabled = type7;
        pushType8Enabled = type8;
        pushType9Enabled = type9;
    }

    @Deprecated
    public static void setPushType2Enabled(boolean enabled) {
        pushType2Enabled = enabled;
    }

    /**
     * Only the states 0 and 1 are accepted. The set changes, and listeners hear about it, only
     * when the state actually flips. Example: with {1,2}, (2,0) removes 2 and notifies, while
     * (3,0) and (2,5) do nothing.
     */
    @Deprecated
    public static void setPushAllowState(int type, int state) {
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            if (state != 1 && state != 0) {
                return;
            }
            synchronized (stateLock) {
                if (instance.allowPushSet.contains(type) && state == 0
                        || !instance.allowPushSet.contains(type) && state == 1) {
                    if (state == 1) {
                        instance.allowPushSet.add(type);
                    } else {
                        instance.allowPushSet.remove(type);
                    }
                    instance.notifyStateChanged();
                }
            }
        }
    }

    /**
     * The call is ignored without an instance. notifyStateChanged runs only when the port really
     * changes. A later applyConfig may overwrite it with a positive server value.
     */
    public static void setHttpMonitorPort(int port) {
        if (PatchProxy.proxy(new Object[]{new Integer(port)}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            synchronized (stateLock) {
                if (instance.httpMonitorPort != port) {
                    instance.httpMonitorPort = port;
                    instance.notifyStateChanged();
                }
            }
        }
    }

    /**
     * A null appTrack, or a call with no instance, is ignored. The object is put into the live
     * header and persisted as a string, and any exception is swallowed.
     */
    public static void setAppTrack(JSONObject appTrack) {
        if (PatchProxy.proxy(new Object[]{appTrack}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            synchronized (stateLock) {
                if (appTrack == null) {
                    return;
                }
                try {
                    if (instance.header != null) {
                        instance.header.put("app_track", appTrack);
                    }
                    instance.saveAppTrack(appTrack.toString());
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * The instance is read under stateLock so nothing is added after shutdown. The map is filled
     * by AppLogHelper, then user_id is added as decimal text, "0" when no user is set.
     */
    public static void putCommonParams(Map<String, String> map) {
        AppLogCore current = null;
        if (PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "") != null) {
            return;
        }
        synchronized (stateLock) {
            if (!shutdownFlag) {
                current = instance;
            }
        }
        if (current == null) {
            return;
        }
        AppLogHelper.putCommonParams(map);
        String userIdText = String.valueOf(userId.get());
        if (userIdText != null) {
            map.put("user_id", userIdText);
        }
    }

    /**
     * With an instance, a copy is queued for the action thread. Without one, the values wait in
     * pendingCustomHeaders until startLogReaper merges them. In both cases AppLogHelper also
     * receives the bundle. Empty or null bundles and any exception are ignored.
     */
    @Deprecated
    public static void setCustomHeader(Bundle bundle) {
        try {
            if (bundle != null && bundle.size() > 0) {
                AppLogCore instance = AppLogCore.instance;
                if (instance != null) {
                    instance.postCustomHeader(bundle);
                } else {
                    synchronized (pendingCustomHeaders) {
                        pendingCustomHeaders.putAll(bundle);
                    }
                }
                AppLogHelper.setCustomHeaders(bundle);
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Copies the bundle so that changes the caller makes afterwards cannot reach the action
     * thread's merge in updateCustomHeaders.
     */
    void postCustomHeader(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, patchRedirect, false, "") != null) {
            return;
        }
        try {
            Bundle copy = new Bundle();
            copy.putAll(bundle);
            AppAction action = new AppAction(ActionType.CUSTOMER_HEADER_UPDATE);
            action.payload = copy;
            enqueueAction(action);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public static String getOpenUdid() {
        if (instance != null) {
            return AppLogHelper.getOpenUdid();
        }
        return null;
    }

    @Deprecated
    public static void setLastAppTrack(String appTrack) {
        lastAppTrack = appTrack;
    }

    @Deprecated
    public static String getLastAppTrack() {
        return lastAppTrack;
    }

    public static int getAid() {
        // When a redirect handles the call, its result is cast and returned in place of the normal
        // value. The other value-returning methods follow the same pattern.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Integer) result.result;
        }
        return HeaderFiller.getAid();
    }

    public static String getUserIdText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return String.valueOf(userId.get());
    }

    public static String getCustomDeviceTag() {
        return customDeviceTag;
    }

    @Deprecated
    public static String getInstallId() {
        if (instance != null) {
            return AppLogHelper.getInstallId();
        }
        return null;
    }

    @Deprecated
    public static String getServerDeviceId() {
        if (instance != null) {
            return AppLogHelper.getServerDeviceId();
        }
        return null;
    }

    /**
     * Returns the current time while a page is showing, otherwise the time the last page started
     * or ended, and 0 without an instance.
     */
    public static long getActiveTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Long) result.result;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            return instance.currentActiveTime();
        }
        return 0L;
    }

    /**
     * False off the main thread and without an instance. Otherwise true exactly when onPageStart
     * has run without a matching onPageEnd.
     */
    static boolean isPageActiveOnMainThread() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance == null) {
            return false;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            return false;
        }
        return instance.currentPage != null;
    }

    /**
     * NetUtils.isBadDeviceId decides. updateDeviceId and syncHeader use the same check to hold
     * config requests until a usable device id exists.
     */
    public static boolean isBadDeviceId(String deviceId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{deviceId}, null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return NetUtils.isBadDeviceId(deviceId);
    }

    public static int getHttpMonitorPort() {
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            return instance.httpMonitorPort;
        }
        return 0;
    }

    /**
     * Uses the HeaderFiller version when an instance exists, falls back to the PackageManager
     * version name, and returns "" rather than null when both are missing or the lookup throws.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        if (instance != null) {
            versionName = HeaderFiller.getVersionName();
        }
        if (StringUtils.isEmpty(versionName) && context != null) {
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
            }
        }
        return versionName == null ? "" : versionName;
    }

    /**
     * Queues an update only when the new agent is non-empty and differs from the stored one.
     * saveUserAgent then stores it on the action thread.
     */
    @Deprecated
    public static void updateUserAgent(String userAgent) {
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            String current = AppLogCore.instance.getUserAgent();
            if (!StringUtils.isEmpty(userAgent) && !userAgent.equals(current)) {
                AppAction action = new AppAction(ActionType.UA_UPDATE);
                action.payload = userAgent;
                instance.enqueueAction(action);
            }
        }
    }

    private String getUserAgent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (String) result.result;
        }
        return HeaderFiller.getUserAgent(appContext);
    }

    /**
     * The id is stored even without an instance, so events recorded later are marked as logged in
     * from the start.
     */
    public static void setUserId(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, null, patchRedirect, true, "") != null) {
            return;
        }
        userId.set(id);
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            instance.notifyStateChanged();
        }
    }

    /**
     * An empty id is ignored. The id always goes to AppParamStore, while the header and
     * preferences are updated later on the action thread by updateGoogleAid.
     */
    @Deprecated
    public static void setGoogleAid(String googleAid) {
        if (StringUtils.isEmpty(googleAid)) {
            return;
        }
        AppParamStore.setGoogleAid(googleAid);
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            AppAction action = new AppAction(ActionType.UPDATE_GOOGLE_AID);
            action.payload = googleAid;
            instance.enqueueAction(action);
        }
    }

    /**
     * Does nothing when both values are empty. Only non-empty values go into the payload and into
     * AppParamStore. Example: ("en", "") queues {"app_language":"en"}, and the region stays
     * untouched.
     */
    public static void setAppLanguageAndRegion(String appLanguage, String appRegion) {
        if (PatchProxy.proxy(new Object[]{appLanguage, appRegion}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (StringUtils.isEmpty(appLanguage) && StringUtils.isEmpty(appRegion)) {
            return;
        }
        JSONObject payload = new JSONObject();
        if (!StringUtils.isEmpty(appLanguage)) {
            AppParamStore.setAppLanguage(appLanguage);
            try {
                payload.put("app_language", appLanguage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(appRegion)) {
            AppParamStore.setAppRegion(appRegion);
            try {
                payload.put("app_region", appRegion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            AppAction action = new AppAction(ActionType.UPDATE_APP_LANGUAGE_REGION);
            action.payload = payload;
            instance.enqueueAction(action);
        }
    }

    /**
     * Delegates to AppLogHelper. getAid reads the value back through HeaderFiller.
     */
    public static void setAid(int aid) {
        if (PatchProxy.proxy(new Object[]{new Integer(aid)}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.setAid(aid);
    }

    /**
     * Same pre-init rule as setDebugLogs: throws once init has run.
     */
    @Deprecated
    public static void setReleaseBuild(String releaseBuild) {
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        AppLogHelper.setReleaseBuild(releaseBuild);
    }

    public static void setCustomParam(String value) {
        if (PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.setCustomParam(value);
    }

    public static String getCustomChannel() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return HeaderFiller.getCustomChannel();
    }

    public static void setCustomChannel(String channel) {
        if (PatchProxy.proxy(new Object[]{channel}, null, patchRedirect, true, "") != null) {
            return;
        }
        HeaderFiller.setCustomChannel(channel);
    }

    @Deprecated
    public static void addSessionListener(SessionListener listener) {
        registerSessionListener(listener);
    }

    /**
     * Null and duplicate listeners are ignored. The list lock is the one notifySessionStart holds
     * while calling listeners.
     */
    public static void registerSessionListener(SessionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (listener == null) {
            return;
        }
        synchronized (sessionListeners) {
            if (sessionListeners.contains(listener)) {
                return;
            }
            sessionListeners.add(listener);
        }
    }

    /**
     * Removing a listener waits for any running notifySessionStart, since both hold the same list
     * lock.
     */
    public static void unregisterSessionListener(SessionListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (listener == null) {
            return;
        }
        synchronized (sessionListeners) {
            sessionListeners.remove(listener);
        }
    }

    /**
     * With no checker set, isConsentGranted, isTrackingAllowed and isReportingAllowed all return
     * true.
     */
    public static void setConsentChecker(ConsentChecker checker) {
        consentChecker = checker;
    }

    public static void setHeaderProvider(HeaderProvider provider) {
        if (PatchProxy.proxy(new Object[]{provider}, null, patchRedirect, true, "") != null) {
            return;
        }
        headerProvider = provider;
        AppLogHelper.setHeaderProvider(provider);
    }

    /**
     * Decides whether executeRequest and doRequestConfig use the encrypted post, and whether
     * fillKeyAndIv adds a key pair.
     */
    static boolean isConsentGranted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        ConsentChecker checker = consentChecker;
        return checker != null ? checker.isConsentGranted() : true;
    }

    static boolean isTrackingAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        ConsentChecker checker = consentChecker;
        return checker != null ? checker.isTrackingAllowed() : true;
    }

    /**
     * When false, recordEvent skips the block-list checks.
     */
    static boolean isReportingAllowed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        ConsentChecker checker = consentChecker;
        return checker != null ? checker.isReportingAllowed() : true;
    }

    /**
     * addAbSdkVersion changes the caller's extraData before the instance check, so cached early
     * events carry it too. Without an instance, the event goes to EarlyEventCache. With one, an
     * empty category or tag is reported through FeatureFlags and the event is dropped.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            boolean isAd, JSONObject extraData) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                new Byte(isAd ? (byte) 1 : (byte) 0), extraData}, null, patchRedirect, true, "") != null) {
            return;
        }
        addAbSdkVersion(extraData);
        AppLogCore instance = AppLogCore.instance;
        if (instance == null) {
            EarlyEventCache.get().add(category, tag, label, value, extValue, isAd, extraData);
            Logger.w("AppLog", "null context when onEvent");
            return;
        }
        if (!StringUtils.isEmpty(category) && !StringUtils.isEmpty(tag)) {
            if (instance != null) {
                instance.recordEvent(category, tag, label, value, extValue, isAd, extraData);
            }
            return;
        }
        FeatureFlags.report(1, 0, null);
    }

    /**
     * Null without an instance or while no session is current.
     */
    public static String getSessionId() {
        if (instance != null && instance.currentSession != null) {
            return instance.currentSession.sessionId;
        }
        return null;
    }

    /**
     * Fills ab_sdk_version only when extraData lacks it and a version is set, so a value the
     * caller put there stays.
     */
    private static void addAbSdkVersion(JSONObject extraData) {
        if (PatchProxy.proxy(new Object[]{extraData}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (extraData == null) {
            return;
        }
        if (!extraData.has("ab_sdk_version") && !TextUtils.isEmpty(abSdkVersion)) {
            try {
                extraData.put("ab_sdk_version", abSdkVersion);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * This and the next overloads fill in isAd = false and a null extraData as needed, then call
     * the full onEvent.
     */
    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            JSONObject extraData) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                extraData}, null, patchRedirect, true, "") != null) {
            return;
        }
        onEvent(context, category, tag, label, value, extValue, false, extraData);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value, long extValue,
            boolean isAd) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue),
                new Byte(isAd ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "") != null) {
            return;
        }
        onEvent(context, category, tag, label, value, extValue, isAd, null);
    }

    public static void onEvent(Context context, String category, String tag, String label, long value,
            long extValue) {
        if (PatchProxy.proxy(new Object[]{context, category, tag, label, new Long(value), new Long(extValue)}, null,
                patchRedirect, true, "") != null) {
            return;
        }
        onEvent(context, category, tag, label, value, extValue, false, null);
    }

    /**
     * Uses the fixed category event_v1. The two-argument form below also passes a null label.
     */
    public static void onEventV1(Context context, String tag, String label) {
        if (PatchProxy.proxy(new Object[]{context, tag, label}, null, patchRedirect, true, "") != null) {
            return;
        }
        onEvent(context, "event_v1", tag, label, 0L, 0L, false, null);
    }

    public static void onEventV1(Context context, String tag) {
        if (PatchProxy.proxy(new Object[]{context, tag}, null, patchRedirect, true, "") != null) {
            return;
        }
        onEvent(context, "event_v1", tag, null, 0L, 0L, false, null);
    }

    /**
     * Needs no shutdown, a non-empty logType and a non-empty data object. When LocalEventRecorder
     * is on, log_type is written into the caller's data before it is queued. saveMiscLog later
     * keeps it only if a stored session exists.
     */
    public static void onMiscLog(Context context, String logType, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{context, logType, data}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (!shutdownFlag && !StringUtils.isEmpty(logType) && data != null && data.length() > 0) {
            AppLogCore instance = AppLogCore.instance;
            if (instance != null) {
                try {
                    if (LocalEventRecorder.get().isEnabled()) {
                        data.put("log_type", logType);
                        JSONArray jsonArray = new JSONArray();
                        jsonArray.put(data);
                        LocalEventRecorder.get().record("log_data", jsonArray);
                    }
                } catch (Exception e) {
                }
                AppAction action = new AppAction(ActionType.SAVE_MISC_LOG);
                action.tag = logType;
                action.payload = data;
                instance.enqueueAction(action);
            }
        }
    }

    /**
     * This and onFailureCount only change the in-memory counters, which flushSessionStats writes
     * into the database as an image stats event.
     */
    @Deprecated
    public static void onSuccessCount() {
        if (shutdownFlag) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            instance.incrementSuccessCount();
        }
    }

    @Deprecated
    public static void onFailureCount() {
        if (shutdownFlag) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            instance.incrementFailureCount();
        }
    }

    /**
     * Recorded as an ad event in category image, tag fail. It is dropped unless the server config
     * has enabled old image sampling.
     */
    @Deprecated
    public static void onImageFail(String url, int value, int extValue) {
        if (shutdownFlag) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null && instance.allowOldImageSample) {
            instance.recordEvent("image", "fail", url, value, extValue, true, null);
        }
    }

    /**
     * The sample gets the current time as its timestamp in recordImageSample, and is dropped
     * unless old image sampling is enabled.
     */
    @Deprecated
    public static void onImageSample(String url, int networkType, long time) {
        if (shutdownFlag) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (instance != null) {
            instance.recordImageSample(url, networkType, time);
        }
    }

    /**
     * Non-positive times are ignored. saveDnsReportTime later stores the value on the action
     * thread.
     */
    static void reportDnsTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogCore instance = AppLogCore.instance;
        if (time > 0L && instance != null) {
            AppAction action = new AppAction(ActionType.SAVE_DNS_REPORT);
            action.time = time;
            instance.enqueueAction(action);
        }
    }

    public static void setNetClient(NetClient client) {
        if (PatchProxy.proxy(new Object[]{client}, null, patchRedirect, true, "") != null) {
            return;
        }
        NetUtils.setNetClient(client);
    }

    public static void refreshDeviceInfo() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.refreshDeviceInfo();
    }

    public static int getErrorCode(Throwable throwable, String[] messages) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{throwable, messages}, null, patchRedirect, true, "");
        if (result != null) {
            return (Integer) result.result;
        }
        return NetUtils.getErrorCode(throwable, messages);
    }

    @Deprecated
    public static String addCommonParams(String url, boolean isApi) {
        return NetUtils.addCommonParams(url, isApi);
    }

    @Deprecated
    public static void appendCommonParams(StringBuilder builder, boolean isApi) {
        NetUtils.appendCommonParams(builder, isApi);
    }

    /**
     * Idempotent. The flag is set under stateLock, so getInstance returns null afterwards and
     * enqueueAction drops every new action. clearQueues then empties both queues and releases
     * storage.
     */
    public static void shutdown() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "") != null) {
            return;
        }
        synchronized (stateLock) {
            if (shutdownFlag) {
                return;
            }
            shutdownFlag = true;
            if (instance != null) {
                instance.clearQueues();
            }
        }
    }

    /**
     * Activities are tracked under their class name and identity hash. Report scheduling is
     * skipped once reportManually is set, by init for a non-main process or by
     * setDeviceRegisterFlag.
     */
    public static void onResume(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            onPageResume(context, context.getClass().getName(), context.hashCode());
        }
        if (!reportManually) {
            scheduleReport(context.getApplicationContext());
        }
    }

    /**
     * Empty names are ignored. The resumed name is stored with the current time in milliseconds in
     * parentheses, for example Main(1234). getInstance here may create the instance, and returns
     * null after shutdown.
     */
    public static void onPageResume(Context context, String pageName, int pageId) {
        if (PatchProxy.proxy(new Object[]{context, pageName, new Integer(pageId)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        lastResumedPage = pageName;
        lastResumedPageWithTime = lastResumedPage + "(" + String.valueOf(System.currentTimeMillis()) + ")";
        PageInfo page = new PageInfo(pageName, pageId);
        AppLogCore core = getInstance(context);
        if (core != null) {
            core.onPageStart(page);
        }
        AppLogHelper.onActivityResumed();
    }

    public static void onPause(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            onPagePause(context, context.getClass().getName(), context.hashCode());
        }
    }

    /**
     * Must pass the same pageId as the matching resume. Otherwise onPageEnd treats the pause as
     * unmatched and records a 1 s duration.
     */
    public static void onPagePause(Context context, String pageName, int pageId) {
        if (PatchProxy.proxy(new Object[]{context, pageName, new Integer(pageId)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        PageInfo page = new PageInfo(pageName, pageId);
        AppLogCore core = getInstance(context);
        if (core != null) {
            core.onPageEnd(page);
        }
        AppLogHelper.onActivityPaused();
    }

    /**
     * Only Activities are recorded. Other contexts leave the last created page unchanged.
     */
    public static void onActivityCreate(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (context instanceof Activity) {
            lastCreatedPage = context.getClass().getName();
            lastCreatedPageWithTime = lastCreatedPage + "(" + String.valueOf(System.currentTimeMillis()) + ")";
        }
    }

    public static void setCreatedPage(String pageName) {
        if (PatchProxy.proxy(new Object[]{pageName}, null, patchRedirect, true, "") != null) {
            return;
        }
        lastCreatedPage = pageName;
        lastCreatedPageWithTime = lastCreatedPage + "(" + String.valueOf(System.currentTimeMillis()) + ")";
    }

    /**
     * Debug builds throw when init has not run. The instance is created at most once under
     * stateLock, so the constructor and its thread start run only once. After shutdown it returns
     * null even if an instance exists.
     */
    public static AppLogCore getInstance(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "");
        if (result != null) {
            return (AppLogCore) result.result;
        }
        if (!initCalled && Logger.isDebug()) {
            throw new RuntimeException("please call after init");
        }
        synchronized (stateLock) {
            if (shutdownFlag) {
                return null;
            }
            if (instance == null) {
                instance = new AppLogCore(context);
                if (Logger.isDebug()) {
                    Logger.d("Process",
                            " AppLog = " + instance.toString() + " pid = " + String.valueOf(android.os.Process.myPid()));
                }
            }
        }
        return instance;
    }

    /**
     * Builds push_sdk from the enabled flags, so the defaults give [1,2,7,8,9] and
     * setPushFlags(false, true, true, true) gives [2,7,8,9]. It adds user_unique_id when set,
     * swallows JSON errors, and returns HeaderFiller's result, which startLogReaper stores in
     * inited.
     */
    private boolean fillHeader(JSONObject headerJson, Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{headerJson, context}, this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            JSONArray pushSdk = new JSONArray();
            if (pushType1Enabled) {
                pushSdk.put(1);
            }
            if (pushType2Enabled) {
                pushSdk.put(2);
            }
            if (pushType7Enabled) {
                pushSdk.put(7);
            }
            if (pushType8Enabled) {
                pushSdk.put(8);
            }
            if (pushType9Enabled) {
                pushSdk.put(9);
            }
            headerJson.put("push_sdk", pushSdk);
            String feedbackUniqueId = getUniqueId();
            if (!TextUtils.isEmpty(feedbackUniqueId)) {
                headerJson.put("user_unique_id", feedbackUniqueId);
            }
        } catch (Exception e) {
        }
        return HeaderFiller.fillHeader(context, headerJson, childMode);
    }

    /**
     * Formats with the shared dateFormat, in the pattern yyyy-MM-dd HH:mm:ss, for the datetime
     * field of direct uploads.
     */
    static String formatDate(long stamp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(stamp)}, null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return dateFormat.format(new Date(stamp));
    }

    /**
     * Runs inside the constructor. Any value of forbid_report_phone_detail_info above 0 turns on
     * forbidPhoneDetailInfo, which startLogReaper passes on to DeviceRegisterManager.
     */
    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, patchRedirect, false, "") != null) {
            return;
        }
        loadPreferences();
        resetIndexCounters();
        forbidPhoneDetailInfo = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0)
                .getInt("forbid_report_phone_detail_info", 0) > 0;
    }

    /**
     * Null actions are ignored. At 2000 queued actions the oldest is dropped before the new one is
     * added, so the queue never holds more than 2000. notify wakes the single dispatch thread.
     */
    void enqueueAction(AppAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (action == null) {
            return;
        }
        synchronized (actionQueue) {
            if (shutdownFlag || dispatchQuit) {
                // a dropped action still releases the caller waiting for it
                if (action.latch != null) {
                    action.latch.countDown();
                }
                return;
            }
            if (actionQueue.size() >= 2000) {
                actionQueue.poll();
            }
            actionQueue.add(action);
            actionQueue.notify();
        }
    }

    /**
     * Stamps lastFlushTime, which delays the next idle wake-up. Over 2000 items, the oldest is
     * dropped.
     */
    void enqueueQueueItem(QueueItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (item == null) {
            return;
        }
        lastFlushTime = System.currentTimeMillis();
        synchronized (pageQueue) {
            if (pageQueue.size() >= 2000) {
                pageQueue.poll();
            }
            pageQueue.add(item);
            pageQueue.notify();
        }
    }

    /**
     * Wakes the LogReaper at most once per minute. Example: after a flush at 0 ms, a call at
     * 30,000 ms does nothing, and one at 61,000 ms notifies and restamps.
     */
    void notifyQueueIfIdle() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastFlushTime > 60000L) {
            lastFlushTime = now;
            synchronized (pageQueue) {
                pageQueue.notify();
            }
        }
    }

    /**
     * The action queue is cleared and notified so the dispatch thread sees shutdownFlag and leaves
     * its loop. flushRequested is set before notifyAll on pageQueue, so waking waiters see it.
     * LogDatabase is released last.
     */
    void clearQueues() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        logWriter.release();
        synchronized (actionQueue) {
            actionQueue.clear();
            actionQueue.notify();
        }
        flushRequested.set(true);
        synchronized (pageQueue) {
            pageQueue.clear();
            pageQueue.notifyAll();
        }
        LogDatabase.release();
    }

    /**
     * Runs on the caller's thread. It checks block lists and filters, then builds a BridgeMessage
     * with network state, user fields and a timestamp, and queues it as an EVENT action. Session
     * and index are assigned later by dispatchEvent.
     */
    void recordEvent(String category, String tag, String label, long value, long extValue, boolean isAd,
            JSONObject extra) {
        if (PatchProxy.proxy(new Object[]{category, tag, label, new Long(value), new Long(extValue),
                new Byte(isAd ? (byte) 1 : (byte) 0), extra}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (!inited) {
            FeatureFlags.report(1, 3, null);
            return;
        }
        try {
            // Blocking applies only while reporting is allowed. Event_v3 is matched by tag alone.
            // Other categories are matched by tag plus label. Example: tag click and label btn
            // give the key clickbtn, while an empty label uses click alone.
            if (isReportingAllowed()) {
                if ("event_v3".equalsIgnoreCase(category)) {
                    if (blockedV3Events != null && blockedV3Events.size() > 0 && !StringUtils.isEmpty(tag)
                            && blockedV3Events.containsKey(tag)) {
                        FeatureFlags.report(1, 2, null);
                        return;
                    }
                } else if (blockedEvents != null && blockedEvents.size() > 0) {
                    String key = !StringUtils.isEmpty(label) ? tag + label : tag;
                    if (blockedEvents.containsKey(key)) {
                        Logger.d("AppLog", "hit block event v1");
                        FeatureFlags.report(1, 2, null);
                        return;
                    }
                }
            }
            // The server filter applies only to event_v3 and only when eventFilterMode is
            // positive. The custom filter from setSessionFilter applies to every category. An
            // exception thrown while filtering is swallowed, and the event is kept.
            if (eventFilterMode > 0 && "event_v3".equalsIgnoreCase(category)) {
                FilterPolicy serverPolicy = AppLogCore.serverFilterPolicy;
                if (serverPolicy != null && !serverPolicy.allows(tag, extra)) {
                    return;
                }
            }
            FilterPolicy customPolicy = AppLogCore.customFilterPolicy;
            if (customPolicy != null && !customPolicy.allows(tag, extra)) {
                return;
            }
        } catch (Throwable e) {
        }
        BridgeMessage message = new BridgeMessage();
        message.category = category;
        message.tag = tag;
        message.label = label;
        message.value = value;
        message.extValue = extValue;
        // When a network state is known, extra is created if needed so the state value can be
        // attached. A later LocalEventRecorder call sees the same object.
        NetworkUtils.NetworkState networkState = logWriter.getNetworkState();
        if (networkState != null) {
            if (extra == null) {
                extra = new JSONObject();
            }
            try {
                extra.put("", networkState.getValue());
            } catch (Exception e) {
            }
        }
        // A logged-in user gives userIsLogin 1, userIsAuth 1 and userType 12, with the id copied.
        long userIdV = userId.get();
        if (userIdV > 0L) {
            message.userIsLogin = 1;
            message.userIsAuth = 1;
            message.userType = 12;
            message.userId = userIdV;
        } else if (lastBatchFlag == 0) {
            message.userIsLogin = lastBatchFlag;
            message.userIsAuth = lastBatchIndex;
            message.userType = lastBatchType;
            message.userId = lastBatchStamp;
        }
        // A caller-supplied time under this reserved key becomes the event timestamp and is
        // removed from the JSON. If it cannot be read as a long, the current time is used.
        if (extra != null && extra.has("event_v3_reserved_field_time_stamp")) {
            try {
                message.timestamp = extra.getLong("event_v3_reserved_field_time_stamp");
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                message.timestamp = System.currentTimeMillis();
            }
            extra.remove("event_v3_reserved_field_time_stamp");
        } else {
            message.timestamp = System.currentTimeMillis();
        }
        // The JSON text is built once more if building it the first time threw
        // ConcurrentModificationException, for example while another thread was changing the same
        // object. A second failure is rethrown with the tag and label.
        if (extra != null) {
            try {
                message.extJson = extra.toString();
            } catch (ConcurrentModificationException cme) {
                try {
                    message.extJson = extra.toString();
                } catch (Throwable throwable) {
                    throw new RuntimeException("ext json exception tag: " + tag + ", label: " + label, throwable);
                }
            }
        }
        // Large payloads are only reported, never cut or dropped.
        if (message.extJson != null && message.extJson.length() > 50000) {
            FeatureFlags.report(5, 0, new Object[]{category, tag, label, Integer.valueOf(message.extJson.length())});
        }
        message.isAd = isAd;
        // New events start with directSendFailed false, so trySendEventV3Directly may still send
        // them at once.
        message.directSendFailed = false;
        // Debug output adds value only when value, extValue or extra is present, and adds extValue
        // only when extValue or extra is present, so trailing zeros are left out.
        if (Logger.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append("onEvent ").append(category).append(" ").append(tag).append(" ").append(label);
            if (value != 0L || extValue != 0L || extra != null) {
                sb.append(" ").append(value);
            }
            if (extValue != 0L || extra != null) {
                sb.append(" ").append(extValue);
            }
            if (extra != null) {
                sb.append(" ").append(extra);
            }
            Logger.v("AppLog", sb.toString());
        }
        try {
            if (LocalEventRecorder.get().isEnabled()) {
                LocalEventRecorder.get().record(category, tag, label, value, extValue, message.userId,
                        message.timestamp, extra);
            }
        } catch (Exception e) {
        }
        AppAction action = new AppAction(ActionType.EVENT);
        action.payload = message;
        enqueueAction(action);
    }

    /**
     * Used by getActiveTime. A showing page reports the current time, so the app counts as active
     * right now.
     */
    private long currentActiveTime() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (Long) result.result;
        }
        if (currentPage != null) {
            return System.currentTimeMillis();
        }
        return pageStartTime;
    }

    /**
     * Runs on the caller's thread. It only records the start time and queues PAGE_START. A page
     * that never got onPause is simply replaced after a warning.
     */
    void onPageStart(PageInfo page) {
        if (PatchProxy.proxy(new Object[]{page}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (inited && page != null) {
            if (currentPage != null) {
                Logger.w("AppLog", "onPause not call on " + currentPage.pageName);
            }
            long now = pageStartTime = System.currentTimeMillis();
            currentPage = page;
            if (Logger.isDebug()) {
                Logger.v("AppLog", "onResume " + page.pageName);
            }
            AppAction action = new AppAction(ActionType.PAGE_START);
            action.time = now;
            enqueueAction(action);
        }
    }

    /**
     * Duration is whole seconds, at least 1. Example: 2,999 ms gives 2, and 500 ms gives 1. An
     * unmatched pause pretends the page started 1,010 ms ago, so it records 1 s. The end time then
     * becomes pageStartTime.
     */
    void onPageEnd(PageInfo page) {
        if (PatchProxy.proxy(new Object[]{page}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (inited && page != null) {
            String name = page.pageName;
            long now = System.currentTimeMillis();
            PageInfo current = currentPage;
            if (current == null || current != null && current.pageId != page.pageId) {
                Logger.w("AppLog", "unmatched onPause: " + name + " " + (current != null ? current.pageName : "(null)"));
                pageStartTime = now - 1010L;
            }
            currentPage = null;
            int duration = (int) ((now - pageStartTime) / 1000L);
            if (duration <= 0) {
                duration = 1;
            }
            pageStartTime = now;
            if (Logger.isDebug()) {
                Logger.v("AppLog", "onPause " + duration + " " + name);
            }
            PageEndRecord record = new PageEndRecord();
            record.pageName = name;
            record.duration = duration;
            AppAction action = new AppAction(ActionType.PAGE_END);
            action.payload = record;
            action.time = now;
            enqueueAction(action);
        }
    }

    /**
     * Runs on the action thread for UA_UPDATE actions.
     */
    void saveUserAgent(String userAgent) {
        if (PatchProxy.proxy(new Object[]{userAgent}, this, patchRedirect, false, "") != null) {
            return;
        }
        HeaderFiller.saveUserAgent(appContext, userAgent);
    }

    /**
     * Uses commit, which writes synchronously. That is acceptable here because the method runs on
     * the action thread.
     */
    void saveDnsReportTime(long time) {
        if (PatchProxy.proxy(new Object[]{new Long(time)}, this, patchRedirect, false, "") != null) {
            return;
        }
        SharedPreferences.Editor editor = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit();
        editor.putLong("dns_report_time", time);
        editor.commit();
    }

    /**
     * Stores the log only when a current session has a positive database row id, so logs that
     * arrive before the first session are silently lost. Values over 50,000 characters are also
     * reported.
     */
    void saveMiscLog(String logType, JSONObject data) {
        if (PatchProxy.proxy(new Object[]{logType, data}, this, patchRedirect, false, "") != null) {
            return;
        }
        try {
            long sessionRowId;
            if (currentSession != null) {
                sessionRowId = currentSession.id;
            } else {
                sessionRowId = 0L;
            }
            if (inited && sessionRowId > 0L && !StringUtils.isEmpty(logType) && data != null) {
                String value = data.toString();
                LogDatabase.get(appContext).saveMisc(sessionRowId, logType, value);
                if (value != null && value.length() > 50000) {
                    FeatureFlags.report(5, 0, new Object[]{"misc", logType, "", Integer.valueOf(value.length())});
                }
            }
        } catch (Exception e) {
        }
    }

    void incrementSuccessCount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        successCount.incrementAndGet();
    }

    void incrementFailureCount() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        failureCount.incrementAndGet();
    }

    /**
     * Samples are dropped while the server config leaves old image sampling off. This check is
     * repeated in flushSessionStats.
     */
    void recordImageSample(String url, int networkType, long time) {
        if (PatchProxy.proxy(new Object[]{url, new Integer(networkType), new Long(time)}, this, patchRedirect, false,
                "") != null) {
            return;
        }
        if (!allowOldImageSample) {
            return;
        }
        ImageSample sample = new ImageSample(url, networkType, time, System.currentTimeMillis());
        AppAction action = new AppAction(ActionType.IMAGE_SAMPLE);
        action.payload = sample;
        enqueueAction(action);
    }

    /**
     * Runs only on ActionDispatchThread, so session, header and sample state change on one thread.
     * Payloads whose type does not match their action are ignored without error.
     */
    void dispatchAction(AppAction action) {
        if (PatchProxy.proxy(new Object[]{action}, this, patchRedirect, false, "") != null) {
            return;
        }
        // while suspended and not resumed, page and event actions are dropped
        if (suspendFlag && !resumeFlag && (ActionType.PAGE_START == action.type || ActionType.PAGE_END == action.type
                || ActionType.EVENT == action.type || ActionType.SAVE_MISC_LOG == action.type)) {
            return;
        }
        if (!inited) {
            return;
        }
        if (shutdownFlag) {
            return;
        }
        switch (action.type) {
            // A page start counts as foreground activity. refreshSession may open a new foreground
            // session before PageTracker records the start under the current session id, or ""
            // when there is none.
            case PAGE_START: {
                refreshSession(action.time, false);
                long time = action.time;
                Session session = this.currentSession;
                String sessionId = session != null ? session.sessionId : "";
                PageTracker.get(appContext).onStart(time, sessionId);
                notifyQueueIfIdle();
                break;
            }
            // PageTracker is told about the end before endPageSession marks the session as not
            // paused and saves the stats snapshot.
            case PAGE_END: {
                long time = action.time;
                Session session = this.currentSession;
                String sessionId = session != null ? session.sessionId : "";
                PageTracker.get(appContext).onEnd(time, sessionId);
                if (action.payload instanceof PageEndRecord) {
                    endPageSession((PageEndRecord) action.payload, action.time);
                }
                notifyQueueIfIdle();
                break;
            }
            case EVENT:
                if (action.payload instanceof BridgeMessage) {
                    dispatchEvent((BridgeMessage) action.payload);
                }
                break;
            case IMAGE_SAMPLE:
                if (action.payload instanceof ImageSample) {
                    addImageSample((ImageSample) action.payload);
                }
                break;
            // The tag holds "true" or "false" as written by doRequestConfig. Boolean.valueOf reads
            // any other text as false. Listeners hear of success even when the payload was not
            // JSON.
            case CONFIG_UPDATE:
                if (action.payload instanceof JSONObject) {
                    boolean manual = false;
                    try {
                        manual = Boolean.valueOf(action.tag);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    applyConfig((JSONObject) action.payload, manual);
                }
                notifyStateChangedWithFlag(true);
                break;
            case UA_UPDATE:
                if (action.payload instanceof String) {
                    saveUserAgent((String) action.payload);
                }
                break;
            case SAVE_DNS_REPORT:
                if (action.time > 0L) {
                    saveDnsReportTime(action.time);
                }
                break;
            case SAVE_MISC_LOG:
                if (!StringUtils.isEmpty(action.tag) && action.payload instanceof JSONObject) {
                    JSONObject logJson = (JSONObject) action.payload;
                    saveMiscLog(action.tag, logJson);
                }
                break;
            case CUSTOMER_HEADER_UPDATE:
                if (action.payload instanceof Bundle) {
                    updateCustomHeaders((Bundle) action.payload);
                }
                break;
            case DEVICE_ID_UPDATE:
                if (action.payload instanceof JSONObject) {
                    updateDeviceId((JSONObject) action.payload);
                }
                break;
            case UPDATE_GOOGLE_AID:
                if (action.payload instanceof String) {
                    updateGoogleAid((String) action.payload);
                }
                break;
            case UPDATE_APP_LANGUAGE_REGION:
                if (action.payload instanceof JSONObject) {
                    updateAppLanguageRegion((JSONObject) action.payload);
                }
                break;
            // action.time carries the enabled flag as 1 or 0. The latch is released after the
            // clear is done, so the thread blocked in dispatchSwitch sees the new state.
            case CLEAR_WHEN_SWITCH_CHILD_MODE:
                clearOnSwitch(action.time > 0L);
                if (action.latch != null) {
                    action.latch.countDown();
                }
                break;
            // The payload is the Pair of callback and wait time built in dispatchSwitch. A missing
            // Pair means no callback and no wait.
            case RESET_WHEN_SWITCH_CHILD_MODE: {
                ChildModeCallback callback = null;
                long historyWaitMillis;
                if (action.payload instanceof Pair) {
                    callback = (ChildModeCallback) ((Pair) action.payload).first;
                    historyWaitMillis = (Long) ((Pair) action.payload).second;
                } else {
                    historyWaitMillis = 0L;
                }
                resetOnSwitch(action.time > 0L, historyWaitMillis, callback);
                if (action.latch != null) {
                    action.latch.countDown();
                }
                break;
            }
            case FLUSH_EVENT:
                flushPendingEvents();
                break;
            case UPDATE_USER_UNIQUE_ID:
                updateUserUniqueId((String) action.payload);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until the LogReaper exists. In child mode the header keeps no google_aid, but
     * the id is still saved to preferences.
     */
    private void updateGoogleAid(String googleAid) {
        if (PatchProxy.proxy(new Object[]{googleAid}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (StringUtils.isEmpty(googleAid)) {
            return;
        }
        if (headerUpdater != null) {
            try {
                if (!googleAid.equals(header.optString("google_aid", null))) {
                    if (!childMode) {
                        header.put("google_aid", googleAid);
                        if (headerUpdater != null) {
                            JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                            headerUpdater.updateHeader(headerCopy);
                        }
                    }
                    appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit()
                            .putString("google_aid", googleAid).commit();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Both updates always run, because their results are stored before the OR. Device registration
     * is requested again when either value changed.
     */
    private void updateAppLanguageRegion(JSONObject headerMap) {
        if (PatchProxy.proxy(new Object[]{headerMap}, this, patchRedirect, false, "") != null) {
            return;
        }
        String appLanguage = headerMap.optString("app_language", null);
        String appRegion = headerMap.optString("app_region", null);
        boolean languageChanged = updateAppLanguage(appLanguage);
        boolean regionChanged = updateAppRegion(appRegion);
        if (languageChanged || regionChanged) {
            AppLogHelper.callDeviceRegister();
            Logger.d("AppLog", "updateDeviceInfo call device_register");
        }
    }

    /**
     * Returns true only when the header value really changed. The header copy goes to the
     * LogReaper and the value to preferences, and errors are swallowed and return false.
     */
    private boolean updateAppLanguage(String appLanguage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appLanguage}, this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (StringUtils.isEmpty(appLanguage)) {
            return false;
        }
        try {
            if (!appLanguage.equals(header.optString("app_language", null))) {
                header.put("app_language", appLanguage);
                if (headerUpdater != null) {
                    JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                    headerUpdater.updateHeader(headerCopy);
                }
                appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit()
                        .putString("app_language", appLanguage).commit();
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Same steps as updateAppLanguage, for app_region.
     */
    private boolean updateAppRegion(String appRegion) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appRegion}, this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (StringUtils.isEmpty(appRegion)) {
            return false;
        }
        try {
            if (!appRegion.equals(header.optString("app_region", null))) {
                header.put("app_region", appRegion);
                if (headerUpdater != null) {
                    JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                    headerUpdater.updateHeader(headerCopy);
                }
                appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit()
                        .putString("app_region", appRegion).commit();
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Merges into any existing custom object, so keys from earlier calls stay and equal keys are
     * overwritten. Nothing happens before the LogReaper exists.
     */
    private void updateCustomHeaders(Bundle headerBundle) {
        if (PatchProxy.proxy(new Object[]{headerBundle}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (headerBundle != null && headerBundle.size() > 0 && headerUpdater != null) {
            try {
                JSONObject custom = header.optJSONObject("custom");
                if (custom == null) {
                    custom = new JSONObject();
                }
                for (String key : headerBundle.keySet()) {
                    custom.put(key, headerBundle.get(key));
                }
                header.put("custom", custom);
                if (headerUpdater != null) {
                    JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                    headerUpdater.updateHeader(headerCopy);
                }
                refreshHeaderSnapshot();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Whether the old device id was bad is read before it is overwritten. Empty new values keep
     * the old ones. A forced config sync follows, marked manual when the device id was bad before.
     */
    private void updateDeviceId(JSONObject headerMap) {
        if (PatchProxy.proxy(new Object[]{headerMap}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (headerMap == null) {
            return;
        }
        boolean wasBadDeviceId = isBadDeviceId(header.optString("device_id", null));
        String deviceId = headerMap.optString("device_id", null);
        String installId = headerMap.optString("install_id", null);
        if (!StringUtils.isEmpty(deviceId)) {
            try {
                header.put("device_id", deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (!StringUtils.isEmpty(installId)) {
            try {
                header.put("install_id", installId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (headerUpdater != null) {
            try {
                JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                headerUpdater.updateHeader(headerCopy);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        refreshHeaderSnapshot();
        syncHeader(true, true, wasBadDeviceId);
    }

    /**
     * Only foreground sessions that are not paused expire, and endPageSession clears paused.
     * Example: with a 30,000 ms interval, last active at 1,000 ms and now 31,000 ms, the session
     * ends and a SessionItem hands it to the LogReaper.
     */
    void checkSessionExpired() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        Session session = this.currentSession;
        if (session != null && !session.background) {
            long now = System.currentTimeMillis();
            if (!this.currentSession.paused && now - this.currentSession.lastActiveTime >= sessionIntervalMillis) {
                Session expired = this.currentSession;
                flushSessionStats();
                this.currentSession = null;
                SessionItem sessionItem = new SessionItem();
                sessionItem.previousSession = expired;
                enqueueQueueItem(sessionItem);
            }
        }
    }

    /**
     * Counters are zeroed even when the session has no row id, so those counts are lost. Stats are
     * stored with value = successes and extValue = failures. Samples are dropped when sampling is
     * off, and are cleared at the end in every case.
     */
    void flushSessionStats() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        Session session = this.currentSession;
        if (session == null) {
            return;
        }
        LogDatabase db = LogDatabase.get(appContext);
        int successes = successCount.getAndSet(0);
        int failures = failureCount.getAndSet(0);
        if (session != null && session.id > 0L) {
            if (successes > 0 || failures > 0) {
                BridgeMessage message = new BridgeMessage();
                message.category = "image";
                message.tag = "stats";
                message.value = successes;
                message.extValue = failures;
                message.timestamp = session.lastActiveTime;
                message.sessionId = session.id;
                db.insertEvent(message);
            }
            if (!allowOldImageSample) {
                imageSamples.clear();
            }
            // at most 5 samples are stored
            int count = 0;
            for (ImageSample sample : imageSamples) {
                BridgeMessage message = new BridgeMessage();
                message.category = "image";
                message.tag = "sample";
                message.label = sample.url;
                message.value = sample.networkType;
                message.extValue = sample.time;
                message.timestamp = sample.timestamp;
                message.sessionId = session.id;
                db.insertEvent(message);
                if (++count >= 5) {
                    break;
                }
            }
        }
        imageSamples.clear();
    }

    /**
     * A session survives when it is paused or recently active, and when it is foreground or the
     * call is background. So background events extend a foreground session, but a page start ends
     * a background session. Only foreground calls refresh lastActiveTime.
     */
    void refreshSession(long now, boolean background) {
        if (PatchProxy.proxy(new Object[]{new Long(now), new Byte(background ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, "") != null) {
            return;
        }
        LogDatabase db = LogDatabase.get(appContext);
        Session session = this.currentSession;
        boolean keepSession = session != null
                && (session.paused || now - this.currentSession.lastActiveTime < sessionIntervalMillis)
                && (!this.currentSession.background || background);
        if (keepSession) {
            if (!background) {
                Session current = this.currentSession;
                current.paused = true;
                current.lastActiveTime = now;
            }
            return;
        }
        flushSessionStats();
        Session oldSession = this.currentSession;
        // The new session takes event index 0 and the first event then gets 1, because
        // resetEventIndexes runs first. If the database insert fails, currentSession stays null
        // and later events are dropped.
        Session newSession = new Session();
        newSession.sessionId = generateUuid();
        newSession.startTime = now;
        resetEventIndexes();
        newSession.indexValue = eventV3Index.getAndIncrement();
        newSession.lastActiveTime = newSession.startTime;
        newSession.sendCount = 0;
        newSession.appVersion = HeaderFiller.getVersionName();
        newSession.versionCode = HeaderFiller.getVersionCode();
        newSession.background = background;
        if (!background) {
            newSession.paused = true;
        }
        long rowId = db.insertSession(newSession);
        if (rowId > 0L) {
            newSession.id = rowId;
            this.currentSession = newSession;
            Logger.i("AppLog", "start new session " + newSession.sessionId);
            notifySessionStart(rowId);
        } else {
            this.currentSession = null;
        }
        // The LogReaper gets the old session, and gets the new one only when it is foreground. A
        // launchCode of 0 or below becomes 6 here.
        if (oldSession != null || this.currentSession != null) {
            SessionItem sessionItem = new SessionItem();
            sessionItem.previousSession = oldSession;
            if (launchCode <= 0) {
                launchCode = 6;
            }
            Session current = this.currentSession;
            if (current != null && !current.background) {
                sessionItem.newSession = this.currentSession;
            }
            enqueueQueueItem(sessionItem);
        }
    }

    /**
     * Listeners run on the action thread while the listener list lock is held, so a slow listener
     * blocks register and unregister calls.
     */
    private void notifySessionStart(long sessionRowId) {
        if (PatchProxy.proxy(new Object[]{new Long(sessionRowId)}, this, patchRedirect, false, "") != null) {
            return;
        }
        List<SessionListener> listeners = AppLogCore.sessionListeners;
        if (listeners == null) {
            return;
        }
        synchronized (listeners) {
            for (SessionListener listener : AppLogCore.sessionListeners) {
                listener.onSessionStart(sessionRowId);
            }
        }
    }

    /**
     * Ignored without a session or for background sessions. The stats snapshot saved under
     * stats_value lets restoreSession bring the counters and samples back after a restart, if the
     * same session is still current.
     */
    void endPageSession(PageEndRecord record, long now) {
        if (PatchProxy.proxy(new Object[]{record, new Long(now)}, this, patchRedirect, false, "") != null) {
            return;
        }
        Session session = this.currentSession;
        if (session == null) {
            Logger.w("AppLog", "no session when onPause: " + record.pageName);
            return;
        }
        if (session.background) {
            Logger.w("AppLog", "non-page session when onPause: " + record.pageName);
            return;
        }
        Session current = this.currentSession;
        current.paused = false;
        current.lastActiveTime = now;
        record.sessionId = current.id;
        LogDatabase.get(appContext).updatePageEnd(record, now);
        try {
            JSONObject stats = new JSONObject();
            int successes = successCount.get();
            int failures = failureCount.get();
            stats.put("session_id", this.currentSession.sessionId);
            stats.put("cnt_success", successes);
            stats.put("cnt_failure", failures);
            JSONArray samples = new JSONArray();
            for (ImageSample sample : imageSamples) {
                JSONObject one = new JSONObject();
                one.put("url", sample.url);
                one.put("networktype", sample.networkType);
                one.put("time", sample.time);
                one.put("timestamp", sample.timestamp);
                samples.put(one);
            }
            if (samples.length() > 0) {
                stats.put("samples", samples);
            }
            SharedPreferences.Editor editor = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit();
            editor.putString("stats_value", stats.toString());
            editor.commit();
        } catch (Exception e) {
        }
    }

    /**
     * Runs in the constructor before any session exists. resetEventIndexes does the same later
     * through the static instance.
     */
    private void resetIndexCounters() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        eventV3Index.set(0L);
        eventV1Index.set(0L);
    }

    /**
     * Takes from the same counter as dispatchEvent, so indexes written here and on event_v3 events
     * stay unique within a session.
     */
    static void putEventIndex(JSONObject event) {
        if (PatchProxy.proxy(new Object[]{event}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (instance != null) {
            long index = instance.eventV3Index.getAndIncrement();
            try {
                event.put("tea_event_index", index);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    static void resetEventIndexes() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "") != null) {
            return;
        }
        if (instance != null) {
            instance.eventV3Index.set(0L);
            instance.eventV1Index.set(0L);
        }
    }

    /**
     * Returns -1 without an instance. Otherwise it uses up one event_v3 index.
     */
    static long nextEventIndex() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (Long) result.result;
        }
        return instance != null ? instance.eventV3Index.getAndIncrement() : -1L;
    }

    /**
     * The observer is told before the session check, so it also sees events that are then dropped
     * for lack of a session. Events that are sent directly skip the database.
     */
    void dispatchEvent(BridgeMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "") != null) {
            return;
        }
        notifyEventObserver(message);
        refreshSession(message.timestamp, true);
        if (currentSession == null) {
            FeatureFlags.report(1, 4, null);
            return;
        }
        if ("event_v3".equalsIgnoreCase(message.category)) {
            message.eventIndex = eventV3Index.getAndIncrement();
        } else {
            message.eventIndex = eventV1Index.getAndIncrement();
        }
        message.sessionId = currentSession.id;
        if (trySendEventV3Directly(message)) {
            return;
        }
        long id = LogDatabase.get(appContext).insertEvent(message);
        if (id > 0L) {
            message.id = id;
            notifyQueueIfIdle();
        }
    }

    private void notifyEventObserver(BridgeMessage message) {
        if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "") != null) {
            return;
        }
        EventObserver observer = AppLogCore.eventObserver;
        if (observer != null) {
            observer.onEvent(message.category, message.tag, message.label, message.value, message.extValue,
                    message.isAd, message.extJson);
        }
    }

    /**
     * Sends at once only when the event has not failed a direct send before, no 5xx reply came in
     * the last 15 minutes, the event_v3 tag is in realTimeV3Events, and extJson has _event_v3 set
     * to 1. A true result means the event left on a WorkerTask and is not stored.
     */
    private boolean trySendEventV3Directly(BridgeMessage message) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            long now = System.currentTimeMillis();
            if (message != null && !message.directSendFailed && now - lastServerErrorTime >= 900000L
                    && "event_v3".equalsIgnoreCase(message.category) && realTimeV3Events != null
                    && realTimeV3Events.size() > 0 && !StringUtils.isEmpty(message.tag)
                    && realTimeV3Events.containsKey(message.tag) && !StringUtils.isEmpty(message.extJson)) {
                JSONObject extraJson = new JSONObject(message.extJson);
                if (extraJson.optInt("_event_v3", 0) == 1) {
                    JSONObject requestJson = new JSONObject();
                    JSONObject eventV3 = new JSONObject();
                    if (extraJson.has("")) {
                        eventV3.put("", extraJson.optInt(""));
                    }
                    // User fields go into the direct payload only for a logged-in user.
                    if (message.userId > 0L) {
                        eventV3.put("user_id", message.userId);
                        eventV3.put("user_is_login", message.userIsLogin);
                        eventV3.put("user_type", message.userType);
                        eventV3.put("user_is_auth", message.userIsAuth);
                    }
                    extraJson.remove("");
                    extraJson.remove("_event_v3");
                    eventV3.put("event", message.tag);
                    eventV3.put("params", extraJson);
                    eventV3.put("session_id", message.sessionId);
                    eventV3.put("datetime", formatDate(message.timestamp));
                    JSONArray eventV3s = new JSONArray();
                    eventV3s.put(eventV3);
                    requestJson.put("event_v3", eventV3s);
                    if (timeSync != null) {
                        requestJson.put("time_sync", timeSync);
                    }
                    requestJson.put("magic_tag", "ss_app_log");
                    // The header is built through HeaderKeys.buildHeader from the live header, and
                    // the payload carries the same magic_tag that executeRequest expects back.
                    requestJson.put("header", HeaderKeys.buildHeader(appContext, header));
                    requestJson.put("_gen_time", System.currentTimeMillis());
                    String body = requestJson.toString();
                    new WorkerTask() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
                                return;
                            }
                            super.run();
                            try {
                                // on failure the event is queued again for the normal batch upload
                                if (!executeRequest(body)) {
                                    // The copy leaves out session and index, because the new EVENT
                                    // action gets fresh ones from dispatchEvent. directSendFailed
                                    // keeps it out of the direct path.
                                    BridgeMessage bridgeMessage = new BridgeMessage();
                                    bridgeMessage.category = message.category;
                                    bridgeMessage.tag = message.tag;
                                    bridgeMessage.label = message.label;
                                    bridgeMessage.value = message.value;
                                    bridgeMessage.extValue = message.extValue;
                                    bridgeMessage.directSendFailed = true;
                                    bridgeMessage.userId = message.userId;
                                    bridgeMessage.userIsLogin = message.userIsLogin;
                                    bridgeMessage.userType = message.userType;
                                    bridgeMessage.userIsAuth = message.userIsAuth;
                                    bridgeMessage.extJson = message.extJson;
                                    bridgeMessage.isAd = message.isAd;
                                    bridgeMessage.timestamp = message.timestamp;
                                    AppAction action = new AppAction(ActionType.EVENT);
                                    action.payload = bridgeMessage;
                                    AppLogCore.this.enqueueAction(action);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }.execute();
                    return true;
                }
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Tries the primary URLs in order, but returns on the first non-empty response. An empty or
     * null response moves on to the next URL. With consent the body is posted encrypted, and a
     * RuntimeException falls back to a plain post. Any other exception ends the loop, and a 5xx
     * reply starts the 15-minute pause.
     */
    private boolean executeRequest(String body) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body}, this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            Logger.d("AppLog", "app_log_config: " + body);
            byte[] bytes = body.getBytes("UTF-8");
            if (getPrimaryUrls() != null && getPrimaryUrls().length != 0) {
                String[] urls = getPrimaryUrls();
                for (String url : urls) {
                    String requestUrl = NetUtils.appendPath(NetUtils.addCommonParams(url, true), NetUtils.EVENT_PATH);
                    String response;
                    byte[] copy = (byte[]) bytes.clone();
                    Map<String, String> extraHeaders = getCustomHeaders();
                    if (appContext != null && isConsentGranted()) {
                        try {
                            response = NetUtils.postEncrypted(requestUrl, copy, appContext, false, null, extraHeaders,
                                    false, true);
                        } catch (RuntimeException e) {
                            response = NetUtils.post(requestUrl, bytes, true, "application/octet-stream;tt-data=b",
                                    false, extraHeaders, false, true);
                        }
                    } else {
                        response = NetUtils.post(requestUrl, bytes, true, "application/octet-stream;tt-data=b", false,
                                extraHeaders, false, true);
                    }
                    // Success needs both magic_tag ss_app_log and message success in the reply.
                    // Any other JSON reply counts as failure, with no further URL tried.
                    if (response != null && response.length() != 0) {
                        JSONObject json = new JSONObject(response);
                        return "ss_app_log".equals(json.optString("magic_tag"))
                                && "success".equals(json.optString("message"));
                    }
                }
            }
        } catch (Throwable e) {
            if (e instanceof HttpResponseException) {
                int statusCode = ((HttpResponseException) e).getStatusCode();
                if (statusCode >= 500 && statusCode < 600) {
                    lastServerErrorTime = System.currentTimeMillis();
                }
            }
            Logger.w("AppLog", "updateConfig exception: " + e);
        }
        return false;
    }

    /**
     * Keeps the newest five. Example: a sixth sample removes the first one added.
     */
    void addImageSample(ImageSample sample) {
        if (PatchProxy.proxy(new Object[]{sample}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (imageSamples.size() >= 5) {
            imageSamples.removeFirst();
        }
        imageSamples.add(sample);
    }

    private void saveAppTrack(String appTrack) {
        if (PatchProxy.proxy(new Object[]{appTrack}, this, patchRedirect, false, "") != null) {
            return;
        }
        AppLogHelper.saveAppTrack(appContext, appTrack);
    }

    private static boolean isSuccess(JSONObject response) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{response}, null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return "success".equals(response.optString("message"));
    }

    /**
     * Reads a flag that may arrive as a number or a boolean. Example: 1 or 2 give true, 0 gives
     * false, true or "true" give true. A missing key, an explicit null or a value such as -1 give
     * defVal.
     */
    private static boolean getBooleanFlag(JSONObject map, String key, boolean defVal) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{map, key, new Byte(defVal ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (map != null && !map.isNull(key)) {
            int code = map.optInt(key, -1);
            if (code >= 1) {
                return true;
            }
            if (code == 0) {
                return false;
            }
            return map.optBoolean(key, defVal);
        }
        return defVal;
    }

    /**
     * Null until refreshHeaderSnapshot first runs on the dispatch thread.
     */
    public static JSONObject getHeaderSnapshot() {
        return headerSnapshot;
    }

    /**
     * Replaces the snapshot with a fresh copy of the header keys listed in HeaderKeys.ALL_KEYS, so
     * readers of getHeaderSnapshot never see later changes to the live header.
     */
    private synchronized void refreshHeaderSnapshot() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        try {
            headerSnapshot = new JSONObject(header, HeaderKeys.ALL_KEYS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the action thread. The config time and version are stamped first, so even a partly
     * broken config counts as fetched. Settings come from the config object, and an empty object
     * stands in when it is missing. Each setting changes state only when valid and different, and
     * all writes share one commit.
     */
    void applyConfig(JSONObject map, boolean manual) {
        if (PatchProxy.proxy(new Object[]{map, new Byte(manual ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "") != null) {
            return;
        }
        if (map == null) {
            return;
        }
        lastConfigTime = System.currentTimeMillis();
        lastConfigVersion = configVersionTarget;
        try {
            // server_time is paired with local time in seconds. Direct uploads and the LogReaper
            // use this pair.
            long serverTime = map.optLong("server_time");
            if (serverTime > 0L) {
                JSONObject sync = new JSONObject();
                sync.put("server_time", serverTime);
                sync.put("local_time", System.currentTimeMillis() / 1000L);
                timeSync = sync;
                if (headerUpdater != null) {
                    headerUpdater.setServerTimeInfo(timeSync);
                }
            }
        } catch (Exception e) {
        }
        JSONObject settings = map.optJSONObject("config");
        if (settings == null) {
            settings = new JSONObject();
        }
        String allowList = null;
        try {
            // A present array replaces the whole allow set, and is saved as text.
            JSONArray items = settings.optJSONArray("allow_push_list");
            if (items != null) {
                synchronized (stateLock) {
                    fillAllowSet(allowPushSet, items);
                }
                allowList = items.toString();
                allowPushList = allowList;
            }
        } catch (Exception e) {
        }
        boolean oldImageSample = getBooleanFlag(settings, "allow_old_image_sample", false);
        boolean imageSampleChanged;
        if (oldImageSample != allowOldImageSample) {
            allowOldImageSample = oldImageSample;
            imageSampleChanged = true;
        } else {
            imageSampleChanged = false;
        }
        // session_interval arrives in seconds
        long sessionInterval = settings.optLong("session_interval", 0L);
        long intervalMillis;
        boolean intervalsChanged;
        // Example: 45 becomes 45,000 ms. Values under 15 or over 300, including a missing key,
        // leave the interval unchanged.
        if (sessionInterval >= 15L && sessionInterval <= 300L
                && (intervalMillis = sessionInterval * 1000L) != sessionIntervalMillis) {
            sessionIntervalMillis = intervalMillis;
            intervalsChanged = true;
        } else {
            intervalsChanged = false;
        }
        // Seconds become milliseconds, with 60 s when missing. Example: 120 gives 120,000 ms. The
        // LogReaper still gets the override when setExtraLimit set a valid one.
        long batchInterval = settings.optLong("batch_event_interval", 60L) * 1000L;
        if (isBatchValid(batchInterval) && batchInterval != batchEventIntervalMillis) {
            batchEventIntervalMillis = batchInterval;
            if (headerUpdater != null) {
                headerUpdater.setBatchInterval(
                        isBatchValid(batchIntervalOverride) ? batchIntervalOverride : batchEventIntervalMillis);
            }
            intervalsChanged = true;
        }
        long fetchInterval = settings.optLong("fetch_interval", 21600L) * 1000L;
        // Values outside 30 minutes to 48 hours fall back to 6 hours. Example: 600 s gives 600,000
        // ms, which is under 1,800,000 ms, so 21,600,000 ms is used.
        if (fetchInterval < 1800000L || fetchInterval > 172800000L) {
            fetchInterval = 21600000L;
        }
        if (fetchInterval != fetchIntervalMillis) {
            fetchIntervalMillis = fetchInterval;
            intervalsChanged = true;
        }
        // A missing key reads as 0, so a config without it changes the value from its default of
        // 1.
        int launchTimely = settings.optInt("send_launch_timely");
        if (launchTimely != sendLaunchTimely) {
            sendLaunchTimely = launchTimely;
            if (headerUpdater != null) {
                headerUpdater.setLaunchLimit(sendLaunchTimely);
            }
            intervalsChanged = true;
        }
        int monitorPort = settings.optInt("http_monitor_port");
        boolean portChanged;
        // Only positive ports are taken. A zero or missing port keeps the current one.
        if (monitorPort > 0 && monitorPort != httpMonitorPort) {
            httpMonitorPort = monitorPort;
            portChanged = true;
        } else {
            portChanged = false;
        }
        // Any non-zero value enables the throttle. The flag lives in DeviceRegisterThrottle, so
        // the change affects device registration everywhere.
        boolean throttle = settings.optInt("device_register_throttle", 0) != 0;
        Logger.d("AppLog", "get_deviceRegisterThrottle: " + throttle);
        boolean throttleChanged;
        if (throttle != DeviceRegisterThrottle.enabled) {
            Logger.d("AppLog", "change_deviceRegisterThrottle: " + DeviceRegisterThrottle.enabled);
            DeviceRegisterThrottle.enabled = throttle;
            throttleChanged = true;
        } else {
            throttleChanged = false;
        }
        if (eventFilterMode > 0) {
            serverFilterPolicy = FilterPolicy.fromConfig(appContext, settings);
        }
        // -1 means the key is missing and nothing changes. Any value of 0 or more is saved, turns
        // detail reporting off when above 0, and refills the custom header and the snapshot.
        int forbidPhone = settings.optInt("forbid_report_phone_detail_info", -1);
        SharedPreferences.Editor editor = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0).edit();
        if (forbidPhone >= 0) {
            editor.putInt("forbid_report_phone_detail_info", forbidPhone);
            forbidPhoneDetailInfo = forbidPhone > 0;
            AppLogHelper.setForbidDetail(forbidPhoneDetailInfo);
            HeaderFiller.fillCustom(header);
            refreshHeaderSnapshot();
            if (headerUpdater != null) {
                headerUpdater.refreshHeader();
            }
        }
        // The interval keys are saved only when one of them changed. They are read back by
        // restoreSession on the next start.
        if (intervalsChanged) {
            editor.putLong("session_interval", sessionIntervalMillis);
            editor.putLong("batch_event_interval", batchEventIntervalMillis);
            editor.putLong("fetch_interval", fetchIntervalMillis);
            editor.putInt("send_launch_timely", sendLaunchTimely);
        }
        if (allowList != null) {
            editor.putString("allow_push_list", allowList);
        }
        if (imageSampleChanged) {
            editor.putBoolean("allow_old_image_sample", allowOldImageSample);
        }
        if (portChanged) {
            editor.putInt("http_monitor_port", httpMonitorPort);
        }
        if (throttleChanged) {
            Logger.d("AppLog", "save_deviceRegisterThrottle: " + throttle);
            editor.putBoolean("device_register_throttle", throttle);
        }
        editor.putLong("app_log_last_config_time", lastConfigTime);
        editor.putInt("app_log_last_config_version", lastConfigVersion);
        try {
            // The list is cleared before refilling, so a config without real_time_events turns
            // direct sending off and removes the saved list.
            JSONArray realtimes = settings.optJSONArray("real_time_events");
            realTimeV3Events.clear();
            if (realtimes != null && realtimes.length() > 0) {
                int count = realtimes.length();
                for (int i = 0; i < count; i++) {
                    String realEvent = realtimes.getString(i);
                    if (!StringUtils.isEmpty(realEvent)) {
                        realTimeV3Events.put(realEvent, "timely");
                    }
                }
                editor.putString("real_time_events", realtimes.toString());
            } else {
                editor.remove("real_time_events");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        editor.commit();
        notifyConfigReceived(settings);
        notifyStateChanged();
        // Only the first manual config triggers a forced sync. Later manual configs do not.
        if (manual && !sessionSynced) {
            sessionSynced = true;
            syncHeader(true, true, false);
        }
    }

    /**
     * Called without a lock from both the action thread and callers such as setUserId. Listener
     * exceptions are swallowed.
     */
    private void notifyStateChanged() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        WeakReference<StateListener> listenerRef = AppLogCore.eventListenerRef;
        if (listenerRef != null) {
            StateListener listener = listenerRef.get();
            if (listener != null) {
                try {
                    listener.onStateChanged();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Called only when the registered listener also implements ConfigUpdateListener.
     */
    private void notifyConfigReceived(JSONObject config) {
        if (PatchProxy.proxy(new Object[]{config}, this, patchRedirect, false, "") != null) {
            return;
        }
        WeakReference<StateListener> listenerRef = AppLogCore.eventListenerRef;
        if (listenerRef != null) {
            StateListener listener = listenerRef.get();
            if (listener instanceof ConfigUpdateListener) {
                try {
                    ((ConfigUpdateListener) listener).onConfigReceived(config);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Receives true from the CONFIG_UPDATE action and false from a failed requestConfig.
     */
    private void notifyStateChangedWithFlag(boolean success) {
        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "") != null) {
            return;
        }
        WeakReference<StateListener> listenerRef = AppLogCore.eventListenerRef;
        if (listenerRef != null) {
            StateListener listener = listenerRef.get();
            if (listener != null) {
                try {
                    listener.onStateChangedWithFlag(success);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Shares one slot with setConfigListener, and passing null clears it.
     */
    @Deprecated
    public static void setStateListener(StateListener listener) {
        if (listener == null) {
            eventListenerRef = null;
        } else {
            eventListenerRef = new WeakReference<>(listener);
        }
    }

    public static void setConfigListener(ConfigUpdateListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (listener == null) {
            eventListenerRef = null;
        } else {
            eventListenerRef = new WeakReference<>(listener);
        }
    }

    /**
     * Clears the set first, then adds positive numbers only. A non-numeric entry throws
     * JSONException after the set has been cleared and partly refilled. Callers hold stateLock.
     */
    void fillAllowSet(HashSet<Integer> set, JSONArray items) throws JSONException {
        if (PatchProxy.proxy(new Object[]{set, items}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (set != null && items != null) {
            set.clear();
            int len = items.length();
            for (int i = 0; i < len; i++) {
                int item = items.getInt(i);
                if (item > 0) {
                    set.add(item);
                }
            }
        }
    }

    /**
     * Builds a new set with the same rule as fillAllowSet, leaving existing sets untouched.
     */
    HashSet<Integer> parseAllowSet(JSONArray items) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{items}, this, patchRedirect, false, "");
        if (result != null) {
            return (HashSet<Integer>) result.result;
        }
        HashSet<Integer> set = new HashSet<>();
        int len = items.length();
        for (int i = 0; i < len; i++) {
            int item = items.getInt(i);
            if (item > 0) {
                set.add(item);
            }
        }
        return set;
    }

    public static String generateUuid() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return UUID.randomUUID().toString();
    }

    /**
     * Accepts 13 to 160 characters made only of hex digits and hyphens. Example: a standard
     * 36-character UUID passes, while abc fails on length and a 13-character string with g fails
     * on content.
     */
    public static boolean isValidUuid(String uuid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{uuid}, null, patchRedirect, true, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        if (uuid == null) {
            return false;
        }
        int len = uuid.length();
        if (len >= 13 && len <= 160) {
            for (int i = 0; i < len; i++) {
                char ch = uuid.charAt(i);
                if ((ch < '0' || ch > '9') && (ch < 'a' || ch > 'f') && (ch < 'A' || ch > 'F') && ch != '-') {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in the constructor, before the LogReaper exists. Each part has its own try, so a bad
     * saved allow list does not stop the real-time events from loading.
     */
    void loadPreferences() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        try {
            if (appInfoProvider != null) {
                configVersionTarget = appInfoProvider.getConfigVersion();
            }
            long now = System.currentTimeMillis();
            SharedPreferences sp = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0);
            lastConfigVersion = sp.getInt("app_log_last_config_version", 0);
            // The saved config time is kept only when the saved config version matches the target.
            // Example: saved version 1 with target 2 leaves lastConfigTime at 0, so the next
            // syncHeader may fetch at once.
            if (lastConfigVersion == configVersionTarget) {
                long savedTime = sp.getLong("app_log_last_config_time", 0L);
                // a saved time in the future is clamped to now
                lastConfigTime = savedTime <= now ? savedTime : now;
            }
            try {
                String allowList = sp.getString("allow_push_list", null);
                allowPushList = allowList;
                if (allowList != null) {
                    synchronized (stateLock) {
                        fillAllowSet(allowPushSet, new JSONArray(allowList));
                    }
                }
            } catch (Exception e) {
                Logger.w("AppLog", "load allow_push_list exception: " + e);
            }
            allowOldImageSample = sp.getBoolean("allow_old_image_sample", false);
            try {
                String realtimes = sp.getString("real_time_events", null);
                if (!StringUtils.isEmpty(realtimes)) {
                    JSONArray realtimeArr = new JSONArray(realtimes);
                    if (realtimeArr.length() > 0) {
                        int length = realtimeArr.length();
                        for (int i = 0; i < length; i++) {
                            String realtimeEvent = realtimeArr.getString(i);
                            if (!StringUtils.isEmpty(realtimeEvent)) {
                                realTimeV3Events.put(realtimeEvent, "timely");
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Loads intervals, the filter mode, the monitor port and the throttle from preferences. With a
     * restored session it also adds back the saved counters and up to five samples, but only if
     * the saved stats belong to that session's id.
     */
    void restoreSession(Session session) {
        if (PatchProxy.proxy(new Object[]{session}, this, patchRedirect, false, "") != null) {
            return;
        }
        try {
            imageSamples.clear();
            SharedPreferences sp = appContext.getSharedPreferences(SpUtils.getPrefsName(), 0);
            long interval = sp.getLong("session_interval", 30000L);
            // The saved interval is in milliseconds, as applyConfig stores it. Values outside
            // 15,000 to 300,000 ms keep the 30 s default.
            if (interval >= 15000L && interval <= 300000L) {
                sessionIntervalMillis = interval;
            }
            batchEventIntervalMillis = sp.getLong("batch_event_interval", 60000L);
            if (isBatchValid(batchIntervalOverride) && batchEventIntervalMillis != batchIntervalOverride) {
                batchEventIntervalMillis = batchIntervalOverride;
            }
            sendLaunchTimely = sp.getInt("send_launch_timely", 1);
            eventFilterMode = sp.getInt("event_filter", 0);
            fetchIntervalMillis = sp.getLong("fetch_interval", 21600000L);
            httpMonitorPort = sp.getInt("http_monitor_port", 0);
            DeviceRegisterThrottle.enabled = sp.getBoolean("device_register_throttle", false);
            if (session == null) {
                return;
            }
            String stats = sp.getString("stats_value", null);
            if (StringUtils.isEmpty(stats)) {
                return;
            }
            JSONObject json = new JSONObject(stats);
            String sessionId = json.optString("session_id", null);
            if (sessionId != null && sessionId.equals(session.sessionId)) {
                int successes = json.optInt("cnt_success", 0);
                int failures = json.optInt("cnt_failure", 0);
                if (successes > 0) {
                    successCount.addAndGet(successes);
                }
                if (failures > 0) {
                    failureCount.addAndGet(failures);
                }
                if (json.isNull("samples")) {
                    return;
                }
                JSONArray samples = json.getJSONArray("samples");
                int len = samples.length();
                if (len > 5) {
                    len = 5;
                }
                // A sample missing networktype, time or timestamp throws, which ends the restore,
                // while samples already added stay.
                for (int i = 0; i < len; i++) {
                    JSONObject one = samples.getJSONObject(i);
                    String url = one.optString("url", null);
                    int networkType = one.getInt("networktype");
                    long time = one.getLong("time");
                    long timestamp = one.getLong("timestamp");
                    if (!StringUtils.isEmpty(url)) {
                        ImageSample sample = new ImageSample(url, networkType, time, timestamp);
                        imageSamples.add(sample);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Always clears configInFlight and wakes configLock waiters, whatever the result, so the next
     * syncHeader can run. Only failure is reported here, because success is reported when
     * CONFIG_UPDATE is handled.
     */
    boolean requestConfig(String body, boolean manual) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, new Byte(manual ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        configThreadFlag.set(Boolean.TRUE);
        boolean success = doRequestConfig(body, manual);
        synchronized (configLock) {
            configInFlight = false;
            try {
                configLock.notifyAll();
            } catch (Exception e) {
            }
        }
        configThreadFlag.remove();
        if (!success) {
            notifyStateChangedWithFlag(false);
        }
        return success;
    }

    /**
     * Adds filter and key fields to the request, then posts to the report URL, falling back to the
     * config URL. A true result only means a valid reply was queued as CONFIG_UPDATE, and it is
     * applied later on the action thread.
     */
    boolean doRequestConfig(String body, boolean manual) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{body, new Byte(manual ? (byte) 1 : (byte) 0)}, this,
                patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            JSONObject request = new JSONObject(body);
            String[] keyPair = fillKeyAndIv(request, false);
            String requestBody = request.toString();
            Logger.d("AppLog", "app_log_config: " + body);
            byte[] bytes = requestBody.getBytes("UTF-8");
            long now = System.currentTimeMillis();
            // Example: a query 5 minutes after the previous one is a retry. The plain path adds
            // config_retry=b to the URL, and the encrypted path gets the flag as an argument.
            boolean retry = now - lastConfigQueryTime < 600000L;
            lastConfigQueryTime = now;
            String response = null;
            boolean useFallback = false;
            // the second attempt goes to the fallback config url
            for (int attempt = 0; attempt < 2; attempt++) {
                byte[] copy = (byte[]) bytes.clone();
                String baseUrl = getReportUrl();
                if (useFallback) {
                    baseUrl = getConfigUrl();
                }
                String url = NetUtils.appendPath(NetUtils.addCommonParams(baseUrl, true), NetUtils.CONFIG_PATH);
                try {
                    // Without consent or a context the body goes as a plain post only. With
                    // consent a RuntimeException from the encrypted post falls through to the
                    // plain post.
                    if (appContext == null || !isConsentGranted()) {
                        if (retry) {
                            url = url + "&config_retry=b";
                        }
                        response = NetUtils.postPlain(url, bytes, true, "application/octet-stream;tt-data=b", false,
                                false, false);
                        break;
                    }
                    try {
                        response = NetUtils.postEncrypted(url, copy, appContext, retry, keyPair, null, false, false);
                        break;
                    } catch (RuntimeException e) {
                    }
                    if (retry) {
                        url = url + "&config_retry=b";
                    }
                    response = NetUtils.postPlain(url, bytes, true, "application/octet-stream;tt-data=b", false,
                            false, false);
                    break;
                } catch (Throwable e) {
                    // A 5xx reply stamps the config time and version and saves them, so syncHeader
                    // waits a full fetch interval before asking again. It is then rethrown without
                    // the fallback URL being tried.
                    if (e instanceof HttpResponseException) {
                        int statusCode = ((HttpResponseException) e).getStatusCode();
                        if (statusCode >= 500 && statusCode < 600) {
                            lastConfigTime = System.currentTimeMillis();
                            lastConfigVersion = configVersionTarget;
                            SharedPreferences.Editor editor = appContext
                                    .getSharedPreferences(SpUtils.getPrefsName(), 0).edit();
                            editor.putLong("app_log_last_config_time", lastConfigTime);
                            editor.putInt("app_log_last_config_version", lastConfigVersion);
                            editor.commit();
                            throw e;
                        }
                    }
                    if (attempt > 0) {
                        throw e;
                    }
                    useFallback = true;
                }
            }
            if (response != null && response.length() != 0) {
                Logger.v("AppLog", "app_log_config response: " + response);
                JSONObject json = new JSONObject(response);
                // A reply without magic_tag ss_app_log is rejected and never applied.
                if (!"ss_app_log".equals(json.optString("magic_tag"))) {
                    return false;
                }
                AppAction action = new AppAction(ActionType.CONFIG_UPDATE);
                action.payload = json;
                action.tag = String.valueOf(manual);
                enqueueAction(action);
                return true;
            }
            return false;
        } catch (Throwable e) {
            Logger.w("AppLog", "updateConfig exception: " + e);
            return false;
        }
    }

    /**
     * Returns null for a null or empty object.
     */
    public static String encodeJson(JSONObject json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        if (json != null && json.length() != 0) {
            return encodeString(json.toString());
        }
        return null;
    }

    // XORs every UTF-8 byte, then encodes with Base64 (NO_PADDING | NO_WRAP)
    public static String encodeString(String text) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{text}, null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        if (!TextUtils.isEmpty(text)) {
            try {
                byte[] bytes = text.getBytes("UTF-8");
                int length = bytes.length;
                for (int i = 0; i < length; i++) {
                    bytes[i] ^= 0xffffff9d;
                }
                // The flag value 10 is Base64.URL_SAFE (8) plus NO_WRAP (2), so the output uses -
                // and _, has no line breaks and keeps padding. Empty input or an encoding failure
                // gives null.
                return Base64.encodeToString(bytes, 10);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The public form never forces: it keeps both interval checks.
     */
    void syncHeader(boolean async, boolean manual) {
        if (PatchProxy.proxy(new Object[]{new Byte(async ? (byte) 1 : (byte) 0), new Byte(manual ? (byte) 1 : (byte) 0)},
                this, patchRedirect, false, "") != null) {
            return;
        }
        syncHeader(async, false, manual);
    }

    /**
     * Needs no request in flight, a usable device id and an install id. A normal call skips within
     * fetchIntervalMillis of the last applied config, or within 60 s (180 s when the version
     * matches) of the last request. A forced call skips only while a newer request than the last
     * config is under that gap.
     */
    private void syncHeader(boolean async, boolean force, boolean manual) {
        if (PatchProxy.proxy(new Object[]{new Byte(async ? (byte) 1 : (byte) 0), new Byte(force ? (byte) 1 : (byte) 0),
                new Byte(manual ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (configInFlight) {
            return;
        }
        JSONObject headerJson = this.header;
        if (headerJson == null) {
            return;
        }
        if (isBadDeviceId(headerJson.optString("device_id", null))) {
            return;
        }
        if (StringUtils.isEmpty(this.header.optString("install_id", null))) {
            return;
        }
        long now = System.currentTimeMillis();
        long fetchInterval = this.fetchIntervalMillis;
        long minQueryInterval = 60000L;
        boolean sameVersion = lastConfigVersion == configVersionTarget;
        // With no Activity at init, a negative pageStartTime and a matching version, the fetch
        // interval doubles. Example: 6 hours becomes 12.
        if (!activityStarted && pageStartTime < 0L && sameVersion) {
            fetchInterval = 2L * this.fetchIntervalMillis;
        }
        if (sameVersion) {
            minQueryInterval = 180000L;
        }
        if (!force) {
            if (now - lastConfigTime < fetchInterval) {
                return;
            }
            if (now - lastConfigRequestTime < minQueryInterval) {
                Logger.d("AppLog", "next query time : "
                        + DateFormat.getDateTimeInstance().format(new Date(lastConfigRequestTime + minQueryInterval)));
                return;
            }
        } else if (lastConfigRequestTime > lastConfigTime && now - lastConfigRequestTime < minQueryInterval) {
            return;
        }
        try {
            if (configDisabled) {
                return;
            }
            if (!NetworkUtils.isNetworkAvailable(appContext)) {
                return;
            }
            // The request time and the in-flight flag are set before the body is built. From here
            // on, requestConfig is what clears the flag.
            lastConfigRequestTime = now;
            configInFlight = true;
            JSONObject requestHeader = new JSONObject(this.header, HeaderKeys.ALL_KEYS);
            String userAgent = HeaderFiller.getUserAgent(appContext);
            if (!StringUtils.isEmpty(userAgent)) {
                requestHeader.put("user_agent", userAgent);
            }
            JSONObject request = new JSONObject();
            request.put("magic_tag", "ss_app_log");
            request.put("header", requestHeader);
            request.put("_gen_time", System.currentTimeMillis());
            if (photoInfoEnabled) {
                PhotoInfoProvider provider = AppLogCore.photoInfoProvider;
                if (provider != null) {
                    JSONObject photoInfo = provider.providePhotoInfo();
                    if (photoInfo != null) {
                        request.put("photoinfo", photoInfo);
                    }
                }
            }
            String body = request.toString();
            // Async requests run on a new plain Thread, and sync ones block the caller, such as
            // onConfigCheck, for the whole network exchange.
            if (async) {
                new Thread() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
                            return;
                        }
                        AppLogCore.this.requestConfig(body, manual);
                    }
                }.start();
            } else {
                requestConfig(body, manual);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs startLogReaper at most once and caches the result under the header lock.
     * ActionDispatchThread calls startLogReaper directly, without going through this cache.
     */
    boolean ensureLogReaperStarted() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        synchronized (header) {
            if (reaperStartChecked) {
                return reaperStartResult;
            }
            reaperStartResult = startLogReaper();
            reaperStartChecked = true;
            return reaperStartResult;
        }
    }

    public static String getDeviceIdForContext(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return AppLogHelper.getDeviceIdForContext(context);
    }

    /**
     * Device registration comes first. In debug builds its exception is rethrown, which the outer
     * catch turns into false. Then the header is filled and the last session restored. Pending
     * custom headers replace the custom object before the LogReaper gets its copy. Any exception
     * returns false, and the dispatch thread then quits.
     */
    private boolean startLogReaper() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        try {
            try {
                DeviceRegisterManager.start(appContext, forbidPhoneDetailInfo, new EventCallback() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void onEvent(String eventName, JSONObject params) {
                        if (PatchProxy.proxy(new Object[]{eventName, params}, this, patchRedirect, false,
                                "") != null) {
                            return;
                        }
                        AppLogNewUtils.onEventV3(eventName, params);
                    }
                }, deviceRegisterOption, activityStarted, childMode);
            } catch (Exception e) {
                e.printStackTrace();
                if (Logger.isDebug()) {
                    throw e;
                }
            }
            // The fillHeader result becomes inited, so a failed fill makes recordEvent, page
            // tracking and dispatchAction ignore all later input.
            inited = fillHeader(header, appContext);
            currentSession = LogDatabase.get(appContext).querySession(0L);
            restoreSession(currentSession);
            notifyStateChanged();
            if (currentSession != null) {
                Logger.i("AppLog", "start with last session " + currentSession.sessionId);
                // The restored session's row id is handed to the LogReaper as its first queued
                // item.
                SessionRestoreItem restoreItem = new SessionRestoreItem();
                restoreItem.sessionId = currentSession.id;
                enqueueQueueItem(restoreItem);
            }
            try {
                Bundle bundle = new Bundle();
                synchronized (pendingCustomHeaders) {
                    bundle.putAll(pendingCustomHeaders);
                }
                if (bundle.size() > 0) {
                    JSONObject custom = new JSONObject();
                    for (String key : bundle.keySet()) {
                        custom.put(key, bundle.get(key));
                    }
                    header.put("custom", custom);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
            headerUpdater = new LogReaper(appContext, headerCopy, pageQueue, flushRequested, sessionListeners,
                    currentSession, blockedEvents, blockedV3Events);
            headerUpdater.setBatchInterval(batchEventIntervalMillis);
            headerUpdater.setLaunchLimit(sendLaunchTimely);
            headerUpdater.start();
            // With filtering on and a changed config version, lastConfigTime is reset to 0 so a
            // new config is fetched soon, and a policy is built without config in the meantime.
            if (eventFilterMode > 0) {
                if (lastConfigVersion == configVersionTarget) {
                    serverFilterPolicy = FilterPolicy.load(appContext);
                } else {
                    lastConfigTime = 0L;
                    serverFilterPolicy = FilterPolicy.fromConfig(appContext, null);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.w("AppLog", "failed to start LogReaper: " + e);
            return false;
        }
    }

    public JSONObject getTimeSync() {
        return timeSync;
    }

    /**
     * Returns "" without an instance, and null when no list was ever saved.
     */
    public static String getAllowPushList() {
        if (instance == null) {
            return "";
        }
        return instance.allowPushList;
    }

    public static void setAccount(Context context, Account account) {
        if (PatchProxy.proxy(new Object[]{context, account}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.setAccount(context, account);
    }

    public static void setExtraFlag(boolean flag) {
        extraFlag = flag;
    }

    public static void setLocalFlag(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        AppLogHelper.setLocalFlag(flag);
    }

    public void setSendEnabled(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "") != null) {
            return;
        }
        AppLogHelper.setSendEnabled(appContext, enabled);
    }

    public boolean isDeviceRegistered() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (Boolean) result.result;
        }
        return AppLogHelper.isDeviceRegistered(appContext);
    }

    public DeviceInfoStore getDeviceInfoStore() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, "");
        if (result != null) {
            return (DeviceInfoStore) result.result;
        }
        return DeviceInfoStore.get(appContext);
    }

    /**
     * Turns on reportManually before scheduling, so later onResume calls stop scheduling reports
     * on their own.
     */
    public static void setDeviceRegisterFlag(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "") != null) {
            return;
        }
        reportManually = true;
        scheduleReport(context.getApplicationContext());
    }

    /**
     * Checks launchDone, then checks it again under the class lock, so a report requested before
     * the launch state is known runs later from onLaunchState. Reports run at most every 15
     * minutes and only while a network is available.
     */
    private static void scheduleReport(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, patchRedirect, true, "") != null) {
            return;
        }
        // until the launch state is known the report is only marked as pending
        if (!launchDone) {
            synchronized (AppLogCore.class) {
                if (!launchDone) {
                    launchPending = true;
                    return;
                }
            }
        }
        launchPending = false;
        long now = System.currentTimeMillis();
        if (now - lastReportTime >= 900000L && NetworkUtils.isNetworkAvailable(context)) {
            lastReportTime = now;
            ReportScheduler.schedule(context, getSettingsUrl(), childMode, launchHold);
        }
    }

    /**
     * Lets the next scheduleReport run at once, without the 15-minute wait.
     */
    public static void resetReportTime() {
        lastReportTime = 0L;
    }

    public static void setUserAgentFor(Context context, String userAgent) {
        if (PatchProxy.proxy(new Object[]{context, userAgent}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (TextUtils.isEmpty(userAgent)) {
            return;
        }
        AppLogHelper.setUserAgent(context, userAgent);
    }

    @Deprecated
    public static void setDebugLogs(boolean debug) {
        if (initCalled) {
            throw new IllegalStateException("please call before init");
        }
        AppLogHelper.setDebugLogs(debug);
    }

    /**
     * Calls onInfoReady only when an instance, its context, a server device id, a non-zero aid and
     * a secondary URL all exist. Otherwise it calls onInfoUnavailable, and null callbacks are
     * skipped.
     */
    public static void fetchAppInfo(AppInfoFetcher.Callback callback) {
        if (PatchProxy.proxy(new Object[]{callback}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogCore core = AppLogCore.instance;
        if (core != null) {
            Context context = core.appContext;
            if (context != null) {
                String deviceId = getServerDeviceId();
                int aid = getAid();
                String url = getSecondaryUrl();
                if (!TextUtils.isEmpty(deviceId) && aid != 0 && !TextUtils.isEmpty(url)) {
                    if (callback != null) {
                        callback.onInfoReady(String.valueOf(aid), context, deviceId, url);
                    }
                    return;
                }
            }
        }
        if (callback != null) {
            callback.onInfoUnavailable();
        }
    }

    public static void setUserIdTransformer(UserIdTransformer transformer) {
        userIdTransformer = transformer;
    }

    public static void setAbSdkVersion(String version) {
        abSdkVersion = version;
    }

    /**
     * With a transformer set, it receives the user id as decimal text.
     */
    public static String getUserIdForEvent() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        UserIdTransformer transformer = AppLogCore.userIdTransformer;
        if (transformer != null) {
            return transformer.transformUserId(userId.toString());
        }
        return abSdkVersion;
    }

    public static void setEventObserver(EventObserver observer) {
        eventObserver = observer;
    }

    public static void setEventHook(EventDispatcher dispatcher) {
        eventDispatcher = dispatcher;
    }

    public static EventDispatcher getAppLogListener() {
        return eventDispatcher;
    }

    public static String getDeviceIdText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "");
        if (result != null) {
            return (String) result.result;
        }
        return AppLogHelper.getDeviceIdText();
    }

    public static void setCustomHeaderValue(String value) {
        if (PatchProxy.proxy(new Object[]{value}, null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogHelper.setCustomHeaderValue(value);
    }

    public static void setCustomId(Context context, String value) {
        if (PatchProxy.proxy(new Object[]{context, value}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (initCalled && !TextUtils.isEmpty(value) && context != null) {
            AppLogHelper.setCustomId(context, value);
        }
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    /**
     * Changes only when a set value is cleared or a different non-empty value arrives. Example:
     * "a" to "" clears, "a" to "a" does nothing, and "" to "" does nothing. The header is updated
     * later on the action thread.
     */
    public static void setUniqueId(String newUniqueId) {
        if (PatchProxy.proxy(new Object[]{newUniqueId}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (TextUtils.isEmpty(newUniqueId) && !TextUtils.isEmpty(uniqueId)
                || !TextUtils.isEmpty(newUniqueId) && !TextUtils.equals(newUniqueId, uniqueId)) {
            uniqueId = newUniqueId;
            AppLogCore core = AppLogCore.instance;
            if (core != null) {
                AppAction action = new AppAction(ActionType.UPDATE_USER_UNIQUE_ID);
                action.payload = newUniqueId;
                core.enqueueAction(action);
            }
        }
    }

    /**
     * Before the LogReaper exists nothing is changed here, and fillHeader picks up uniqueId at
     * startup instead.
     */
    private void updateUserUniqueId(String newUniqueId) {
        if (PatchProxy.proxy(new Object[]{newUniqueId}, this, patchRedirect, false, "") != null) {
            return;
        }
        if (headerUpdater != null) {
            try {
                if (TextUtils.isEmpty(newUniqueId)) {
                    header.remove("user_unique_id");
                } else {
                    header.put("user_unique_id", newUniqueId);
                }
                JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                headerUpdater.updateHeader(headerCopy);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Read by restoreSession and applyConfig, and used only when isBatchValid accepts it.
     */
    public static void setExtraLimit(long limit) {
        batchIntervalOverride = limit;
    }

    /**
     * Persisted, so restoreSession reads it at the next start. A positive mode turns on server
     * event filtering and sends event_filter in config requests.
     */
    public static void setEventFilterMode(@NonNull Context context, int filterMode) {
        if (PatchProxy.proxy(new Object[]{context, new Integer(filterMode)}, null, patchRedirect, true, "") != null) {
            return;
        }
        eventFilterMode = filterMode;
        context.getSharedPreferences(SpUtils.getPrefsName(), 0).edit().putInt("event_filter", eventFilterMode).commit();
    }

    /**
     * Sets child mode for header filling, device registration and report scheduling.
     */
    public static void setSendIdFlag(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        childMode = enabled;
        AppLogHelper.setSendIdFlag(enabled);
    }

    /**
     * Marked WorkerThread because dispatchSwitch blocks until the action thread has finished the
     * clear.
     */
    @WorkerThread
    public static void setClearOnSwitch(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        dispatchSwitch(enabled, ActionType.CLEAR_WHEN_SWITCH_CHILD_MODE, 0L, null);
    }

    @WorkerThread
    public static void resetOnSwitch(Context context, boolean enabled, long historyWaitMillis,
            ChildModeCallback callback) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0), new Long(historyWaitMillis),
                callback}, null, patchRedirect, true, "") != null) {
            return;
        }
        dispatchSwitch(enabled, ActionType.RESET_WHEN_SWITCH_CHILD_MODE, historyWaitMillis, callback);
    }

    // blocks until the action thread has handled the switch; a switch dropped after shutdown or a failed start returns at once
    private static void dispatchSwitch(boolean enabled, ActionType type, long historyWaitMillis,
            ChildModeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), type, new Long(historyWaitMillis),
                callback}, null, patchRedirect, true, "") != null) {
            return;
        }
        // childMode changes before the action is queued, so code running in the meantime already
        // sees the new mode. Without an instance the call returns at once. An interrupt stops the
        // wait early, and the action may then still be pending.
        childMode = enabled;
        AppLogCore core = AppLogCore.instance;
        if (core != null) {
            CountDownLatch latch = new CountDownLatch(1);
            AppAction action = new AppAction(type);
            action.time = enabled ? 1L : 0L;
            action.payload = new Pair<>(callback, historyWaitMillis);
            action.latch = latch;
            core.enqueueAction(action);
            try {
                latch.await();
            } catch (InterruptedException e) {
                Logger.e("AppLog", "clearOrResetWhenSwitchChildMode", e);
            }
        }
    }

    /**
     * In child mode, the identifiers are removed from the header before it is refilled. The log
     * database is wiped, and a new session replaces the old one with the same foreground or
     * background kind, background when none existed.
     */
    private void clearOnSwitch(boolean enabled) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                "") != null) {
            return;
        }
        AppLogHelper.setChildMode(enabled);
        if (enabled) {
            header.remove("openudid");
            header.remove("google_aid");
            header.remove("device_id");
            header.remove("install_id");
        }
        refreshHeaders(appContext, enabled);
        LogDatabase.get(appContext).clear();
        Session session = this.currentSession;
        boolean background = session != null ? session.background : true;
        this.currentSession = null;
        refreshSession(System.currentTimeMillis(), background);
    }

    /**
     * Schedules a report with the new child mode and no launch hold, resets through AppLogHelper,
     * then refills the header.
     */
    private void resetOnSwitch(boolean enabled, long historyWaitMillis, ChildModeCallback callback) {
        if (PatchProxy.proxy(new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0), new Long(historyWaitMillis),
                callback}, this, patchRedirect, false, "") != null) {
            return;
        }
        ReportScheduler.schedule(appContext, getSettingsUrl(), enabled, false);
        AppLogHelper.resetOnSwitch(enabled, historyWaitMillis, callback);
        refreshHeaders(appContext, enabled);
    }

    /**
     * Refills the header for the given child mode and pushes a copy to the LogReaper when it
     * exists. JSON copy errors are only logged.
     */
    private void refreshHeaders(Context context, boolean enabled) {
        if (PatchProxy.proxy(new Object[]{context, new Byte(enabled ? (byte) 1 : (byte) 0)}, this, patchRedirect,
                false, "") != null) {
            return;
        }
        HeaderFiller.fillHeader(context, header, enabled);
        if (headerUpdater != null) {
            try {
                JSONObject headerCopy = new JSONObject(header, HeaderKeys.ALL_KEYS);
                headerUpdater.updateHeader(headerCopy);
            } catch (JSONException e) {
                Logger.e("AppLog", "updateHeader", e);
            }
        }
    }

    /**
     * The policy applies to every event category in recordEvent, unlike the server policy, which
     * applies only to event_v3.
     */
    public static void setSessionFilter(List<String> list, boolean blackList) {
        if (PatchProxy.proxy(new Object[]{list, new Byte(blackList ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        customFilterPolicy = FilterPolicy.fromList(list, blackList);
    }

    public static void setAppKeyAndValue(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, null, patchRedirect, true, "") != null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (TextUtils.isEmpty(value)) {
            customMap.remove(key);
            return;
        }
        customMap.put(key, value);
    }

    public static Map<String, String> getCustomHeaders() {
        return customMap;
    }

    /**
     * Queued like other actions, so it runs after the events already queued and includes them.
     */
    public static void flushEvents() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "") != null) {
            return;
        }
        AppLogCore core = AppLogCore.instance;
        if (core != null) {
            core.enqueueAction(new AppAction(ActionType.FLUSH_EVENT));
        }
    }

    /**
     * Asks the LogReaper to send everything for the current session. Without a session nothing
     * happens.
     */
    private void flushPendingEvents() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
            return;
        }
        if (currentSession != null) {
            SessionItem sessionItem = new SessionItem();
            sessionItem.previousSession = currentSession;
            sessionItem.flushAll = true;
            enqueueQueueItem(sessionItem);
        }
    }

    /**
     * When set, syncHeader returns before its network check and sends no config request. The
     * interval bookkeeping stays untouched.
     */
    public static void setConfigDisabled(boolean disabled) {
        configDisabled = disabled;
    }

    public static void setUploadFlag(boolean flag) {
        uploadFlag = flag;
    }

    public static void setLaunchHold(boolean hold) {
        launchHold = hold;
    }

    public static void setUidEnabledFlag(boolean enabled) {
        uidEnabled = enabled;
    }

    public static boolean isUidEnabled() {
        return uidEnabled;
    }

    /**
     * For requests it adds uid_enable as 1 or 0. Otherwise it adds event_filter when positive. A
     * key pair is fetched and added only with consent. The returned pair, or null, goes to the
     * encrypted post.
     */
    static String[] fillKeyAndIv(JSONObject requestHeader, boolean request) {
        String[] keyPair = null;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{requestHeader, new Byte(request ? (byte) 1 : (byte) 0)},
                null, patchRedirect, true, "");
        if (result != null) {
            return (String[]) result.result;
        }
        try {
            if (request) {
                requestHeader.put("uid_enable", isUidEnabled() ? 1 : 0);
            } else if (eventFilterMode > 0) {
                requestHeader.put("event_filter", eventFilterMode);
            }
            if (isConsentGranted()) {
                keyPair = KeyStore.getKeyPair();
                if (keyPair != null) {
                    requestHeader.put("key", keyPair[0]);
                    requestHeader.put("", keyPair[1]);
                }
            }
        } catch (JSONException e) {
            Logger.e("AppLog", "fillKeyAndIv", e);
        }
        return keyPair;
    }

    static boolean isCachedData() {
        return cachedDataFlag;
    }

    public static void setCachedDataFlag(boolean value) {
        cachedDataFlag = value;
    }

    /**
     * Also passed to AppLogHelper. The effect on queued actions depends on resumeFlag as well, as
     * checked in dispatchAction.
     */
    public static void setSuspendFlag(boolean suspend) {
        if (PatchProxy.proxy(new Object[]{new Byte(suspend ? (byte) 1 : (byte) 0)}, null, patchRedirect, true,
                "") != null) {
            return;
        }
        suspendFlag = suspend;
        AppLogHelper.setSuspend(suspend);
    }

    public static boolean isSuspended() {
        return suspendFlag;
    }

    public static void setResumeFlag(boolean resume) {
        resumeFlag = resume;
    }

    public static boolean isResumed() {
        return resumeFlag;
    }

    public static void setEventListenerNet(NetHook hook) {
        if (PatchProxy.proxy(new Object[]{hook}, null, patchRedirect, true, "") != null) {
            return;
        }
        NetUtils.setHook(hook);
    }

    public static boolean isRemoteSecure() {
        return false;
    }

    public static void reportException(Throwable throwable, String message, String extra) {
    }

    public static void updateEventMap(JSONObject map, boolean store) {
    }

    /**
     * Example: 5,000 and -1 fail, 60,000 passes, and 300,000 passes at the upper edge.
     */
    static boolean isBatchValid(long interval) {
        return interval >= 10000L && interval <= 300000L;
    }

    public interface UserIdTransformer {
        String transformUserId(String userId);
    }

    /**
     * The single consumer of actionQueue. It registers for AppLogHelper callbacks, starts the
     * LogReaper, then loops until shutdown, handling one action at a time and trying a config sync
     * after each wake-up.
     */
    public class ActionDispatchThread extends Thread implements AppLogHelper.Listener {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * True after an action was handled. The next empty wait is then bounded by the session
         * interval, so an expired session can be found. When false, the thread waits until
         * notified.
         */
        private boolean recentlyActive = false;

        public ActionDispatchThread() {
            super("ActionReaper");
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
                return;
            }
            // Registered before startLogReaper, so device id and config callbacks that arrive
            // during startup are not missed.
            registerListener();
            // If startup fails, the queue is marked as closed under its lock, and every queued
            // latch is released, so callers blocked in dispatchSwitch return.
            if (!AppLogCore.this.startLogReaper()) {
                Logger.w("AppLog", "can not setup LogReaper");
                synchronized (AppLogCore.this.actionQueue) {
                    AppLogCore.this.dispatchQuit = true;
                    for (AppAction queued : AppLogCore.this.actionQueue) {
                        if (queued.latch != null) {
                            queued.latch.countDown();
                        }
                    }
                }
                return;
            }
            // The snapshot and one expiry check run before the first wait, so a session restored
            // from the database and already idle too long is closed at once.
            AppLogCore.this.refreshHeaderSnapshot();
            AppLogCore.this.checkSessionExpired();
            while (true) {
                AppAction action = null;
                // A wake-up with an empty queue leaves action null. That happens on a timeout, or
                // on clearQueues before the shutdown check.
                synchronized (AppLogCore.this.actionQueue) {
                    if (AppLogCore.shutdownFlag) {
                        break;
                    }
                    if (AppLogCore.this.actionQueue.isEmpty()) {
                        try {
                            if (recentlyActive) {
                                AppLogCore.this.actionQueue.wait(AppLogCore.this.sessionIntervalMillis);
                            } else {
                                AppLogCore.this.actionQueue.wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        if (AppLogCore.shutdownFlag) {
                            break;
                        }
                        if (!AppLogCore.this.actionQueue.isEmpty()) {
                            action = AppLogCore.this.actionQueue.poll();
                        }
                    } else {
                        action = AppLogCore.this.actionQueue.poll();
                    }
                }
                if (action != null) {
                    AppLogCore.this.dispatchAction(action);
                    recentlyActive = true;
                } else if (recentlyActive) {
                    recentlyActive = false;
                    AppLogCore.this.checkSessionExpired();
                }
                // Runs after every wake-up, and syncHeader's own interval checks keep this from
                // fetching config too often.
                AppLogCore.this.syncHeader(true, false);
            }
            Logger.d("AppLog", "ActionReadper quit");
        }

        private void registerListener() {
            if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "") != null) {
                return;
            }
            AppLogHelper.setListener(this);
        }

        /**
         * Updates the header on the action thread. The skip flag makes the next onConfigCheck do
         * nothing, because updateDeviceId already forces a sync.
         */
        @Override
        public void onDeviceIdUpdated(String deviceId, String installId) {
            if (PatchProxy.proxy(new Object[]{deviceId, installId}, this, patchRedirect, false, "") != null) {
                return;
            }
            AppAction action = new AppAction(ActionType.DEVICE_ID_UPDATE);
            JSONObject payload = new JSONObject();
            try {
                payload.put("device_id", deviceId);
                payload.put("install_id", installId);
                action.payload = payload;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppLogCore.this.enqueueAction(action);
            AppLogCore.this.skipNextDeviceRegister = true;
        }

        /**
         * A pending skip is used up even when reportDeviceInfo is false. Otherwise a true
         * reportDeviceInfo forces a blocking config sync on the calling thread.
         */
        @Override
        public void onConfigCheck(boolean reportDeviceInfo, boolean manual) {
            if (PatchProxy.proxy(new Object[]{new Byte(reportDeviceInfo ? (byte) 1 : (byte) 0),
                    new Byte(manual ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "") != null) {
                return;
            }
            if (AppLogCore.this.skipNextDeviceRegister) {
                AppLogCore.this.skipNextDeviceRegister = false;
                return;
            }
            if (reportDeviceInfo) {
                AppLogCore.this.syncHeader(false, true, manual);
            }
        }

        /**
         * Marks the launch state as known and runs any report deferred by scheduleReport.
         */
        @Override
        public void onLaunchState(boolean allowed) {
            if (PatchProxy.proxy(new Object[]{new Byte(allowed ? (byte) 1 : (byte) 0)}, this, patchRedirect, false,
                    "") != null) {
                return;
            }
            AppLogCore.launchDone = true;
            if (AppLogCore.launchPending) {
                AppLogCore.scheduleReport(AppLogCore.this.appContext);
            }
        }
    }

    public interface ConfigUpdateListener extends StateListener {
        void onConfigReceived(JSONObject config);
    }

    public interface StateListener {
        void onStateChanged();

        void onStateChangedWithFlag(boolean success);
    }

    public interface PhotoInfoProvider {
        JSONObject providePhotoInfo();
    }

    /**
     * time is the value supplied by the caller, and timestamp is when the sample was recorded.
     * endPageSession and restoreSession store and read both.
     */
    public static class ImageSample {
        public final String url;
        public final int networkType;
        public final long time;
        public final long timestamp;

        public ImageSample(String url, int networkType, long time, long timestamp) {
            this.url = url;
            this.networkType = networkType;
            this.time = time;
            this.timestamp = timestamp;
        }
    }

    /**
     * The payload type depends on type. time also carries a 1 or 0 flag for the child-mode switch
     * actions. A non-null latch is counted down once the action has been handled or dropped.
     */
    public static class AppAction {
        public Object payload;
        public long time;
        public String tag;
        public CountDownLatch latch;
        public final ActionType type;

        public AppAction(ActionType type) {
            this.type = type;
        }
    }

    public enum ActionType {
        PAGE_START(0),
        PAGE_END(1),
        EVENT(2),
        IMAGE_SAMPLE(3),
        CONFIG_UPDATE(4),
        API_SAMPLE(5),
        UA_UPDATE(6),
        SAVE_ANR_TAG(7),
        SAVE_DNS_REPORT(8),
        SAVE_MISC_LOG(9),
        DEVICE_ID_UPDATE(10),
        CUSTOMER_HEADER_UPDATE(11),
        UPDATE_GOOGLE_AID(12),
        UPDATE_APP_LANGUAGE_REGION(13),
        CLEAR_WHEN_SWITCH_CHILD_MODE(14),
        RESET_WHEN_SWITCH_CHILD_MODE(15),
        FLUSH_EVENT(16),
        UPDATE_USER_UNIQUE_ID(17);

        public static ChangeQuickRedirect patchRedirect;
        final int value;

        ActionType(int value) {
            this.value = value;
        }
    }

    /**
     * onPageEnd matches by pageId only, so two pages with the same name but different ids count as
     * unmatched.
     */
    public static class PageInfo {
        public String pageName;
        public int pageId;

        public PageInfo(String pageName, int pageId) {
            this.pageName = pageName;
            this.pageId = pageId;
        }

        public PageInfo() {}
    }

    /**
     * onSessionStart receives the database row id of each new session, called on the action
     * thread. The same list is passed to the LogReaper.
     */
    public interface SessionListener {
        void onSessionStart(long sessionRowId);

        void onSessionTerminate(long sessionRowId, String sessionId, JSONObject data);

        void onSessionBatchEvent(long sessionRowId, String sessionId, JSONObject data);
    }

    public interface HeaderProvider extends HeaderSource {
        JSONObject provideHeader();
    }

    /**
     * Consulted on every check. Without a checker all three answers are true.
     */
    public interface ConsentChecker {
        boolean isConsentGranted();

        boolean isTrackingAllowed();

        boolean isReportingAllowed();
    }
}
