package com.lanbebex.steel.im.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * 网页 &lt;input type=file&gt; 的文件选择：打开系统的文件选择页，结果经
 * WebViewActivity.onActivityResult 交回 onResult，再交给网页的回调。
 * 每次选择只回调网页一次；页面关闭时仍未回调的，以取消回调。
 */
public abstract class UploadHandler {
    protected final WebViewActivity activity;
    protected final int requestCode;
    private boolean handled;

    public UploadHandler(WebViewActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    /**
     * 是否已回调过网页
     */
    public boolean handled() {
        return handled;
    }

    public void onResult(int resultCode, Intent data) {
        if (handled) {
            return;
        }
        handled = true;
        deliverResult(resultCode, data);
    }

    protected abstract void deliverResult(int resultCode, Intent data);

    /**
     * 打开文件选择页；没有能处理的应用时直接以取消回调网页
     */
    protected void startChooser(Intent intent) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            onResult(Activity.RESULT_CANCELED, null);
        }
    }
}
