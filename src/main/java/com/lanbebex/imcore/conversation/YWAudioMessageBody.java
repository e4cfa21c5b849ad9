/*
 * Abstract voice-message body. It adds play time, file size, download state and progress, and
 * played state to the plain content, summary and extra data of YWMessageBody. Subclasses supply
 * every value.
 */
package com.lanbebex.imcore.conversation;

/**
 * 语音消息体，数据由所属的消息提供
 */
public abstract class YWAudioMessageBody extends YWMessageBody {

    /**
     * 播放时长（秒）
     */
    public abstract int getPlayTime();

    public abstract int getFileSize();

    public abstract YWMessageType.DownloadState getDownloadState();

    public abstract void setHasDownload(YWMessageType.DownloadState state);

    public abstract int getDownloadProgress();

    public abstract void setHasRead(YWMessageType.ReadState readState);

    /**
     * 语音是否已播放过
     */
    public abstract YWMessageType.ReadState getHasRead();
}
