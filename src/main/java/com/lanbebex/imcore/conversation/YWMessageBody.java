/*
 * Plain mutable holder of content text, summary text and an untyped extra object, all null until
 * set. The audio and custom bodies extend it. Because extraData is an Object, readers must cast it
 * to the type they expect.
 */
package com.lanbebex.imcore.conversation;

/**
 * 消息体：内容、摘要（会话列表和通知上显示）和附加数据
 */
public class YWMessageBody {

    private String content;
    private String summary;
    private Object extraData;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
