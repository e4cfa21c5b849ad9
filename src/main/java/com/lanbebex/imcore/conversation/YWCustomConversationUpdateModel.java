package com.lanbebex.imcore.conversation;

/**
 * 自定义会话的更新数据，由IConversationManager.updateCustomConversation传入
 */
public class YWCustomConversationUpdateModel {
}
