/*
 * Maps Retrofit results for BaseModelIM responses onto success and failure hooks, with special
 * cases for some business statuses. On a 2xx, a model with status "600" or isSuccess runs
 * onSuccessMsg, then onSuccess, then an optional success toast. Other statuses go to onReqFailure
 * with status, message and data. CODE_LOGIN_OOT is the exception: it returns silently.
 * CODE_FORCE_UPDATE goes to onReqFailure and also triggers an update check. Non-2xx replies and
 * uncancelled transport failures reach onReqFailure or onFail with fixed texts. The default onFail
 * always toasts. onFailDailog shows a dialog unless the activity is gone.
 */
package com.lanbebex.steel.libutils.net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;
import com.lanbebex.steel.libutils.BaseActivity;
import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.utils.LogClientUtil;
import com.lanbebex.steel.libutils.utils.ToastUtil;
import com.lanbebex.steel.libutils.utils.WuageDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 移动端     统一回调处理类
 */
public abstract class BaseCallbackIMV3<T extends BaseModelIM<? extends R>, R> implements Callback<T> {
    public static final String CODE_LOGIN_INVALID = "-1";//登录失效
    /**
     * For this status, onResponse returns without calling any hook.
     */
    public static final String CODE_LOGIN_OOT = "2000";//其他设备登录
    /**
     * For this status, onResponse reports the failure first and then calls checkUpdate(true) on
     * the application instance.
     */
    public static final String CODE_FORCE_UPDATE = "2222";//强制升级

    private static final String CODE_4XX = "4(\\d){2}";
    private static final String CODE_2XX = "2(\\d){2}";
    private static final String CODE_5XX = "5(\\d){2}";

    private static final String TAG = "NET_TAG";

    /**
     * 业务异常,自定义异常
     */
    public static final String CODE_BE = "3(\\d){3}";

    private static Pattern PATTERN_5XX = Pattern.compile(CODE_5XX);
    private static Pattern PATTERN_4XX = Pattern.compile(CODE_4XX);
    private static Pattern PATTERN_2XX = Pattern.compile(CODE_2XX);
    private static Pattern PATTERN_BUSINESS_ERROR = Pattern.compile(CODE_BE);

    abstract public void onSuccess(R result);

    /**
     * 成功时调用,在onSuccess方法之前
     *
     * @param msg  后端返回的成功之后的描述,如:提交订单成功,操作成功
     */
    public void onSuccessMsg(R body, String msg) {

    }

    /**
     * onSuccess调用之后是否在吐司中显示成功消息msg
     */
    public boolean showSuccessfulMsg() {
        return false;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // find on the code as text matches a leading 2 for three-digit codes, e.g. 200 or 204.
        if (PATTERN_2XX.matcher(response.raw().code() + "").find()) {
            final T t = response.body();
            if (t == null) {
                // Unlike BaseCallbackIM, an empty 2xx body is reported through onFail with a null
                // body instead of being dropped.
                onFail("数据返回为空或格式不正确", null);
                return;
            }

            // 状态码600表示成功
            if ("600".equals(t.getStatus()) || t.isSuccess()) {
                // Either test is enough, so status "600" succeeds even when isSuccess is false.
                onSuccessMsg(t.getData(), t.getMsg());
                onSuccess(t.getData());
                if (showSuccessfulMsg()) {
                    ToastUtil.showToast(WuageBaseApplication.instance, t.getMsg());
                }
            } else {
                String msg = t.getMsg();
                if (!TextUtils.isEmpty(t.getStatus())) {
                    // A login-elsewhere status returns before any hook, so the subclass gets
                    // neither onSuccess nor onReqFailure.
                    if (CODE_LOGIN_OOT.equals(t.getStatus())) {
                        return;
                    } else if (CODE_FORCE_UPDATE.equals(t.getStatus())) {
                        onReqFailure(t.getStatus() != null ? t.getStatus() : "", msg, t.getData());
                        // The update check runs after onReqFailure, so the subclass sees the
                        // failure before the application reacts.
                        WuageBaseApplication.instance.checkUpdate(true);
                    } else {
                        onReqFailure(t.getStatus() != null ? t.getStatus() : "", msg, t.getData());
                    }
                } else {
                    // Here the status is null or empty, so the code passed is always an empty
                    // string.
                    onReqFailure(t.getStatus() != null ? t.getStatus() : "", msg, t.getData());
                }
            }
        } else if (response.raw().isRedirect()) {
            {
                onReqFailure("", "服务器异常,请稍候再试", null);
            }
        } else if (PATTERN_5XX.matcher(response.raw().code() + "").find()) {
            onReqFailure("", "服务器异常,请稍候再试", null);
        } else {
            // Every other code, including 4xx and codes such as 304 that OkHttp does not treat as
            // redirects, takes this generic server-error path.
            onReqFailure("", "服务器异常,请稍候再试", null);
        }
    }

    private void toastMsg(String msg) {
        Toast.makeText(WuageBaseApplication.instance, "server err", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A cancelled call ends here, unlogged and with no hook, so cancelling a request shows no
        // error toast.
        if (call.isCanceled()) {
            return;
        }
        logHttpException(call, t);
        if (t instanceof SocketTimeoutException) {
            onFail("网络异常,请稍候再试", null);
        } else if (t instanceof ConnectException) {
            onFail("网络异常,请稍候再试", null);
        } else if (t instanceof JsonParseException) {
            // A Gson parse error means a reply arrived but was unreadable, so it is reported as a
            // server error through onReqFailure.
            onReqFailure("", "服务器异常,请稍候再试", null);
        } else if (t instanceof UnknownHostException) {
            onFail("网络异常,请稍候再试", null);
        } else if (t instanceof MalformedJsonException) {
            // Gson's MalformedJsonException is an IOException, not a JsonParseException, so it
            // reaches this separate branch with its own server-data text.
            onReqFailure("", "服务器数据异常,请稍候再试", null);
        } else {
            onFail("网络异常,请稍候再试", null);
        }
    }

    private void logHttpException(Call<T> call, Throwable t) {
        HttpUrl url = call.request().url();
        // A missing URL is logged as an empty string.
        LogClientUtil.logHttpException(url == null ? "" : url.toString(), t);
    }

    public void onFail(String failReason, R body) {
        // A null or empty reason falls back to the default text, so this implementation never
        // stays silent.
        if (failReason != null && failReason.length() > 0) {
            ToastUtil.showToast(WuageBaseApplication.instance, failReason);
        } else {
            ToastUtil.showToast(WuageBaseApplication.instance, "服务异常");//默认描述
        }
    }

    public void onFailDailog(Context context, String title, String message, String ok, String cancle, WuageDialog.ClickListener listener) {
        // A BaseActivity is checked only through isActivityDestroyed. Other activities are skipped
        // when destroyed or finishing. Non-activity contexts go straight to the null check.
        if (context instanceof BaseActivity) {
            if (((BaseActivity) context).isActivityDestroyed()) {
                return;
            }
        } else if (context instanceof Activity) {
            if (((Activity) context).isDestroyed() || ((Activity) context).isFinishing()) {
                return;
            }
        }
        // A null context fails both instanceof checks and is stopped here, so no dialog is built.
        if (context != null) {
            new WuageDialog.Builder(context).setTitle(title).setMessage(message).setClickListener(listener).setOkText(ok).setCancleText(cancle).build(WuageDialog.class).show();
        }
    }


    public void onReqFailure(String code, String failReason, R body) {
        // The default ignores code and body and defers to onFail; subclasses override it to act on
        // specific statuses.
        onFail(failReason, body);
    }
}
