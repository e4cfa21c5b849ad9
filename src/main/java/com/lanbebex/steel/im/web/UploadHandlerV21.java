package com.lanbebex.steel.im.web;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

/**
 * Android 5.0 及以后的文件选择（WebChromeClient.onShowFileChooser），按网页给的参数打开选择页
 */
public class UploadHandlerV21 extends UploadHandler {
    private ValueCallback<Uri[]> filePathCallback;

    public UploadHandlerV21(WebViewActivity activity, int requestCode) {
        super(activity, requestCode);
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.filePathCallback = filePathCallback;
        startChooser(fileChooserParams.createIntent());
    }

    @Override
    protected void deliverResult(int resultCode, Intent data) {
        filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
    }
}
