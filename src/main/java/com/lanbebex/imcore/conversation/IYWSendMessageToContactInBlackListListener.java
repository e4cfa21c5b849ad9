package com.lanbebex.imcore.conversation;

/**
 * 向黑名单中的联系人发送消息时的监听器，由IConversationManager设置和读取
 */
public interface IYWSendMessageToContactInBlackListListener {
}
