/*
 * Grab message model: a title and content plus a list of GrabItemMessage entries, each reached
 * only through plain getters and setters.
 */
package com.lanbebex.imcore.lib.model.message;

import java.util.List;

/**
 * Description： 抢选消息
 */

public class GrabMessage {
    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息内容
     */
    private String content;

    /**
     * Stays null until setMsgArray is called, so callers that iterate it must check for null
     * first.
     */
    private List<GrabItemMessage> msgArray;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<GrabItemMessage> getMsgArray() {
        return msgArray;
    }

    public void setMsgArray(List<GrabItemMessage> msgArray) {
        this.msgArray = msgArray;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
