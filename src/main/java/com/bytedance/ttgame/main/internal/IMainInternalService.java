package com.bytedance.ttgame.main.internal;

import android.app.Application;
import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

/**
 * What the main module offers the other modules: the app, its config, the ids from device
 * registration, event logging and the thread pools.
 */
public interface IMainInternalService {
    Context getAppContext();

    SdkConfig getSdkConfig();

    boolean isDebug();

    String getDeviceId();

    String getInstallId();

    String getCurrentLanguage();

    void sendLog(String event, JSONObject params);

    void sendLog(boolean addPrefix, String event, JSONObject params);

    /** Counts a call of a game-facing API, with its arguments. */
    void sendItfStatistics(String itfName, Map<String, Object> params);

    ExecutorService getExecutor(int type);

    /** Sets up the network of a process that does not run the SDK's init, then calls onReady. */
    void initNet(Application application, Runnable onReady);
}
