package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.coredata.SdkCoreData;
import com.bytedance.ttgame.core.init.SdkEngineCallback;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.callback.ICallback;
import gsdk.library.wrapper_applog.AppLogInfo;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets the device id (did) by registering the device with the device-registration server, whose
 * address is the config's "device_register_url". Each outcome goes to the callback of the request
 * and to every callback waiting through fetchDid, once.
 */
public class DidInitializer {
    public static final DidInitializer INSTANCE = new DidInitializer();
    /** The registration could not be made or the server refused it. */
    public static final int ERROR_REGISTER = -909001;

    private final List<ICallback<SdkEngineCallback>> waiting = new CopyOnWriteArrayList<>();
    private volatile SdkEngineCallback obtained;

    /** Waits for the did; with notifyObtained a did got earlier is handed over at once. */
    public void fetchDid(SdkConfig config, ICallback<SdkEngineCallback> callback, boolean notifyObtained) {
        SdkEngineCallback done;
        synchronized (waiting) {
            done = notifyObtained ? obtained : null;
            if (done == null) {
                waiting.add(callback);
                return;
            }
        }
        callback.onSuccess(done);
    }

    /** Registers the device in the background; with notifyObtained a did got earlier is used instead. */
    public void requestDid(final SdkConfig config, ICallback<SdkEngineCallback> callback, boolean notifyObtained) {
        if (notifyObtained && obtained != null) {
            callback.onSuccess(obtained);
            return;
        }
        waiting.add(callback);
        SchedulerService.getInstance().getExecutor(1).execute(() -> {
            SdkEngineCallback result;
            try {
                result = register(config);
            } catch (IOException | JSONException e) {
                result = new SdkEngineCallback(ERROR_REGISTER, "device register failed: " + e.getMessage(), null);
            }
            deliver(result);
        });
    }

    /** Reports how a step of init ended, as the event "gsdk_init_step". */
    public void reportResult(int step, int code) {
        JSONObject params = new JSONObject();
        try {
            params.put("step", step);
            params.put("code", code);
        } catch (JSONException e) {
            // plain values; nothing to recover
        }
        SdkCoreData.getInstance().sendLog("gsdk_init_step", params);
    }

    private void deliver(SdkEngineCallback result) {
        boolean success = result.code == 0;
        List<ICallback<SdkEngineCallback>> callbacks;
        synchronized (waiting) {
            if (success) {
                obtained = result;
            }
            callbacks = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (ICallback<SdkEngineCallback> callback : callbacks) {
            if (success) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(result);
            }
        }
    }

    private SdkEngineCallback register(SdkConfig config) throws IOException, JSONException {
        Context context = SdkCoreData.getInstance().getAppContext();
        JSONObject body = new JSONObject();
        body.put("app_id", config.appId);
        body.put("channel", config.channel);
        body.put("package", context.getPackageName());
        body.put("openudid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        body.put("device_model", Build.MODEL);
        body.put("os", "android");
        body.put("os_version", Build.VERSION.RELEASE);

        HttpURLConnection connection = (HttpURLConnection) new URL(config.rawConfig.getString("device_register_url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setConnectTimeout(10_000);
        connection.setReadTimeout(10_000);
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != HttpURLConnection.HTTP_OK) {
            return new SdkEngineCallback(ERROR_REGISTER, "device register answered HTTP " + status, null);
        }
        JSONObject response;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            response = new JSONObject(bytes.toString("UTF-8"));
        }
        String did = response.optString("device_id");
        if (did.isEmpty()) {
            return new SdkEngineCallback(ERROR_REGISTER, "device register answered no device_id", null);
        }
        AppLogInfo.setIds(did, response.optString("install_id"));
        return new SdkEngineCallback(0, "success", did);
    }
}
