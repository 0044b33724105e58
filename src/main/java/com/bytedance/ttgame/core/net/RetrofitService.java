/*
 * Each new Retrofit gets the HTTP client that CoreModuleIniter holds at creation, together with
 * TTRetrofitFactory's common parameters.
 */
package com.bytedance.ttgame.core.net;

import com.bytedance.retrofit2.Retrofit;
import com.bytedance.ttgame.core.init.CoreModuleIniter;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;

public class RetrofitService implements IRetrofitService {
    @Override
    public Retrofit createNewRetrofit(String baseUrl) {
        return new Retrofit(baseUrl, CoreModuleIniter.INSTANCE.getClient(), TTRetrofitFactory::getCommonParams);
    }
}
