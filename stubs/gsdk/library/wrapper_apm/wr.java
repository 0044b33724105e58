// Stand-in for the Npth crash SDK (shaded name): the uploader. Each report is first written to
// files/npth/ (when Npth has a context) and then posted as JSON to the collector URL of its type;
// the file is deleted once the collector accepts it, otherwise it is sent again at the next init.
package gsdk.library.wrapper_apm;

import android.content.Context;
import android.util.Log;

import com.bytedance.crash.Npth;
import com.bytedance.crash.runtime.ConfigManager;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class wr {
    private static final wr INSTANCE = new wr();

    private wr() {
    }

    public static wr a() {
        return INSTANCE;
    }

    public synchronized void a(JSONObject report) {
        if (Npth.getConfigManager().isDebugMode()) {
            Log.d("npth", report.toString());
        }
        File file = null;
        File dir = dir();
        try {
            if (dir != null && (dir.isDirectory() || dir.mkdirs())) {
                file = new File(dir, report.optLong("timestamp") + "_" + System.nanoTime() + ".json");
                Files.write(file.toPath(), report.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            yb.a(e);
        }
        if (send(report) && file != null) {
            file.delete();
        }
    }

    /** Sends the reports stored by an earlier run. */
    public synchronized void b() {
        File dir = dir();
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                if (send(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)))) {
                    file.delete();
                }
            } catch (Exception e) {
                yb.a(e);
            }
        }
    }

    private static File dir() {
        Context context = Npth.getContext();
        return context == null ? null : new File(context.getFilesDir(), "npth");
    }

    private static boolean send(JSONObject report) {
        ConfigManager config = Npth.getConfigManager();
        String type = report.optString("crash_type");
        String url = "java".equals(type) ? config.getJavaCrashUploadUrl()
                : "native".equals(type) ? config.getNativeCrashUrl() : config.getLaunchCrashUrl();
        if (url == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(report.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            yb.a(e);
            return false;
        }
    }
}
