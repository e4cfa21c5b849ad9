package com.lanbebex.imcore.conversation;

import com.lanbebex.imcore.channel.event.IWxCallback;

import java.util.List;

/**
 * 消息加载器，通过YWMessageLoader可以添加/删除消息监听，加载更多消息等。
 *
 */
public interface YWMessageLoader {

    /** 添加消息监听 */
    public void addMessageListener(IYWMessageListener listener);

    /** 删除消息监听 */
    public void removeMessageListener(IYWMessageListener listener);

    /**
     * 从数据库加载最近的消息
     *
     * @param fatchCount 读取数据库条数
     * @param fromTimeMillis 起始读取时间
     * @param callback 回调
     */
    public void loadLatestMessagesFromDB(int fatchCount, long fromTimeMillis, IWxCallback callback);

    /**
     * 删除所有消息
     */
    public void deleteAllMessage();

    /**
     * 加载更多消息
     *
     * @param pageSize 需要加载的数量
     * @param callback 加载结果的回掉
     */
    public void loadMoreMessage(int pageSize, IWxCallback callback);

    /**
     * 加载更多消息
     */
    public void loadMoreMessage(IWxCallback callback);

    /**
     * 加载上下文历史记录
     *
     * @param message 开始的message
     * @param befanceCount 向前找的数目
     * @param afterCount 向后找的数目
     * @param callback 加载结果的回掉
     */
    public List<YWMessage> loadMsgContext(YWMessage message, int befanceCount, int afterCount,
                                          IWxCallback callback);

    /**
     * 删除指定消息
     */
    public void deleteMessage(YWMessage message);

    /**
     * 更新SDK内消息DB数据
     *
     * @param message
     */
    public void updateMessageTODB(YWMessage message);

    /**
     * 加载指定条数的历史消息
     *
     * @param pageSize 需要加载的数量
     * @param callback 加载结果的回掉
     * @return 加载的消息
     */
    public List<YWMessage> loadMessage(int pageSize, IWxCallback callback);

    /**
     * 加载消息
     *
     * @param pageSize 需要加载的最大条
     * @param lastMsgTime 上一次查询最后一条时间
     * @param callback 加载结果的回掉
     * @return 加载的消息
     */
    public List<YWMessage> loadMessage(int pageSize, long lastMsgTime, boolean isLoadedAllMsg,
                                       IWxCallback callback);

    /**
     * 加载 At 自己的消息
     *
     * @param pageSize 需要加载的最大条
     * @param callback 加载结果的回掉
     */
    public void loadAtMessages(int pageSize, IWxCallback callback);

    /**
     * 加载 At 自己的消息
     *
     * @param message 起始消息
     * @param pageSize 需要加载的最大条
     * @param callback 加载结果的回掉
     */
    public void loadAtMessages(YWMessage message, int pageSize, IWxCallback callback);

    /**
     * 加载 At 自己的消息
     *
     * @param message 起始消息
     * @param pageSize 需要加载的最大条
     * @param callback 加载结果的回掉
     */
    public void loadAtMessages(YWMessage message, int pageSize, int atFlag, IWxCallback callback);

    /**
     * 加载会话中所有的图片消息
     *
     * @param callback 加载结果的回掉
     */
    public void loadAllImageMessage(IWxCallback callback);

    /**
     * 加载会话中所有的自定义消息
     *
     * @param fromTimeMillis 起始时间
     * @param callback 加载结果的回掉
     */
    public void loadAllCustomMessage(IWxCallback callback, long fromTimeMillis);
}
