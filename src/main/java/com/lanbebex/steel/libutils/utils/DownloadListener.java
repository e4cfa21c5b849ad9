package com.lanbebex.steel.libutils.utils;

/**
 * 下载的回调
 */

public interface DownloadListener {
    /**
     * Callbacks for one download; this interface does not fix the progress range.
     */
    void downloadSuccess();//success
    void downloadFail();//fail
    void downloadProgress(int progress);//progress
}
