/*
 * Turns Retrofit callbacks for BaseModel-wrapped responses into one onSuccess call with the
 * unwrapped body, or into failure hooks. onResponse first sorts by HTTP status. A 2xx whose model
 * reports success goes to onSuccess. An unsuccessful model, a redirect, a 5xx or a 4xx goes to
 * onReqFailure. onFailure logs the request URL and exception, then picks onFail or onReqFailure by
 * exception type. Both hooks end in onFail, which by default only shows a short toast, so
 * subclasses override them to change how errors surface.
 */
package com.lanbebex.steel.libutils.net;

import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.BaseModel;
import com.lanbebex.steel.libutils.utils.LogClientUtil;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * T is the wire model and R the payload type it carries; subclasses implement onSuccess for R.
 */
public abstract class BaseCallback<T extends BaseModel<? extends R>, R> implements Callback<T> {

    public static long time = 0;

    private static final String TAG = "NET_TAG";
    private static final String CODE_5XX = "5(\\d){2}";
    private static final String CODE_4XX = "4(\\d){2}";
    private static final String CODE_2XX = "2(\\d){2}";
    private static Pattern PATTERN_5XX = Pattern.compile(CODE_5XX);
    private static Pattern PATTERN_4XX = Pattern.compile(CODE_4XX);
    private static Pattern PATTERN_2XX = Pattern.compile(CODE_2XX);

    abstract public void onSuccess(R result);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // The numeric code is turned into text and searched with find, so a three-digit code with
        // a leading 2, e.g. 200 or 204, enters this branch.
        if (PATTERN_2XX.matcher(response.raw().code() + "").find()) {
            final T t = response.body();
            // A 2xx with no parsed body ends here without calling onSuccess or any failure hook.
            if (t == null) {
                return;
            }
            if (t.isSuccessful()) {
                onSuccess(t.getBody());
            } else {
                // The model's own code and error message are passed up, so an overriding subclass
                // can branch on the code.
                onReqFailure(t.getCode(), t.getErrorMessage());
            }
        } else if (response.raw().isRedirect()) {
            {
                onReqFailure("", "服务器异常,请稍候再试");
            }
        } else if (PATTERN_5XX.matcher(response.raw().code() + "").find()) {
            onReqFailure("", "服务器异常,请稍候再试");
        } else if (PATTERN_4XX.matcher(response.raw().code() + "").find()) {
            // A 4xx gets the same server text as a 5xx. A code matching none of these branches,
            // such as 304, calls no hook.
            onReqFailure("", "服务器异常,请稍候再试");
        }
    }


    private void toastMsg(String msg) {
        Toast.makeText(WuageBaseApplication.instance, "server err", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Logging runs before dispatch, so the failure is recorded with its URL whatever the hooks
        // do afterwards.
        logHttpException(call, t);
        if (t instanceof SocketTimeoutException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof ConnectException) {
            onFail("网络异常,请稍候再试");
        } else if (t instanceof JsonParseException
                ) {
            // A Gson parse error means a reply arrived but could not be read, so it takes the
            // server-error path instead of the network text.
            onReqFailure("", "服务器异常，请稍候再试");
        } else {
            onFail("网络异常,请稍候再试");
        }
    }

    private void logHttpException(Call<T> call, Throwable t) {
        HttpUrl url = call.request().url();
        // A missing URL is logged as an empty string.
        LogClientUtil.logHttpException(url == null ? "" : url.toString(), t);
    }

    public void onFail(String failReason) {
        // A null or empty reason shows no toast.
        if (failReason != null && failReason.length() > 0) {
            Toast.makeText(WuageBaseApplication.instance, failReason, Toast.LENGTH_SHORT).show();

        }
    }

    public void onReqFailure(String code, String failReason) {
        // The default ignores code and shows only the reason.
        onFail(failReason);
    }
}
