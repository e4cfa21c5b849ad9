package com.lanbebex.imcore.lib.model.message;

import com.lanbebex.imcore.conversation.YWMessageType;

/**
 * Download state and progress for messages backed by a file. Progress is set and read on the same
 * percentage scale.
 */
public interface IFileMessage {

    /**
     * 设置是否已经下载 状态
     * @param DownloadState
     */
    public void setHasDownload(YWMessageType.DownloadState DownloadState);


    /**
     * 当前文件下载进度，百分比
     * @return
     */
    public int getDownloadProgress();


    /**
     * 当前文件下载状态
     * @return
     */
    public YWMessageType.DownloadState getDownloadState();

    /**
     * 设置当前文件下载进度
     * @param progress 百分比
     */
    public void setDownloadProgress(int progress);

}
