/*
 * Turns Retrofit callbacks for BaseModelIM responses into one onSuccess call with the unwrapped
 * data, or into failure hooks. onResponse checks the HTTP status first. A 2xx whose model has
 * status "1" or reports isSuccess goes to onSuccess. Any other model status, a redirect, a 5xx or
 * a 4xx goes to onReqFailure. onFailure logs the URL and exception and then chooses onFail or
 * onReqFailure by exception type. By default both hooks end in onFail, which only toasts the
 * reason when it is non-empty.
 */
package com.lanbebex.steel.libutils.net;

import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.utils.LogClientUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the wire model and R the data type it carries; subclasses supply onSuccess for R.
 */
public abstract class BaseCallbackIM<T extends BaseModelIM<? extends R>, R> implements Callback<T> {
    public static final String LOGINKEY_INVALID = "2";
    private static final String CODE_4XX = "4(\\d){2}";
    private static final String CODE_2XX = "2(\\d){2}";
    private static final String CODE_5XX = "5(\\d){2}";
    private static final String TAG = "NET_TAG";
    private static Pattern PATTERN_5XX = Pattern.compile(CODE_5XX);
    private static Pattern PATTERN_4XX = Pattern.compile(CODE_4XX);
    private static Pattern PATTERN_2XX = Pattern.compile(CODE_2XX);

    abstract public void onSuccess(R result);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {


        // The code is converted to text and searched with find, so a three-digit code with a
        // leading 2, e.g. 200 or 201, enters this branch.
        if (PATTERN_2XX.matcher(response.raw().code() + "").find()) {
            final T t = response.body();
            // A 2xx without a parsed body returns here without calling any hook.
            if (t == null) {
                return;
            }

            // Either test is enough: status "1" succeeds even if isSuccess is false, and isSuccess
            // succeeds whatever the status.
            if ("1".equals(t.getStatus()) || t.isSuccess()) {
                onSuccess(t.getData());
            } else {
                // The model status becomes the error code, so subclasses overriding onReqFailure
                // can branch on it.
                onReqFailure(t.getStatus(), t.getMsg());
            }
        } else if (response.raw().isRedirect()) {
            {
                onReqFailure("", "服务器异常,请稍候再试");
            }
        } else if (PATTERN_5XX.matcher(response.raw().code() + "").find()) {
            onReqFailure("", "服务器异常,请稍候再试");
        } else if (PATTERN_4XX.matcher(response.raw().code() + "").find()) {
            // A code matching none of these branches, such as 304, which OkHttp does not count as
            // a redirect, triggers no hook.
            onReqFailure("", "服务器异常,请稍候再试");
        }
    }

    private void logHttpException(Call<T> call, Throwable t) {
        HttpUrl url = call.request().url();
        // A missing URL is logged as an empty string.
        LogClientUtil.logHttpException(url == null ? "" : url.toString(), t);
    }

    private void toastMsg(String msg) {
        Toast.makeText(WuageBaseApplication.instance, "server err", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The failure is logged before any hook, so it is recorded even when an override shows
        // nothing.
        logHttpException(call, t);
        if (t instanceof SocketTimeoutException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof ConnectException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof JsonParseException) {
            // A Gson parse error means a reply arrived but was unreadable, so it goes through
            // onReqFailure with an empty code and the server text.
            onReqFailure("", "服务器异常,请稍候再试");
        } else {
            onFail("网络异常,请稍候再试");
        }
    }


    public void onFail(String failReason) {
        // Null or empty reasons produce no toast.
        if (failReason != null && failReason.length() > 0) {
            Toast.makeText(WuageBaseApplication.instance, failReason, Toast.LENGTH_SHORT).show();
        }
    }

    public void onReqFailure(String errCode, String failReason) {
        // The default ignores errCode and shows only the reason.
        onFail(failReason);
    }
}
