package gsdk.impl.core.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Writes the device's network state to cache/network_info.json; null when that fails.
 */
public class NetworkFileFactory {

    public static File create(Context context, JSONObject params) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            JSONObject json = new JSONObject()
                    .put("connected", info != null && info.isConnected())
                    .put("type", info == null ? "none" : info.getTypeName())
                    .put("subtype", info == null ? "" : info.getSubtypeName());
            File file = new File(context.getCacheDir(), "network_info.json");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}
