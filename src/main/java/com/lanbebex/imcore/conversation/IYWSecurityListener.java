package com.lanbebex.imcore.conversation;

/**
 * 安全监听：服务器要求对某条消息做安全校验时回调
 */
public interface IYWSecurityListener {

    /**
     * @param serverMsgId   需要校验的消息的服务器id
     * @param classifyName  校验类别
     * @param accountString 账号信息
     */
    void onNeedAuthCheck(long serverMsgId, String classifyName, String accountString);
}
