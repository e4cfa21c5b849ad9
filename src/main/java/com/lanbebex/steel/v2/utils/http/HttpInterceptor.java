/*
 * Adds common headers and the stored login token to each outgoing request, buffers and logs the
 * response, and retries once with a fresh token when the response body reports code 700. intercept
 * reads the body text without consuming it and passes it to isTokenExpired to check the code.
 * refreshToken then calls the refresh endpoint through a separate Retrofit instance; the new
 * refresh token goes to SharePrefManager and the new access token to AccountHelper. The retry
 * reuses the same request builder, so every header set earlier carries over.
 */
package com.lanbebex.steel.v2.utils.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanbebex.steel.im.ImApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.v2.model.ErrorResultData;
import com.lanbebex.steel.v2.model.LoginRep;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.SysUtils;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;

public class HttpInterceptor implements Interceptor {
    private static final String TAG = HttpInterceptor.class.getSimpleName();
    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Charset UTF8 = Charset.forName("UTF-8");

        Request request = chain.request();
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.header("Content-Type", "application/json;charset=utf-8");
        //添加通用的请求头
        requestBuilder.header("machineCode", SysUtils.getDeviceUUID())
                .header("timeStamp", String.valueOf(System.currentTimeMillis()))
                .header("versionCode", "1.0.0");
        //添加token
        if (!TextUtils.isEmpty(AccountHelper.getInstance(ImApplication.instance).getAppLoginKey())) {
            String token = AccountHelper.getInstance(ImApplication.instance).getAppLoginKey();
            requestBuilder.header("Authorization", token);
        }

        // Logs the original request, so the headers added above do not appear in this output.
        Log.e(TAG, String.format("发送请求\nmethod：%s\nurl：%s\nheaders: %s",
                request.method(), request.url(), request.headers()));

        Response response = chain.proceed(requestBuilder.build());

        //获取响应体
        ResponseBody responseBody = response.body();
        String respBody = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            // Buffering the whole body and reading a clone of the buffer leaves the response body
            // unread for later readers such as the Retrofit converter.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();

            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    // Uses the charset named in Content-Type, or UTF-8 when none is named; an
                    // unsupported name keeps UTF-8.
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();

                }
            }

            respBody = buffer.clone().readString(charset);
        }
        Log.e(TAG, String.format("收到响应\n%s %s\n请求url：%s", response.code(), response.message(), response.request().url()));

        //如果 token 过期
        if (isTokenExpired(respBody)) {
            String newToken = refreshToken();

            //如果拿到新的token
            if (!TextUtils.isEmpty(newToken)) {
                //更新用户登录的token
                AccountHelper.getInstance(ImApplication.instance).setAppLoginKey("Bearer " + newToken);
                //个性化请求的request替换新的request
                Request.Builder newRequest = requestBuilder
                        .header("timeStamp", String.valueOf(System.currentTimeMillis()))
                        .header("Authorization", "Bearer " + newToken);

                // The first response is closed before the retry so its connection is released.
                // When no new token is obtained, that first response is returned unchanged.
                response.close();
                //使用新的 Request 重发请求
                return chain.proceed(newRequest.build());
            }
        }
        return response;
    }

    /**
     * Returns the new access token, or "" when either stored value is empty or the server does not
     * answer with code 600. The Retrofit built here sets no client, so the call runs on a plain
     * OkHttpClient without this interceptor and does not recurse. execute() blocks the thread
     * running intercept.
     */
    private String refreshToken() throws IOException {
        /**
         通过旧的token获取新的token
         */
        String refreshToken = SharePrefManager.getInstance(ImApplication.instance).getString("REFRESH_TOKEN", "");
        String longinName = SharePrefManager.getInstance(ImApplication.instance).getString("LONGIN_NAME", "");
        if (!TextUtils.isEmpty(refreshToken) && !TextUtils.isEmpty(longinName)) {
            Retrofit build = new Retrofit.Builder()
                    .baseUrl(HttpService.BASE_URL)
                    .addConverterFactory(ResponseConverterFactory.create())
                    .build();
            retrofit2.Response<ResultData<LoginRep>> result = build.create(HttpService.class)
                    .refreshToken(refreshToken, longinName).execute();
            if (result.body() != null && result.body().getCode() == 600) {
                // Only the refresh token is saved here; the caller saves the access token with the
                // "Bearer " prefix.
                SharePrefManager.getInstance(ImApplication.instance).putString("REFRESH_TOKEN", result.body().getData().getRefresh_token());
                return result.body().getData().getAccess_token();
            } else {
                return "";
            }
        }else {
            return "";
        }
    }

    /**
     * 判断token 是否过期
     */
    private boolean isTokenExpired(String response) {
        // Empty bodies and bodies Gson cannot parse count as not expired; only an envelope with
        // code 700 triggers a refresh.
        if (TextUtils.isEmpty(response)) {
            return false;
        }
        ErrorResultData result;
        try {
            result = new Gson().fromJson(response, ErrorResultData.class);
        } catch (JsonParseException e) {
            return false;
        }
        return result != null && result.getCode() == 700;
    }
}
