package com.lanbebex.imcore.conversation;

/**
 * 会话草稿
 */
public abstract class YWConversationDraft {

    /**
     * 草稿内容
     */
    public abstract String getContent();
}
