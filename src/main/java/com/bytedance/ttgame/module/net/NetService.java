/*
 * Hands out a LogNetworkClient whose GET, form POST and byte POST each build an okhttp request and
 * pass it to execute. execute adds the headers, runs the request synchronously on
 * CoreModuleIniter's shared client and returns the body as a string.
 */
package com.bytedance.ttgame.module.net;

import android.content.Context;
import android.util.Pair;

import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.main.internal.INetService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The plain HTTP client of the SDK's libraries (push), over the SDK's okhttp client.
 */
public class NetService implements INetService {
    @Override
    public LogNetworkClient newTTLogNetworkClient(Context context) {
        // Each call returns a new client that holds no state of its own.
        return new LogNetworkClient() {
            @Override
            public String get(String url, Map<String, String> headers) throws IOException {
                return execute(new Request.Builder().url(url).get(), headers);
            }

            @Override
            public String post(String url, List<Pair<String, String>> params, Map<String, String> headers)
                    throws IOException {
                FormBody.Builder form = new FormBody.Builder();
                if (params != null) {
                    for (Pair<String, String> param : params) {
                        // Pairs with a null value are skipped, and a null params list gives an
                        // empty form.
                        if (param.second != null) {
                            form.add(param.first, param.second);
                        }
                    }
                }
                return execute(new Request.Builder().url(url).post(form.build()), headers);
            }

            @Override
            public String post(String url, byte[] data, Map<String, String> headers) throws IOException {
                // A null body is sent as zero bytes of application/octet-stream.
                return execute(new Request.Builder().url(url).post(RequestBody.create(
                        MediaType.get("application/octet-stream"), data == null ? new byte[0] : data)), headers);
            }
        };
    }

    private static String execute(Request.Builder request, Map<String, String> headers) throws IOException {
        if (headers != null) {
            // Headers.of replaces any headers already on the builder and throws for a null name or
            // value.
            request.headers(Headers.of(headers));
        }
        // This is a blocking call, so it must run off the main thread. try-with-resources closes
        // the response and releases the connection, even when a bad status throws.
        try (Response response = CoreModuleIniter.INSTANCE.getClient().newCall(request.build()).execute()) {
            // A status outside 2xx becomes an IOException such as HTTP 404, so callers only ever
            // see bodies of successful answers.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
