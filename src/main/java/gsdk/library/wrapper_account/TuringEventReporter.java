/*
 * Collects verification telemetry as JSON events and routes each one either to a native event sink
 * or into a bounded in-memory queue of serialized strings. Every event goes through reportEvent,
 * which stamps the event name, common app and device fields and caller-set extra params; the typed
 * report methods only build the payload. Touch samples are also kept in a lock-guarded list that
 * the touch request drains. The queue is emptied in batches of up to 500 into a data message that
 * an EventFilter may consume; otherwise the message is persisted under the turing_event storage
 * key so replayStoredEvent can offer it again. Elapsed durations are measured from
 * recordStartTime.
 */
package gsdk.library.wrapper_account;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static. Every method first offers its call to PatchProxy with its own id, and when
 * a non-null result comes back it returns that result, or nothing, instead of running the body
 * below.
 */
public class TuringEventReporter {
    public static ChangeQuickRedirect patchRedirect;
    public static final String EVENT_POP = "turing_verify_pop"; // 弹出 type
    public static final String EVENT_POP_OVERRIDE = "turing_verify_pop_override"; // 覆盖弹出 type
    public static final String EVENT_CLOSE_FB_MASK = "turing_verify_close_fb_mask"; // 蒙层 duration(毫秒)
    public static final String EVENT_CLOSE_FB_CLOSE = "turing_verify_close_fb_close"; // 关闭按钮 duration(毫秒)
    public static final String EVENT_CLOSE_FB_FEEDBACK = "turing_verify_close_fb_feedback"; // 引导反馈 duration(毫秒)
    public static final String EVENT_CLOSE_FB_SYSTEM = "turing_verify_close_fb_system"; // 系统 duration(毫秒)
    public static final String EVENT_SYSTEM_LOW = "turing_verify_system_low"; // 系统版本低 type; os_version
    public static final String EVENT_WEBVIEW_SUCCESS = "turing_verify_webview_success"; // webView成功展示 duration(毫秒); type
    public static final String EVENT_WEBVIEW_FAIL = "turing_verify_webview_fail"; // webView展示失败 duration(毫秒); type; code; (可选)msg
    public static final String EVENT_RESULT = "turing_verify_result"; // SDK结果 duration(毫秒); mode; challenge_code; result
    public static final String EVENT_BRIDGE_TO_SDK = "turing_verify_bridge_2_sdk"; // h5调用SDK name：接口名
    public static final String EVENT_BRIDGE_TO_FE = "turing_verify_bridge_2_fe"; // SDK调用h5 name：接口名
    public static final String EVENT_ORIENTATION = "turing_verify_orientation"; // 展示横竖屏 orientation
    public static final String EVENT_ORIENTATION_CHANGE = "turing_verify_orientation_change"; // 展示过程横竖屏变化 orientation
    public static final String EVENT_TOUCH = "touch_event"; // 行为事件 x,y,phase,timestamp,force,majorRadius
    public static final String EVENT_INIT_SDK = "turing_verify_init_sdk"; // 初始化SDK duration(毫秒)
    public static final String EVENT_FETCH_CONFIG = "turing_verify_fetch_config"; // 请求配置 duration(毫秒); result
    public static final String EVENT_BACKGROUND = "turing_verify_background";   // 进后台 duration(毫秒)
    public static final String EVENT_ERR_MSG = "turing_verify_err_msg";  // 错误信息 msg
    /**
     * Capacity of eventQueue and also the largest batch drainQueue moves at once; an add beyond
     * this capacity throws IllegalStateException from LinkedBlockingQueue.
     */
    public static final int MAX_QUEUE_SIZE = 500;
    /**
     * Queue size above which enqueueEvent asks the dispatcher to flush: with 101 strings queued
     * the request fires, and it fires again on each further add until the queue is drained.
     */
    public static final int FLUSH_THRESHOLD = 100;
    private static final String TAG = "EventReport";
    /**
     * Reference point for every elapsed duration; it stays 0 until recordStartTime runs.
     */
    private static long startTimeMillis;

    private static final String KEY_TYPE = "type";
    private static final String KEY_DURATION = "duration";
    private static final String KEY_CHALLENGE_CODE = "challenge_code";
    private static final String KEY_OS_VERSION = "os_version";
    private static final String KEY_DATA = "data";
    private static final String KEY_MSG = "msg";
    private static final String KEY_NAME = "name";
    private static final String KEY_ORIENTATION = "orientation";
    private static final String KEY_RESULT = "result";
    private static final String KEY_EVENT = "event";
    private static final String KEY_PARAMS = "params";
    private static final String KEY_COMMON = "common";

