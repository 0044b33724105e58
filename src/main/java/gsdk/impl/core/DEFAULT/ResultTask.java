package gsdk.impl.core.DEFAULT;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends a command's state to the command server (Environment2's URL + "/result"): received when a
 * handler took it, then success or failure with a message and extras.
 */
public class ResultTask implements Runnable {
    static final int STATUS_RECEIVED = 1;
    static final int STATUS_SUCCESS = 2;
    static final int STATUS_FAILED = 3;

    final long delayMillis;
    final boolean sync;
    final String id;
    private final HashMap<String, String> extras;
    private int status = STATUS_RECEIVED;
    private String message;

    public ResultTask(long delayMillis, boolean sync, String id, HashMap<String, String> extras) {
        this.delayMillis = delayMillis;
        this.sync = sync;
        this.id = id;
        this.extras = extras;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void run() {
        try {
            JSONObject result = new JSONObject().put("id", id).put("status", status).put("message", message);
            if (extras != null) {
                result.put("extras", new JSONObject(extras));
            }
            post("/result", result.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e("ChainDispatcher", "result of " + id + " not sent", e);
        }
    }

    /** Posts body to the command server's path and gives back its answer. */
    static byte[] post(String path, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(Environment2.getInstance().getServerUrl() + path).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            conn.disconnect();
        }
    }
}
