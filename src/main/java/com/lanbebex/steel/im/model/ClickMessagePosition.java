/*
 * Holds a clicked image message's identifier together with its index in the conversation's image
 * list. Callers fill it through the setters and read it back through the getters.
 */
package com.lanbebex.steel.im.model;

/**
 * 点击的图片消息在会话图片列表中的位置。clientId 为所点消息的 msgId，msgId 为 0 时为其
 * clientMsgId；找到对应的消息前 position 为 0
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
