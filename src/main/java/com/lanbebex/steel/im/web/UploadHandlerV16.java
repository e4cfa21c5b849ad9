package com.lanbebex.steel.im.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

/**
 * Android 5.0 以前的文件选择（WebChromeClient.openFileChooser），网页只收一个文件
 */
public class UploadHandlerV16 extends UploadHandler {
    private ValueCallback<Uri> uploadMsg;

    public UploadHandlerV16(WebViewActivity activity, int requestCode) {
        super(activity, requestCode);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        this.uploadMsg = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);
        startChooser(Intent.createChooser(intent, null));
    }

    @Override
    protected void deliverResult(int resultCode, Intent data) {
        Uri result = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        uploadMsg.onReceiveValue(result);
    }
}
