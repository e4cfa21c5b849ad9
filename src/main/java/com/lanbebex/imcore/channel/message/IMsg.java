/*
 * Gives read access to a message's content, author id and name, timestamp and @ flag.
 */
package com.lanbebex.imcore.channel.message;

/**
 * 消息基本信息：内容、作者、时间和@标记
 */
public interface IMsg {

    String getContent();

    String getAuthorId();

    String getAuthorName();

    /**
     * 消息时间
     */
    long getTimestamp();

    /**
     * 0 没有@，1 @某人，2 @所有人
     */
    int getAtFlag();
}
