/*
 * A second Retrofit factory on the same host that adds no headers, query parameters or token
 * handling, and only logs responses that are not successful. Like NetEngineFactory, it keeps one
 * lazily built instance and caches one service proxy per interface class. Its instance and cache
 * are separate, so the same interface requested from both factories yields two different proxies.
 */
package com.lanbebex.steel.libutils.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogClientUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetEngineFactory2 {
    private Retrofit retrofit;
    private static NetEngineFactory2 WUAGERETROFIT;
    private static final int CONNECTION_TIMEOUT = 30;//30에 좌우로 연결을 기다립니다
    private static final int SOCKET_OPERATION_TIMEOUT = 60;//60 초 동안 데이터 전송을 기다립니다
    /**
     * Its own cache, independent of NetEngineFactory's, and guarded by the class lock that
     * getService holds.
     */
    private static HashMap<Class, Object> NETSERVICE_HASHMAP = new HashMap<>();

    public NetEngineFactory2() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Platform.get().log(Platform.WARN, message, null);
            }
        });
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Rebuilds the request unchanged, so this interceptor passes it through as is.
                Request request = chain.request().newBuilder()
                        .build();
                Response response = chain.proceed(request);
                return response;
            }
        };
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(CONNECTION_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(SOCKET_OPERATION_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request original = chain.request();
                        HttpUrl originalHttpUrl = original.url();
                        // The URL is copied without changes and kept so the failure log reports
                        // the exact requested URL.
                        HttpUrl url = originalHttpUrl.newBuilder()
                                .build();
                        Request.Builder requestBuilder = original.newBuilder().url(url);
                        Request request = requestBuilder.build();
                        Response response = chain.proceed(request);
                        // Only responses outside 200 to 299 are logged, with URL, status and
                        // message. The response is returned either way, so callers still see the
                        // error body.
                        if (null != response && !response.isSuccessful()) {
                            LogClientUtil.logHttpFailure(url.toString(), response.code(), response.message());
                        }
                        return response;
                    }
                })
                .build();
        // The Gson from buildGson decodes the response bodies of every service made by this
        // factory.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://im-server.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
    }

    /**
     * Same numeric adapters as NetEngineFactory, so both factories parse int, double and long
     * fields alike.
     */
    private Gson buildGson() {
        Gson gson = null;
        if (null == gson) {
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new GsonUtils.IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new GsonUtils.IntegerDefault0Adapter())
                    .registerTypeAdapter(Double.class, new GsonUtils.DoubleDefault0Adapter())
                    .registerTypeAdapter(double.class, new GsonUtils.DoubleDefault0Adapter())
                    .registerTypeAdapter(Long.class, new GsonUtils.LongDefault0Adapter())
                    .registerTypeAdapter(long.class, new GsonUtils.LongDefault0Adapter())
                    .create();
        }
        return gson;
    }

    //get service createmethod
    private <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }

    //get an instance
    private static synchronized NetEngineFactory2 getInstance() {
        if (WUAGERETROFIT == null) {
            WUAGERETROFIT = new NetEngineFactory2();
        }
        return WUAGERETROFIT;
    }

    //for the-Interface cache unifiedprocess
    public static synchronized <T> T getService(final Class<T> tClass) {
        if (null == NETSERVICE_HASHMAP.get(tClass)) {
            if (WUAGERETROFIT == null) {
                WUAGERETROFIT = getInstance();
            }
            T t = WUAGERETROFIT.create(tClass);
            NETSERVICE_HASHMAP.put(tClass, t);
        }
        return (T) NETSERVICE_HASHMAP.get(tClass);

    }
}
