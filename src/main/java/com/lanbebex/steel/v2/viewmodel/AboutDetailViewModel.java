/*
 * Fetches a string for the given AboutEnum type from the about endpoint and loads it as a URL into
 * the bound WebView. The constructor starts the request at once, so the binding must already be
 * inflated when it is built.
 */
package com.lanbebex.steel.v2.viewmodel;

import android.content.Context;
import android.text.Spanned;
import android.webkit.WebSettings;

import androidx.databinding.ObservableField;

import com.lanbebex.steel.databinding.ActivityAboutDetailBinding;
import com.lanbebex.steel.v2.common.AboutEnum;
import com.lanbebex.steel.v2.common.BaseViewModel;
import com.lanbebex.steel.v2.model.ResultData;
import com.lanbebex.steel.v2.utils.http.HttpUtils;

import io.reactivex.Observable;

public class AboutDetailViewModel extends BaseViewModel {

    private ActivityAboutDetailBinding binding;
    private AboutEnum type;
    public ObservableField<Spanned> content = new ObservableField<>();

    private StringBuffer sb = new StringBuffer();

    /**
     * Both type and binding must be set before getData runs: the request reads type, and the
     * success callback writes to binding.webView.
     */
    public AboutDetailViewModel(Context context, ActivityAboutDetailBinding binding, AboutEnum type) {
        super(context);
        this.type = type;
        this.binding = binding;
        setTitle("");
        getData();
    }

    private void getData() {
        // type.getType() is the only thing that tells the server which document to return.
        Observable<ResultData<String>> observable = HttpUtils.getHttpUtils().getHttpService().getAbout(type.getType());
        HttpUtils.getHttpUtils().request(context, observable, new HttpUtils.RequestCallBack<String>() {
            @Override
            public void success(String result) {
                // The result string is loaded as a URL; failed and complete do nothing, so on
                // error the WebView stays empty.
                initWebView(result);
            }

            @Override
            public void failed(String failedStr) {

            }

            @Override
            public void complete() {

            }
        });
    }

    private void initWebView(String url){
        WebSettings settings = binding.webView.getSettings();
        settings.setJavaScriptEnabled(true);
            /*缩放操作*/
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setSupportZoom(true); //设置可以支持缩放
            /*other*/
        settings.setUseWideViewPort(true); // 缩放至屏幕的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webView.loadUrl(url);
    }
}
