// Stand-in for the network library's retrofit fork: turns an annotated API interface into real
// HTTP calls made with okhttp against a base URL; JSON bodies are decoded with gson.
package com.bytedance.retrofit2;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.retrofit2.http.FieldMap;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Query;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.function.Supplier;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class Retrofit {
    private static final Gson GSON = new Gson();
    private final HttpUrl baseUrl;
    private final OkHttpClient client;
    private final Supplier<Map<String, String>> commonParams;

    /** commonParams is asked at every call whose @AddCommonParam argument is true. */
    public Retrofit(String baseUrl, OkHttpClient client, Supplier<Map<String, String>> commonParams) {
        this.baseUrl = HttpUrl.get(baseUrl);
        this.client = client;
        this.commonParams = commonParams;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }
            Type bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            return new OkCall<>(client.newCall(toRequest(method, args == null ? new Object[0] : args)), bodyType);
        });
    }

    private Request toRequest(Method method, Object[] args) {
        GET get = method.getAnnotation(GET.class);
        POST post = method.getAnnotation(POST.class);
        HttpUrl.Builder url = baseUrl.resolve(get != null ? get.value() : post.value()).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < args.length; i++) {
            for (Annotation a : annotations[i]) {
                if (a instanceof Query && args[i] != null) {
                    url.addQueryParameter(((Query) a).value(), String.valueOf(args[i]));
                } else if (a instanceof AddCommonParam && Boolean.TRUE.equals(args[i])) {
                    for (Map.Entry<String, String> e : commonParams.get().entrySet()) {
                        url.addQueryParameter(e.getKey(), e.getValue());
                    }
                } else if (a instanceof FieldMap && args[i] != null) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) args[i]).entrySet()) {
                        form.add(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
                    }
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        return get != null ? request.get().build() : request.post(form.build()).build();
    }

    private static final class OkCall<T> implements Call<T> {
        private final okhttp3.Call call;
        private final Type bodyType;

        OkCall(okhttp3.Call call, Type bodyType) {
            this.call = call;
            this.bodyType = bodyType;
        }

        @Override
        public SsResponse<T> execute() throws IOException {
            try (Response response = call.execute()) {
                return toResponse(response);
            }
        }

        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call c, IOException e) {
                    main.post(() -> callback.onFailure(OkCall.this, e));
                }

                @Override
                public void onResponse(okhttp3.Call c, Response response) {
                    try (Response r = response) {
                        SsResponse<T> result = toResponse(r);
                        main.post(() -> callback.onResponse(OkCall.this, result));
                    } catch (Exception e) {
                        main.post(() -> callback.onFailure(OkCall.this, e));
                    }
                }
            });
        }

        private SsResponse<T> toResponse(Response response) throws IOException {
            if (!response.isSuccessful()) {
                return new SsResponse<>(null);
            }
            // The body is always decoded with one fixed Gson instance, whereas Retrofit decodes
            // with the converter factories it was built with.
            return new SsResponse<>(GSON.fromJson(response.body().string(), bodyType));
        }
    }
}
