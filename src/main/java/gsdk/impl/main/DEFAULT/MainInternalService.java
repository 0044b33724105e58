/*
 * A thin facade for internal modules that passes each call to the core singletons: SdkCoreData for
 * context, config, debug flag and logging, AppLogInfo for device and install ids, SchedulerService
 * for executors and TTService for networking. It holds no state of its own, so every answer
 * reflects the current state of those singletons.
 */
package gsdk.impl.main.DEFAULT;

import android.app.Application;
import android.content.Context;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.net.TTService;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import gsdk.library.wrapper_applog.AppLogInfo;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import org.json.JSONObject;

public class MainInternalService implements IMainInternalService {
    @Override
    public Context getAppContext() {
        return SdkCoreData.getInstance().getAppContext();
    }

    @Override
    public SdkConfig getSdkConfig() {
        return SdkCoreData.getInstance().getConfig();
    }

    @Override
    public boolean isDebug() {
        return SdkCoreData.getInstance().isDebug();
    }

    @Override
    public String getDeviceId() {
        // Empty or null until device registration has completed in AppLog.
        return AppLogInfo.getDeviceId();
    }

    @Override
    public String getInstallId() {
        return AppLogInfo.getInstallId();
    }

    @Override
    public String getCurrentLanguage() {
        // Returns only the language code of the JVM default locale, such as "en"; the region is
        // dropped.
        return Locale.getDefault().getLanguage();
    }

    @Override
    public void sendLog(String event, JSONObject params) {
        SdkCoreData.getInstance().sendLog(event, params);
    }

    @Override
    public void sendLog(boolean addPrefix, String event, JSONObject params) {
        SdkCoreData.getInstance().sendLog(addPrefix, event, params);
    }

    @Override
    public void sendItfStatistics(String itfName, Map<String, Object> params) {
        // For example, itfName "login" with params {a=1} is sent as "gsdk_itf_statistics"
        // {"itf_name":"login","params":{"a":1}}. With null params the "params" key is left out.
        JSONObject json = new JSONObject();
        try {
            json.put("itf_name", itfName);
            if (params != null) {
                json.put("params", new JSONObject(params));
            }
        } catch (Exception e) {
            // itfName is a plain string; nothing to recover
        }
        // The event is sent even when building the JSON failed, possibly without itf_name.
        sendLog("gsdk_itf_statistics", json);
    }

    @Override
    public ExecutorService getExecutor(int type) {
        return SchedulerService.getInstance().getExecutor(type);
    }

    @Override
    public void initNet(Application application, Runnable onReady) {
        TTService.init(application);
        // onReady runs on the caller's thread right after TTService.init returns.
        onReady.run();
    }
}
