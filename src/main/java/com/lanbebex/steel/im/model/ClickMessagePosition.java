package com.lanbebex.steel.im.model;

/**
 * 点击的图片消息在会话图片列表中的位置
 * clientId is the clicked message's msgId, or its clientMsgId when msgId is 0. position stays 0
 * until the matching message is found.
 */
public class ClickMessagePosition {
    private long clientId;
    private int position;

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
