/*
 * Wraps Retrofit's Callback so that every network failure is logged with its request URL before
 * the subclass handles it, while responses pass straight through. Subclasses supply handleResponse
 * and handleFailure. The callback methods are final, so the logging step cannot be skipped.
 */
package com.lanbebex.steel.libutils.net;

import com.lanbebex.steel.libutils.utils.LogClientUtil;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RawCallback<T> implements Callback<T> {
    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        logHttpException(call, t);
        handleFailure(call, t);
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
     * 接口返回内容中业务失败
     *
     * @param call 请求参数
     * @param code 业务错误码
     * @param msg  业务错误内容
     */
    public void onBusinessFail(Call<T> call, String code, String msg) {
        // Only logs the URL, business code and message and shows nothing to the user; subclasses
        // may call it, for example from handleResponse, when a body reports an error.
        String url = "";
        HttpUrl httpUrl = call.request().url();
        if(httpUrl != null){
            url = httpUrl.toString();
        }
        LogClientUtil.logHttpBusinessFail(url, code, msg);
    }

    public abstract void handleResponse(Call<T> call, Response<T> response);

    public abstract void handleFailure(Call<T> call, Throwable t);

}
