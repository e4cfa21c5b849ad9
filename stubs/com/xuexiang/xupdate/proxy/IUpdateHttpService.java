// Stand-in for com.xuexiang.xupdate.proxy.IUpdateHttpService of XUpdate
// (com.github.xuexiangjys:XUpdate), which is not served: the network side of the update, supplied
// by the app. Callbacks may come on any thread.
package com.xuexiang.xupdate.proxy;

import java.io.File;

public interface IUpdateHttpService {

    /**
     * Fetches the version JSON with GET.
     */
    void asyncGet(String url, Callback callBack);

    /**
     * Fetches the version JSON with POST.
     */
    void asyncPost(String url, Callback callBack);

    /**
     * Downloads url into path/fileName.
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface Callback {
        void onSuccess(String result);

        void onError(Throwable throwable);
    }

    interface DownloadCallback {
        void onStart();

        /**
         * progress runs from 0 to 1; total is the length in bytes, or -1 when unknown.
         */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
