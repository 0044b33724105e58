/*
 * Each request call starts its own thread, opens an HttpURLConnection, reads the whole answer and
 * posts one callback to the main looper. Any method number other than 1 is sent as a GET with the
 * params in the query. FYServerTime uses it with method 1.
 */
package com.brivania.core.volley;

import android.os.Handler;
import android.os.Looper;

import com.brivania.core.utils.FYURLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends form-encoded requests on a worker thread and answers on the main thread. The method
 * numbers are Volley's: 0 GET (params in the query), 1 POST (params in the body).
 */
public class FYVolley {
    private final int method;
    /**
     * The handler is bound to the main looper, so callbacks run on the UI thread whatever thread
     * called request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FYVolley(int method) {
        this.method = method;
    }

    /**
     * ok is true for a 2xx status. The body is the answer's (or the error's text when there is
     * none); headers hold the answer's headers and its "statusCode". A null response is not
     * called.
     */
    public void request(final String url, final Map params, final FYVolleyResponse response) {
        // A new thread is started for each call, with no pool or queue, so requests run in
        // parallel and answers may arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> headers = new HashMap<>();
                boolean ok = false;
                String body;
                try {
                    String query = FYURLUtils.mapToURLParamPlus(params);
                    // For GET the query is always appended, so an empty or null map gives a URL
                    // ending in "?".
                    HttpURLConnection connection = (HttpURLConnection) new URL(method == 1 ? url : url + "?" + query).openConnection();
                    // Connecting and reading get 10 s each; a timeout ends in the IOException
                    // branch.
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    if (method == 1) {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        // Writing the body sends the request; try-with-resources closes the stream
                        // before the response code is read.
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(query.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    // An error status carries its body in getErrorStream, which may be null; read
                    // turns null into "".
                    body = read(code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream());
                    ok = code / 100 == 2;
                    // The status line comes with a null key and is skipped; for a repeated header
                    // only the first value is kept.
                    for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                        if (header.getKey() != null && !header.getValue().isEmpty()) {
                            headers.put(header.getKey(), header.getValue().get(0));
                        }
                    }
                    // statusCode is put after the real headers, so it replaces any header of that
                    // name.
                    headers.put("statusCode", String.valueOf(code));
                } catch (IOException e) {
                    // When the request or the read fails, ok stays false, the body is the
                    // exception's text, and headers may be empty or partly filled.
                    body = e.toString();
                }
                // The request is still made when response is null; only the callback is skipped.
                if (response == null) {
                    return;
                }
                final boolean success = ok;
                final String data = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        response.onResponse(success, data, headers);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads to the end and closes the stream, decoding as UTF-8 whatever charset the server
     * declared.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public interface FYVolleyResponse {
        void onResponse(boolean isSuccess, String response, Map headers);
    }
}
