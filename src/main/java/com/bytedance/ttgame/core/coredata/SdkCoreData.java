/*
 * A singleton that extends the base core data with channel config access, tracks the session id
 * reported by the applog callbacks, and sends analytics events. Only the callback that supplies a
 * session id updates stored state. sendLog prefixes event names and tags their parameters before
 * passing them to applog.
 */
package com.bytedance.ttgame.core.coredata;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.library.wrapper_applog.r;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class SdkCoreData extends BaseSdkCoreData implements r.k {

    /**
     * Created eagerly when the class loads; the private constructor allows no other instance.
     */
    private static final SdkCoreData sInstance = new SdkCoreData();
    /**
     * Volatile because the applog callback may set it on a different thread from the one reading
     * it.
     */
    private volatile String mSessionValue;

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return sInstance;
    }

    public void init(Context applicationContext, SdkConfig config, Map<String, Object> channelConfig) {
        super.init(applicationContext, config);
        // Set even when the base init returns early because the context is null.
        this.channelConfig = channelConfig;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void setChannelConfig(Map<String, Object> channelConfig) {
        this.channelConfig = channelConfig;
    }

    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getSessionValue(){
        return mSessionValue;
    }

    @Override
    public void a(long sessionTime) {
    }

    @Override
    public void b(long sessionTime, String sessionId, JSONObject headerGetBySession) {
        // Only this callback records the session id; the other two ignore their arguments.
        mSessionValue = sessionId;
    }

    @Override
    public void a(long sessionTime, String sessionId, JSONObject header) {
    }
    /**
     * send logs to applog
     *
     * @param event   event name
     * @param eventJson event params
     */
    public void sendLog(String event, JSONObject eventJson) {
        // Adds the prefix by default.
        sendLog(true, event, eventJson);
    }

    /**
     * send logs to applog
     *
     * @param addPrifxName 是否需要添加前缀 mgame_
     * @param event   event name
     * @param eventJson event params
     */
    public void sendLog(boolean addPrifxName, String event, JSONObject eventJson) {
        //add prefix ,if event name not start with it
        if(addPrifxName && !TextUtils.isEmpty(event) && !event.startsWith("mgame_")) {
            // For example, "login" becomes "mgame_login", while "mgame_login" is left unchanged
            // and gets no extra parameter.
            event = "mgame_" + event;
            if(eventJson != null) {
                try {
                    // This key is added only when the prefix is added and the JSON is non-null,
                    // and it overwrites any existing value.
                    eventJson.put("params_for_special", FlavorUtilKt.isCnFlavor() ? "xuanwu" : "xuanwu_overseas");
                } catch (JSONException e) {
                    Timber.tag("mgame_event").e(e.getLocalizedMessage());
                }
            }
        }
        // Empty, null or already-prefixed names are sent exactly as given.
        AppLogNewUtils.onEventV3(event, eventJson);
    }

}
