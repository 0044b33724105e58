/*
 * Connectivity checks and plain HTTP fetches used to pull patch files. get reads a whole response
 * body into memory, and download writes it to disk only after the body's MD5 matches the expected
 * hex value.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        // Both checks read the active network once and report false when there is none.
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * GET url; the body of a 200 answer, else an IOException.
     */
    public static byte[] get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Only 200 is accepted; any other code, redirects included, throws with the code and
            // the URL.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode() + " from " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies the body in 8 KB chunks into memory, so the whole file is held in the
                // heap.
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return out.toByteArray();
            }
        } finally {
            // Runs on both the success and the throwing path, so the connection is released either
            // way.
            conn.disconnect();
        }
    }

    /**
     * Saves url to dest when its MD5 equals md5 (hex, any case); false otherwise.
     */
    public static boolean download(String url, String md5, File dest) {
        try {
            byte[] body = get(url);
            // The digest becomes hex and is compared ignoring case, so "ABCD…" matches "abcd…". A
            // null md5 never matches. On a mismatch nothing is written.
            if (!HexEncoder.toHexString(MessageDigest.getInstance("MD5").digest(body)).equalsIgnoreCase(md5)) {
                return false;
            }
            // Creates the destination's folders first; an existing file at dest is overwritten.
            dest.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(dest)) {
                out.write(body);
            }
            return true;
        } catch (Exception e) {
            // Network errors, HTTP errors and write errors all end here, so callers see only
            // false.
            return false;
        }
    }
}
