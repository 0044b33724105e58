package com.bytedance.ttgame.main.internal.net;

import com.bytedance.retrofit2.Retrofit;

public interface IRetrofitService {
    /** A client of the server at baseUrl whose calls may carry the SDK's common params. */
    Retrofit createNewRetrofit(String baseUrl);
}
