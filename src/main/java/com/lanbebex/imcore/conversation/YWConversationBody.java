package com.lanbebex.imcore.conversation;

/**
 * 会话体，不同类型的会话（单聊、群聊）各自扩展
 */
public abstract class YWConversationBody {
}
