/*
 * Holds one Retrofit whose OkHttp client stamps each request with headers and query parameters
 * taken from the stored login key. The client also logs failed HTTP responses and retries once
 * with a refreshed token when the body reports code 700. getService lazily creates the single
 * factory and caches one Retrofit service proxy per interface class, so callers share both. Token
 * refresh reads the refresh token and login name from SharePrefManager and calls a separate
 * Retrofit. The new keys are then written back through SharePrefManager and AccountHelper.
 */
package com.lanbebex.steel.libutils.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.GsonBuilder;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogClientUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetEngineFactory {
    private Retrofit retrofit;
    private static NetEngineFactory WUAGERETROFIT;
    private static final int CONNECTION_TIMEOUT = 30;//30에 좌우로 연결을 기다립니다
    private static final int SOCKET_OPERATION_TIMEOUT = 60;//60 초 동안 데이터 전송을 기다립니다
    /**
     * Keyed by service interface class; it is read and written only inside the synchronized
     * getService.
     */
    private static HashMap<Class, Object> NETSERVICE_HASHMAP = new HashMap<>();

    public NetEngineFactory() {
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
                // Read on each request, so a key changed by a refresh applies to later calls. An
                // absent key sends an empty Authorization header.
                String token = AccountHelper.getInstance(WuageBaseApplication.instance).getAppLoginKey();
                Request request = chain.request().newBuilder()
                        .addHeader("Content-Type", "charset=UTF-8")
                        .addHeader("Connection", "keep-alive")
                        .addHeader("platform","android")
                        .addHeader("Authorization", TextUtils.isEmpty(token)?"":token)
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
                        String token = AccountHelper.getInstance(WuageBaseApplication.instance).getAppLoginKey();
                        // Any loginKey the caller put in the URL is dropped first. It is then
                        // re-added from the stored key only when one exists, so the query ends
                        // with at most one loginKey.
                        HttpUrl.Builder builder = originalHttpUrl.newBuilder()
                                .removeAllQueryParameters("loginKey")
                                .addQueryParameter("platform", "android")
                                .addQueryParameter("version", "20.0.4");
                        if (!TextUtils.isEmpty(token)) {
                            builder.addQueryParameter("loginKey", token);
                        }
                        HttpUrl url = builder.build();
                        Request.Builder requestBuilder = original.newBuilder().url(url);
                        Request request = requestBuilder.build();
                        Response response = chain.proceed(request);
                        if(null != response && !response.isSuccessful()){
                            LogClientUtil.logHttpFailure(url.toString(), response.code(), response.message());
                        }
                        ResponseBody responseBody = response.body();
                        String responseBodyString = null;
                        if (responseBody != null) {
                            BufferedSource source = responseBody.source();
                            // Buffer the entire body.
                            source.request(Long.MAX_VALUE);
                            Buffer buffer = source.buffer();

                            Charset charset = Charset.forName("UTF-8");
                            MediaType contentType = responseBody.contentType();
                            if (contentType != null) {
                                try {
                                    // Uses the charset from Content-Type, else UTF-8. An
                                    // unsupported charset name is printed and UTF-8 is kept.
                                    charset = contentType.charset(Charset.forName("UTF-8"));
                                } catch (UnsupportedCharsetException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Reading a clone leaves the buffered bytes in place for the
                            // downstream converter.
                            responseBodyString = buffer.clone().readString(charset);
                        }
                        if (isTokenExpired(responseBodyString)) {
                            // 当前用户token已经过期，要进行重新的刷新token操作
                            String newToken = refreshToken();
                            if (!TextUtils.isEmpty(newToken)) {
                                // The stored key gets the Bearer prefix, so later requests send it
                                // as is in both Authorization and loginKey.
                                AccountHelper.getInstance(WuageBaseApplication.instance).setAppLoginKey("Bearer " + newToken);
                                // 重新请求网络
                                Request.Builder newRequest = chain.request().newBuilder().header("Authorization", "Bearer " + newToken);
                                responseBody.close();
                                // header() replaces the Authorization value set earlier, and the
                                // first response body is closed before the retry. The retried
                                // response goes through chain.proceed, not back through this
                                // interceptor, so a second 700 does not trigger another refresh.
                                return chain.proceed(newRequest.build());
                            }
                        }
                        return response;
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://im-server.example/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(buildGson()))
                .build();
    }

    /**
     * Registers GsonUtils adapters for both boxed and primitive int, double and long, so response
     * fields of those six types are parsed through them.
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
    private static synchronized NetEngineFactory getInstance() {
        if (WUAGERETROFIT == null) {
            WUAGERETROFIT = new NetEngineFactory();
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


    //refresh token
    private String refreshToken() throws IOException {

        String oldRefreshToken = SharePrefManager.getInstance(WuageBaseApplication.instance).getString("REFRESH_TOKEN", "");
        String longinName = SharePrefManager.getInstance(WuageBaseApplication.instance).getString("LONGIN_NAME", "");
        if (TextUtils.isEmpty(oldRefreshToken) || TextUtils.isEmpty(longinName)) {
            return "";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://im-server.example/")
                .addConverterFactory(GsonConverterFactory.create(buildGson()))  // 可以接收自定义的Gson，当然也可以不传
                .build();
        retrofit2.Response<RefreshTokenInt.ResultData<RefreshTokenInt.LoginRep>> result = retrofit.create(RefreshTokenInt.class).refreshToken(oldRefreshToken, longinName).execute();
        if (result.body() != null && result.body().getCode() == 600) {
            SharePrefManager.getInstance(WuageBaseApplication.instance).putString("REFRESH_TOKEN", result.body().getData().getRefresh_token());
            return result.body().getData().getAccess_token();
        }

        return "";
    }

    /**
     * Parses the body only for its code field: 700 gives true. A null body, an unparseable one or
     * any other code gives false.
     */
    private boolean isTokenExpired(String responseBody) {
        Gson gson = new Gson();
        ErrorResultData errorResponse;
        try {
            errorResponse = gson.fromJson(responseBody, ErrorResultData.class);
        } catch (JsonParseException e) {
            // a body that is no JSON object, such as the area file (an array), has no code
            return false;
        }
        if (errorResponse != null && errorResponse.getCode() == 700) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Minimal shape that Gson fills from a response body; only code is read.
     */
    public class ErrorResultData {
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
