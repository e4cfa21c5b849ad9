/*
 * Builds a Retrofit client for HttpService and runs its Observables with callbacks on the Android
 * main thread. The constructor wires an OkHttpClient with 20-second timeouts, HttpInterceptor,
 * ResponseConverterFactory and the RxJava2 call adapter. request and requestNotLoading then
 * subscribe on the IO scheduler and turn emissions, completion and errors into RequestCallBack
 * calls; request also shows a loading dialog.
 */
package com.lanbebex.steel.v2.utils.http;

import android.app.Dialog;
import android.content.Context;

import com.lanbebex.steel.libutils.utils.UIUtils;
import com.lanbebex.steel.v2.model.ResultData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.OkHttpClient;

import org.jetbrains.annotations.NotNull;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpUtils {

    private HttpService httpService;
    private static HttpUtils httpUtils;
    private Retrofit retrofit;
    /**
     * Seconds, applied to both the connect and read timeouts.
     */
    private Long SEFAILT_TIMEOUT = 20L;
    private boolean isShowLoading = true;

    /**
     * Returns httpUtils when it is set and otherwise constructs a new instance; each new instance
     * builds its own OkHttpClient and Retrofit.
     */
    public static HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            return new HttpUtils();
        } else {
            return httpUtils;
        }
    }

    private HttpUtils() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(SEFAILT_TIMEOUT,
                TimeUnit.SECONDS).readTimeout(SEFAILT_TIMEOUT, TimeUnit.SECONDS);

        // Every HttpService call made through this client gets the common headers and the
        // token-refresh retry.
        httpClientBuilder.addInterceptor(new HttpInterceptor());
        Retrofit.Builder builder = new Retrofit.Builder();
        retrofit = builder.client(httpClientBuilder.build())
                .addConverterFactory(ResponseConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(HttpService.BASE_URL)
                .build();
        httpService = retrofit.create(HttpService.class);

    }

    public HttpService getHttpService() {
        return httpService;
    }

    /**
     * Replaces the service returned by getHttpService; the Retrofit instance built in the
     * constructor is unaffected.
     */
    public void setHttpService(HttpService httpService) {
        this.httpService = httpService;
    }

    /**
     * The dialog is closed on either completion or error. After an error, complete() is not
     * called; a ResultException with code 700 reaches no callback, and any other error, including
     * connection errors and timeouts, reaches failed().
     */
    public <T> void request(Context context, Observable<ResultData<T>> observable, RequestCallBack<T> callBack) {
        // Created and shown on the calling thread before the subscription starts, so context must
        // be able to host a dialog.
        Dialog dialog = UIUtils.createLoadingDialog(context);
        dialog.show();
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData<T>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull ResultData<T> tResultData) {
                        // Only the data field reaches the caller; the code and message of a
                        // successful envelope are dropped.
                        callBack.success(tResultData.getData());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        dialog.dismiss();
                        // Non-ResultException errors get the fixed text meaning "network error,
                        // please try again later".
                        if (!(e instanceof ResultException)) {
                            callBack.failed("网络异常,请稍候再试");
                        }
                        if (e instanceof ConnectException) {

                        } else if (e instanceof SocketTimeoutException) {

                        } else if (e instanceof java.util.concurrent.TimeoutException) {

                        } else if (e instanceof ResultException && ((ResultException) e).getCode() != 700) {
                            callBack.failed(((ResultException) e).getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                        callBack.complete();
                    }
                });
    }

    /**
     * Same flow as request but without a dialog. Unlike request, a ResultException of any code,
     * 700 included, reaches failed() with its message.
     */
    public <T> void requestNotLoading(Context context, Observable<ResultData<T>> observable, RequestCallBack<T> callBack) {
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResultData<T>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NotNull ResultData<T> tResultData) {
                        callBack.success(tResultData.getData());
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                        if (!(e instanceof ResultException)) {
                            callBack.failed("网络异常,请稍候再试");
                        }
                        if (e instanceof ConnectException) {

                        } else if (e instanceof SocketTimeoutException) {

                        } else if (e instanceof java.util.concurrent.TimeoutException) {

                        } else if (e instanceof ResultException) {
                            callBack.failed(((ResultException) e).getMsg());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Runs only after normal completion; after an error complete() is not
                        // called, so cleanup needed on both paths belongs in failed() too.
                        callBack.complete();
                    }
                });
    }

    /**
     * Callbacks run on the main thread: success with the envelope's data, failed with a
     * user-facing message, complete after success.
     */
    public interface RequestCallBack<T> {
        void success(T rep);

        void failed(String error);

        void complete();
    }

}