    private static final String KEY_CODE = "code";
    private static final String KEY_MODE = "mode";

    /**
     * Extra key/value pairs appended to every event; setExtraParams replaces the whole map instead
     * of editing it.
     */
    private static Map<String, String> extraParams = new HashMap();
    /**
     * Guards touchEvents. It is reentrant, which buildTouchResult relies on when it calls
     * clearTouches while already holding it.
     */
    private static ReentrantLock lock = new ReentrantLock();
    /**
     * Touch samples waiting for the next touch request; read and changed only while lock is held.
     */
    private static List<JSONObject> touchEvents = new LinkedList<>();
    /**
     * Serialized events waiting for the page path, bounded at MAX_QUEUE_SIZE entries.
     */
    private static LinkedBlockingQueue<String> eventQueue = new LinkedBlockingQueue<>(MAX_QUEUE_SIZE);

    /**
     * Sets the start of the elapsed time used by the webview, result and close-feedback events; if
     * it is never called those durations are measured from time zero.
     */
    public static void recordStartTime() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "ca502efc701f743ad1eed7c15b526f22") != null) {
            return;
        }
        startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Builds one touch sample (j timestamp, f force, f2 major radius, i phase, f3 and f4
     * coordinates), reports it at once as touch_event and also buffers it for the next touch
     * request. If the wait for the lock is interrupted, the sample has already been reported but
     * is not buffered.
     */
    public static void recordTouch(long j, float f, float f2, int i, float f3, float f4) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Float(f), new Float(f2), new Integer(i), new Float(f3),
                new Float(f4)}, null, patchRedirect, true, "2059adb46df7ffe4e9142162397bfda5") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("timestamp", j);
            jSONObject.put("force", f);
            jSONObject.put("majorRadius", f2);
            jSONObject.put("phase", i);
            jSONObject.put("x", f3);
            jSONObject.put("y", f4);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_TOUCH, jSONObject);
        try {
            lock.lockInterruptibly();
            touchEvents.add(jSONObject);
            lock.unlock();
        } catch (InterruptedException e2) {
            e2.printStackTrace();
        }
     }

    /**
     * Empties the touch buffer under the lock; an interrupt while waiting leaves the buffer as it
     * was. Because the lock is reentrant, a caller that already holds it can call this and its own
     * later unlock still balances.
     */
    public static void clearTouches() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "4becbedd68ac344b4f40a4278d50da01") != null) {
            return;
        }
        try {
            lock.lockInterruptibly();
            touchEvents.clear();
            lock.unlock();
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

    /**
     * Answers a touch request by building the response from the buffered touches and passing it to
     * the registered EventFilter, returning the filter's answer, or false when no filter is
     * registered. The buffer is drained even when there is no filter, so those samples are not
     * returned by a later request.
     */
    public static boolean handleTouchRequest(ApiCallback apiCallback) {
        Object[] objArr = {apiCallback};
        boolean z = false;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, "5168503af9bf2b3beb6f21c35c1f3c76");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String buildTouchResult = buildTouchResult(apiCallback);
        EventFilter filter = ServiceLocator.getInstance().getEventFilter();
        if (filter != null) {
            return filter.handle(buildTouchResult);
        }
        return z;
     }

    /**
     * Produces the callback response carrying os_name and a touch array, after logging a bridge
     * call toward the page through reportBridge(false, ...). Returns null if any step throws,
     * including an interrupt before the lock is taken.
     */
    private static String buildTouchResult(ApiCallback apiCallback) {
        Object[] objArr = {apiCallback};
        String str = null;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, "7d80b588f9d135389c4b6e5001654d50");
        if (proxy != null) {
            return ((String) proxy.result);
        }
        reportBridge(false, "bytedcert.getTouch");
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("os_name", "android");
            // Copying and clearing happen under one lock hold, so a sample recorded in between is
            // neither dropped nor sent twice. clearTouches takes the lock again, raising the hold
            // count to two; its unlock brings the count back to one before the unlock below
            // releases it.
            lock.lockInterruptibly();
            JSONArray jSONArray = new JSONArray(touchEvents);
            clearTouches();
            lock.unlock();
            jSONObject.put("touch", jSONArray);
            return ApiCallback.createResponse(1, "callback", jSONObject, apiCallback).toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
     }

    /**
     * Merges map into the extra params: a null value removes its key and any other value adds or
     * replaces it. The merge runs on a copy that is then swapped in, so the previous map object is
     * never modified. Example: current {a=1} and input {a=null, b=2} give {b=2}. A null map throws
     * inside the try, which prints the error and leaves the params unchanged.
     */
    public static void setExtraParams(Map<String, String> map) {
        if (PatchProxy.proxy(new Object[]{map}, null, patchRedirect, true, "583b6e762232302cdd49f0b6dc2d482c") != null) {
            return;
        }
        try {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.putAll(extraParams);
            for (Map.Entry<String, String> next : map.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                if (value == null) {
                    hashMap.remove(key);
                } else {
                    hashMap.put(key, value);
                }
            }
            extraParams = hashMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
     }

    /**
     * Central path for every event. A null or empty name does nothing; otherwise the name is
     * written under event, the common fields are added and the JSON is routed. With the
     * native-report flag off or no sink, the serialized JSON is queued for the page; otherwise it
     * goes to the sink.
     */
    public static void reportEvent(String eventName, JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{eventName, jSONObject}, null, patchRedirect, true, "fed23a5a2972100c90c7b19d18259d7b") != null) {
            return;
        }
        String str = eventName;
        if (!TextUtils.isEmpty(str)) {
            try {
                jSONObject.put(KEY_EVENT, str);
            } catch (Exception e) {
                TuringLogger.logException(e);
            }
            // Runs after event is set, and extra params are put last, so an extra param named
            // event would replace the name.
            appendCommonFields(jSONObject);
            EventSink sink = ServiceLocator.getInstance().getAppInfo().getEventSink();
            if (!FeatureFlags.nativeEventReport.isEnabled() || sink == null) {
                // Queued as a string, so later changes to jSONObject do not reach the queued copy.
                enqueueEvent(jSONObject.toString());
                if (TuringLogger.isDebugEnabled()) {
                    TuringLogger.debug("event", "h5:" + str);
                }
            } else {
                try {
                    // Only payloads sent to the sink get this marker; queued payloads never carry
                    // it.
                    jSONObject.put("params_for_special", "turing");
                } catch (Exception e2) {
                    TuringLogger.logException(e2);
                }
                // Only the name passed to the sink gets the prefix; the event field inside the
                // JSON keeps the original. Example: touch_event becomes turing_touch_event, while
                // turing_verify_pop is left unchanged.
                if (!str.startsWith("turing_")) {
                    str = "turing_" + str;
                }
                sink.onEvent(str, jSONObject);
                if (TuringLogger.isDebugEnabled()) {
                    TuringLogger.debug("event", "native:" + str);
                }
            }
            if (TuringLogger.isDebugEnabled()) {
                TuringLogger.debug("event", jSONObject.toString());
            }
        }
    }

    /**
     * Adds app and device fields from the app info, the current time and then every extra param.
     * Because the extras come last, an extra with the same key as a common field replaces it. A
     * failure stops at the put that failed, keeps the fields already added and is only logged.
     */
    private static void appendCommonFields(JSONObject jSONObject) {
        if (PatchProxy.proxy(new Object[]{jSONObject}, null, patchRedirect, true, "c76f321ad06fbeda0381d14b2a421304") != null) {
            return;
        }
        try {
            AppInfo2 appInfo = ServiceLocator.getInstance().getAppInfo();
            jSONObject.put("channel", appInfo.getChannel());
            jSONObject.put("app_name", appInfo.getAppName());
            jSONObject.put("app_version", appInfo.getAppVersion());
            jSONObject.put("aid", appInfo.getAid());
            jSONObject.put("sdk_version", appInfo.getSdkVersion());
            jSONObject.put("device_brand", appInfo.getDeviceBrand());
            jSONObject.put("device_model", appInfo.getDeviceModel());
            jSONObject.put(KEY_OS_VERSION, appInfo.getOsVersion());
            jSONObject.put("os_name", appInfo.getOsName());
            jSONObject.put("locale", appInfo.getLocale());
            jSONObject.put("iid", appInfo.getIid());
            jSONObject.put("user_id", appInfo.getUserId());
            jSONObject.put("did", appInfo.getDid());
            jSONObject.put("time", System.currentTimeMillis());
            for (Map.Entry next : extraParams.entrySet()) {
                jSONObject.put((String) next.getKey(), (String) next.getValue());
            }
        } catch (Exception e) {
            TuringLogger.logException(e);
        }
     }

    /**
     * The typed report methods from here on share one pattern: build a small payload and hand it
     * to reportEvent. A JSONException while building is logged and drops that event.
     */
    public static void reportPop(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, "0d023eec371a68f53ae1e03bad2dc609") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_TYPE, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_POP, jSONObject);
     }

    public static void reportPopOverride(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, "55255996aa027438e69208dc50d2006b") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_TYPE, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_POP_OVERRIDE, jSONObject);
     }

    /**
     * duration is the caller's value here, not a time measured from startTimeMillis;
     * reportBackground below works the same way.
     */
    public static void reportInitSdk(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, null, patchRedirect, true, "aa12a0db0432d56f5983dd381e4f8eff") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, j);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_INIT_SDK, jSONObject);
     }

    public static void reportBackground(long j) {
        if (PatchProxy.proxy(new Object[]{new Long(j)}, null, patchRedirect, true, "3a68f0012094705cb2b65716a1344af6") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, j);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_BACKGROUND, jSONObject);
     }

    /**
     * The caller supplies both values: j as duration and i as result.
     */
    public static void reportFetchConfig(long j, int i) {
        if (PatchProxy.proxy(new Object[]{new Long(j), new Integer(i)}, null, patchRedirect, true,
                "848cd319b2f8183fbd17c1c29b23219b") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, j);
            jSONObject.put(KEY_RESULT, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_FETCH_CONFIG, jSONObject);
     }

    /**
     * Accepts only the four close-feedback event names and reports the chosen one with the time
     * elapsed since recordStartTime; any other name is ignored. str must be non-null, because a
     * switch on a null String throws NullPointerException.
     */
    public static void reportCloseFeedback(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "9a804550e6047cb38812b149ba8be339") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        // -1 marks an unrecognised name; the values 0 to 3 only decide whether the report goes out
        // and are not sent in the payload.
        int closeType = -1;
        switch (str) {
            case EVENT_CLOSE_FB_CLOSE:
                closeType = 0;
                break;
            case EVENT_CLOSE_FB_FEEDBACK:
                closeType = 1;
                break;
            case EVENT_CLOSE_FB_MASK:
                closeType = 2;
                break;
            case EVENT_CLOSE_FB_SYSTEM:
                closeType = 3;
                break;
            default:
                break;
        }
        if (closeType == 0 || closeType == 1 || closeType == 2 || closeType == 3) {
            try {
                // Example: recordStartTime at 1000 ms and a close at 4500 ms give a duration of
                // 3500.
                jSONObject.put(KEY_DURATION, System.currentTimeMillis() - startTimeMillis);
            } catch (JSONException e) {
                TuringLogger.logException(e);
                return;
            }
        } else {
            return;
        }
        reportEvent(str, jSONObject);
     }

    /**
     * i goes under type and i2 under os_version; appendCommonFields later puts its own os_version
     * under the same key.
     */
    public static void reportSystemLow(int i, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2)}, null, patchRedirect, true,
                "27c2d40196a123cb30e28997b7698fd2") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_TYPE, i);
            jSONObject.put(KEY_OS_VERSION, i2);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_SYSTEM_LOW, jSONObject);
     }

    /**
     * The duration is measured from startTimeMillis, and i is sent as type.
     */
    public static void reportWebviewSuccess(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, "91811ea5742fabbbf5c976dfb7c077cd") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, System.currentTimeMillis() - startTimeMillis);
            jSONObject.put(KEY_TYPE, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_WEBVIEW_SUCCESS, jSONObject);
     }

    /**
     * The duration is measured from startTimeMillis; i2 goes under code, and a null str leaves msg
     * out rather than sending an empty value.
     */
    public static void reportWebviewFail(int i, int i2, String str) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), new Integer(i2), str}, null, patchRedirect, true,
                "84835e6167c2cf399711730d4eeb1557") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, System.currentTimeMillis() - startTimeMillis);
            jSONObject.put(KEY_TYPE, i);
            jSONObject.put(KEY_CODE, i2);
            if (str != null) {
                jSONObject.put(KEY_MSG, str);
            }
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_WEBVIEW_FAIL, jSONObject);
     }

    /**
     * The parameter order differs from the payload order: i is the result, str the mode and i2 the
     * challenge code.
     */
    public static void reportResult(int i, String str, int i2) {
        if (PatchProxy.proxy(new Object[]{new Integer(i), str, new Integer(i2)}, null, patchRedirect, true,
                "9348ba7e7c7761d45249e536c6ed9add") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DURATION, System.currentTimeMillis() - startTimeMillis);
            jSONObject.put(KEY_MODE, str);
            jSONObject.put(KEY_CHALLENGE_CODE, i2);
            jSONObject.put(KEY_RESULT, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_RESULT, jSONObject);
     }

    /**
     * z true reports a call from the page into the SDK, and false a call from the SDK to the page;
     * str is the interface name. The boolean is boxed as a Byte only for the PatchProxy argument
     * array.
     */
    public static void reportBridge(boolean z, String str) {
        if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), str}, null, patchRedirect, true,
                "1dd5d0032845c46f69979516908bbb37") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_NAME, str);
            reportEvent(z ? EVENT_BRIDGE_TO_SDK : EVENT_BRIDGE_TO_FE, jSONObject);
        } catch (JSONException e) {
            TuringLogger.logException(e);
        }
     }

    /**
     * Reports the orientation at display time; reportOrientationChange below sends the same
     * payload shape under its own event name.
     */
    public static void reportOrientation(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, "8e756fb0603c4a81651ffe27aafa7f3d") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_ORIENTATION, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_ORIENTATION, jSONObject);
     }

    public static void reportOrientationChange(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, null, patchRedirect, true, "9acc67fabefa8dae26d12c159c2734d7") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_ORIENTATION, i);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_ORIENTATION_CHANGE, jSONObject);
     }

    /**
     * A null str leaves msg absent, since JSONObject.put with a null value removes the key.
     */
    public static void reportErrorMsg(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "55afbf360f7ecc5e2ced2320e709c14b") != null) {
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_MSG, str);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return;
        }
        reportEvent(EVENT_ERR_MSG, jSONObject);
     }

    /**
     * Adds one serialized event. Once more than FLUSH_THRESHOLD are waiting, it asks
     * EventDispatcher to handle code 3 with no argument. With 500 already queued, add throws
     * IllegalStateException, which reaches the caller of reportEvent.
     */
    private static void enqueueEvent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "29b49f1d126b22851d43ad5f2dd77b55") != null) {
            return;
        }
        eventQueue.add(str);
        if (eventQueue.size() > FLUSH_THRESHOLD) {
            EventDispatcher.getInstance().dispatch(3, null);
        }
     }

    /**
     * Drains at most 500 queued events and wraps them as a report call message; returns null when
     * the queue was empty.
     */
    private static String buildReportPayload() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "ba4ebaa06bea6652911b6344c80830d7");
        if (proxy != null) {
            return ((String) proxy.result);
        }
        return wrapReportData(drainQueue(eventQueue));
    }

    /**
     * Wraps a non-empty array as {data: array} inside a call message built by ApiCallback; null or
     * empty input returns null, so callers can skip sending.
     */
    private static String wrapReportData(JSONArray jSONArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jSONArray}, null, patchRedirect, true,
                "9c8d21bf3d9e02007c4654b9e9070916");
        if (proxy != null) {
            return ((String) proxy.result);
        }
        if (jSONArray == null || jSONArray.length() == 0) {
            return null;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DATA, jSONArray);
        } catch (JSONException e) {
            TuringLogger.logException(e);
            return null;
        }
        return ApiCallback.createCallMessage(1, "bytedcert.verifyReport", "call", jSONObject, "bytedcert.verifyReport");
    }

    /**
     * Answers a data request from the page: logs the bridge call, drains up to 500 events and
     * returns them as the callback response. An empty queue gives an empty data array rather than
     * null, so the page still gets a response; null comes back only if building the JSON fails.
     */
    private static String buildDataResponse(ApiCallback apiCallback) {
        Object[] objArr = {apiCallback};
        String str = null;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, "9b5ff51ab5f78ccc1d12bc89c743bb2b");
        if (proxy != null) {
            return ((String) proxy.result);
        }
        reportBridge(false, "bytedcert.getData");
        JSONArray drainQueue = drainQueue(eventQueue);
        if (drainQueue == null) {
            drainQueue = new JSONArray();
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put(KEY_DATA, drainQueue);
            return ApiCallback.createResponse(1, "callback", jSONObject, apiCallback).toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return str;
        }
     }

    /**
     * Moves up to MAX_QUEUE_SIZE strings out of the given queue in one call and returns null, not
     * an empty array, when nothing moved. The elements stay serialized strings rather than nested
     * objects. Example: with 620 queued, the first call returns 500 entries and leaves 120.
     */
    private static JSONArray drainQueue(LinkedBlockingQueue<String> linkedBlockingQueue) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{linkedBlockingQueue}, null, patchRedirect, true,
                "a21f03821750a6710fe1708a161e8500");
        if (proxy != null) {
            return ((JSONArray) proxy.result);
        }
        List linkedList = new LinkedList();
        if (linkedBlockingQueue.drainTo(linkedList, MAX_QUEUE_SIZE) == 0) {
            return null;
        }
        return new JSONArray(linkedList);
    }

    /**
     * Persists a non-empty array as a wrapped report message; null or empty arrays are ignored.
     */
    static void sendReport(JSONArray jSONArray) {
        if (PatchProxy.proxy(new Object[]{jSONArray}, null, patchRedirect, true, "af54b82add72763571073eaef0341e74") != null) {
            return;
        }
        if (jSONArray != null && jSONArray.length() != 0) {
            sendTuringEvent(wrapReportData(jSONArray));
        }
     }

    /**
     * Saves the message under the turing_event key, where replayStoredEvent reads it; a null
     * message is not stored.
     */
    private static void sendTuringEvent(String str) {
        if (PatchProxy.proxy(new Object[]{str}, null, patchRedirect, true, "3bcfac37b0a525a18e16394ab683d1d6") != null) {
            return;
        }
        String str2 = str;
        if (str2 != null) {
            StorageManager.getInstance().putString("turing_event", str2);
        }
     }

    /**
     * Drains one batch and sends it straight to storage, without offering it to the EventFilter
     * first.
     */
    static void flushEvents() {
        if (PatchProxy.proxy(new Object[0], null, patchRedirect, true, "1a84128bd3959469cd4981c2453a07ab") != null) {
            return;
        }
        sendReport(drainQueue(eventQueue));
     }

    /**
     * Offers str to the EventFilter and returns true only if the filter accepts it. Otherwise the
     * message is persisted: with z true it is a callback response, so its data array is pulled out
     * and rewrapped as a report message; with z false it is stored as given. A null str returns
     * false and stores nothing.
     */
    private static boolean dispatchEvent(String str, boolean z) {
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, patchRedirect, true, "c06218692538c547e2c81dc20b806a92");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (str == null) {
            return false;
        }
        boolean z2 = false;
        EventFilter filter = ServiceLocator.getInstance().getEventFilter();
        if (filter != null) {
            z2 = filter.handle(str);
        }
        if (!z2) {
            if (z) {
                sendReport(ApiCallback.parseDataArray(str));
            } else {
                sendTuringEvent(str);
            }
        }
        return z2;
    }

    /**
     * Sends one batch of up to 500 queued events through the filter, with storage as the fallback;
     * returns false when the queue was empty.
     */
    public static boolean flushEventQueue() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "b33bee521b203691ad6505957c5a1c68");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return dispatchEvent(buildReportPayload(), false);
    }

    /**
     * Answers a data request from the page through the filter; if the filter declines, the drained
     * events are stored rather than discarded.
     */
    public static boolean handleDataRequest(ApiCallback apiCallback) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{apiCallback}, null, patchRedirect, true,
                "bab9722bb653655a162e8102d0fb66b9");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return dispatchEvent(buildDataResponse(apiCallback), true);
    }

    /**
     * Offers the stored message to the filter again and returns false when nothing is stored. If
     * the filter declines, the same string is written back under the key.
     */
    public static boolean replayStoredEvent() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, patchRedirect, true, "d8eaac20aa9430d4db1defd37c97ee7f");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        }
        String stored = StorageManager.getInstance().getString("turing_event");
        if (stored == null) {
            return false;
        }
        return dispatchEvent(stored, false);
    }
}
