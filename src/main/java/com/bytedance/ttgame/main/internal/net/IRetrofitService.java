package com.bytedance.ttgame.main.internal.net;

import com.bytedance.retrofit2.Retrofit;

/**
 * Makes the API clients of the SDK's servers.
 */
public interface IRetrofitService {
    Retrofit createNewRetrofit(String baseUrl);
}
