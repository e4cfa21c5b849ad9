/*
 * Response holder for pinning a conversation, exposing topTime directly.
 */
package com.lanbebex.steel.im.model;

/**
 * 会话置顶/取消置顶的结果：topTime 是服务器记下的置顶时间，取消置顶时为 0。
 */
public class TopSettingInfo {
    public long topTime;
}
