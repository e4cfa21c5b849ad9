/*
 * Read-only item of a grab message with a type code, text, link and optional card data. There are
 * no setters, so unset fields stay null or 0.
 */
package com.lanbebex.imcore.lib.model.message;

/**
 * Description： 抢选消息中的一项
 */
public class GrabItemMessage {
    /**
     * 类型，4 为抢选卡片
     */
    private int type;
    /**
     * 文字
     */
    private String text;
    /**
     * 链接
     */
    private String link;
    /**
     * 卡片数据，类型4时有
     */
    private GrabCardInfo data;

    public int getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public GrabCardInfo getData() {
        return data;
    }
}
