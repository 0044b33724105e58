package com.bytedance.ttgame.main.internal;

import android.content.Context;
import android.util.Pair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetService {
    /** A blocking HTTP client for the SDK's libraries (push) that returns the response text. */
    LogNetworkClient newTTLogNetworkClient(Context context);

    interface LogNetworkClient {
        String get(String url, Map<String, String> headers) throws IOException;

        String post(String url, List<Pair<String, String>> params, Map<String, String> headers) throws IOException;

        String post(String url, byte[] data, Map<String, String> headers) throws IOException;
    }
}
