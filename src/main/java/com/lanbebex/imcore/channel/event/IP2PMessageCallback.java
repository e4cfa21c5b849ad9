package com.lanbebex.imcore.channel.event;

import com.lanbebex.imcore.channel.message.IMsg;
import com.lanbebex.imcore.channel.message.IReadedNotify;

import java.util.List;
import java.util.Map;

/**
 * Desc: 普通消息、群消息、媒体消息等监听的回调。
 */
public interface IP2PMessageCallback {

    /**
     * 推送消息：包含离线消息、普通消息
     *
     * @param conversationId
     * @param list           消息数据
     * @param isOffLineMsg   是否为离线消息
     */
    public boolean onPushMessage(String conversationId, List<IMsg> list, boolean isOffLineMsg);

    /**
     * 推送消息：包含离线消息、普通消息
     *
     * @param map          消息数据
     * @param isOffLineMsg 是否为离线消息
     */
    public boolean onPushMessages(Map<String, List<IMsg>> map, boolean isOffLineMsg);

    /**
     * 输入状态
     *
     * @param state
     * @param conversationId 当前聊天用户id
     */
    public void onInputStatus(byte state, String conversationId);

    /**
     * 通知用于去黑名单
     *
     * @param time
     * @param account
     * @param extra
     */
    public void onNeedAuthCheck(long time, String account, String extra);

    /**
     * 消息阅读的回执通知
     *
     * @param list
     * @param isOffLineMsg
     */
    public void onReadTimes(List<IReadedNotify> list, boolean isOffLineMsg);

    /**
     * 阅前即焚通知
     *
     * @param conversationId
     */
    public void onReadTime(String conversationId, int msgIdList);

    /**
     * 同步联系人返回
     *
     * @param account
     * @param extra
     * @param isOffLine
     */
    public void onPushSyncContactMsg(String account, IMsg extra, boolean isOffLine);

    /**
     * 拉取漫游屏蔽消息
     *
     * @param list
     * @param account
     */
    void onMsgReallyReaded(List<IMsg> list, String account);

    /**
     * @param msgId
     * @param account
     * @param who
     * @param setype
     */
    public void onMsgSecurity(long msgId, String account, List<String> who, int setype);

    /**
     * 当前聊天用户更新账户信息后，会回调给该方法。
     *
     * @param who
     */
    public void onConversationAccountChanged(String who);

    /**
     * @param msgId
     * @param who
     */
    public void onMsgFilter(long msgId, String who);

}
