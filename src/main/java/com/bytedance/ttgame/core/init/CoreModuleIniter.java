package com.bytedance.ttgame.core.init;

import android.content.Context;
import java.io.File;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Sets up the SDK's HTTP client, with its response cache in the app's cache folder.
 */
public class CoreModuleIniter {
    public static final CoreModuleIniter INSTANCE = new CoreModuleIniter();
    private static final long CACHE_SIZE = 10L * 1024 * 1024;

    private volatile OkHttpClient client = new OkHttpClient();

    public void initNet(Context context) {
        client = new OkHttpClient.Builder()
                .cache(new Cache(new File(context.getCacheDir(), "gsdk_http"), CACHE_SIZE))
                .build();
    }

    public OkHttpClient getClient() {
        return client;
    }
}
