/*
 * Turns a Retrofit response whose body is a NewBaseModel into either onSuccess with the unwrapped
 * data or a failure callback. The HTTP status is classified first, then the body's business code,
 * where 600 means success. Transport errors arrive through onFailure, which logs them and maps
 * them to onFail or onReqFailure. By default onReqFailure forwards to onFail, which shows the
 * message as a toast, so subclasses can override either level.
 */
package com.lanbebex.steel.libutils.net;

import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.NewBaseModel;
import com.lanbebex.steel.libutils.utils.LogClientUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：网络请求的异常统一处理（新Model）
 */

public abstract class NewBaseCallback<T extends NewBaseModel<? extends R>, R> implements Callback<T> {
    private static final String TAG = "NET_TAG";

    /**
     * Status codes are turned into strings and searched with these patterns; for example 503
     * becomes "503" and matches PATTERN_5XX.
     */
    private static final String CODE_2XX = "2(\\d){2}";
    private static final String CODE_4XX = "4(\\d){2}";
    private static final String CODE_5XX = "5(\\d){2}";
    private static Pattern PATTERN_5XX = Pattern.compile(CODE_5XX);
    private static Pattern PATTERN_4XX = Pattern.compile(CODE_4XX);
    private static Pattern PATTERN_2XX = Pattern.compile(CODE_2XX);

    public static long time = 0;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // Example: HTTP 200 with body code 600 calls onSuccess(data), while HTTP 200 with body
        // code 401 calls onReqFailure(401, msg).
        if(PATTERN_2XX.matcher("" + response.raw().code()).find()){//返回状态启码为【2xx】，为正确的回调
            T model = response.body();
            // A 2xx response without a body produces no callback at all.
            if(model == null){
                return;
            }
            if(model.getCode() == 600){
                onSuccess(model.getData());
            }else {
                onReqFailure(model.getCode(), model.getMsg());
            }
        }else if(response.raw().isRedirect()){//服务器重定向，服务器异常
            onReqFailure(-1, "服务器异常,请稍候再试");
        }else if(PATTERN_5XX.matcher("" + response.raw().code()).find()){//5xx定义为服务器异常
            onReqFailure(-1, "服务器异常,请稍候再试");
        }else if(PATTERN_4XX.matcher("" + response.raw().code()).find()){//4xx定义为客户端异常
            onReqFailure(-1, "服务器异常,请稍候再试");
        }
    }

    private void toastMsg(String msg){
        Toast.makeText(WuageBaseApplication.instance, "server err", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        logHttpException(call, t);

        // Timeouts, refused connections and any other throwable all get the same network message
        // through onFail; only JSON parse errors go through onReqFailure, with code -1.
        if (t instanceof SocketTimeoutException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof ConnectException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof JsonParseException) {
            onReqFailure(-1, "服务器异常，请稍候再试");
        } else {
            onFail("网络异常,请稍候再试");
        }
    }

    private void logHttpException(Call<T> call, Throwable t){
        String url = "";
        HttpUrl httpUrl = call.request().url();
        if(httpUrl != null){
            url = httpUrl.toString();
        }
        LogClientUtil.logHttpException(url, t);
    }

    /**
     * 任何失败（错误码、业务错误、HTTP接口错误）
     */
    public void onFail(String failReason) {
        // A null or empty reason is dropped, so it shows no toast.
        if(failReason != null && failReason.length() > 0){
            Toast.makeText(WuageBaseApplication.instance, failReason, Toast.LENGTH_SHORT).show();
        }
    }

    public void onReqFailure(int code, String msg){
        onFail(msg);
    }


    public abstract void onSuccess(R response);
}
