/*
 * Contract for managing the conversation list: fetching, paging and removing conversations,
 * marking them read, pinning them and updating custom ones. It also holds the push, conversation,
 * black-list send, message life-cycle and total-unread listeners. The EXTRA_ and WXUNREAD
 * constants are shared string keys and an action name.
 */
package com.lanbebex.imcore.lib.presenter.conversation;

import com.lanbebex.imcore.IYWP2PPushListener;
import com.lanbebex.imcore.IYWPushListener;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.IConversationUnreadChangeListener;
import com.lanbebex.imcore.conversation.IYWConversationListener;
import com.lanbebex.imcore.conversation.IYWMessageLifeCycleListener;
import com.lanbebex.imcore.conversation.IYWSendMessageToContactInBlackListListener;
import com.lanbebex.imcore.conversation.YWConversation;
import com.lanbebex.imcore.conversation.YWCustomConversationUpdateModel;

import java.util.List;
import java.util.Set;

/**
 * 会话管理类，主要用于对会话的增删改操作及设置会话列表的相关监听器
 */
public interface IConversationManager {
    /**
     * 会话ID
     */
    String EXTRA_CONVERSATIONID = "extraCvsId";
    /**
     * 消息体
     */
    String EXTRA_MSG = "extraMsg";
    String EXTRA_USERID = "extraUserId";
    /**
     * 会话类型
     */
    String EXTRA_CONVERSATION_TYPE = "conversation_type";
    /**
     * Fields in an interface are implicitly public static final, so the explicit modifiers here
     * change nothing compared with the EXTRA_ keys above.
     */
    public final static String WXUNREADCOUNT = "wxUnreadCount";
    public final static String WXUNREADCOUNTACTION = "com.alibaba.mobileim.wxUnreadCountAction";

    /**
     * 得到会话列表
     *
     * @return
     */
    List<YWConversation> getConversationList();

    /**
     * Two removal overloads are offered, one taking the conversation object and one taking its id
     * string.
     */
    void removeConversation(YWConversation conversation);

    /**
     * 根据conversationId删除会话
     *
     * @param conversationId
     */
    void removeConversation(String conversationId);

    void markAllRead(YWConversation conversation);

    /**
     * 删除全部会话
     */
    void removeAllConversation();

    /**
     * 加入新会话监听器
     *
     * @param listener
     */
    void addConversationListener(IYWPushListener listener);

    /**
     * 删除会话监听器
     *
     * @param listener
     */
    void removeConversationListener(IYWPushListener listener);

    YWConversation createTempConversation(String s, int i);

    void addListener(IYWConversationListener listener);

    void removeListener(IYWConversationListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    /**
     * A single listener slot paired with a getter, unlike the add/remove pairs used for push and
     * conversation listeners.
     */
    void setSendMessageToContactInBlackListListener(IYWSendMessageToContactInBlackListListener listener);

    IYWSendMessageToContactInBlackListListener getSendMessageToContactInBlackListListener();

    void addP2PPushListener(IYWP2PPushListener listener);

    /**
     * Also a single slot, read back through getMessageLifeCycleListener.
     */
    void setMessageLifeCycleListener(IYWMessageLifeCycleListener messageLifeCycleListener);

    boolean updateCustomConversation(YWCustomConversationUpdateModel model);

    void setTop(YWConversation conversation, boolean istop, IWxCallback wxCallback);

    boolean updateCustomViewConversation(YWCustomConversationUpdateModel model);

    void addTotalUnreadChangeListener(IConversationUnreadChangeListener listener);

    void removeTotalUnreadChangeListener(IConversationUnreadChangeListener listener);

    /**
     * Returned as a Set, so the collection holds each listener at most once.
     */
    Set<IConversationUnreadChangeListener> getTotalConversationUnreadChangeListeners();

    void loadMoreConversations(IWxCallback wxCallback);

    /**
     * start gives the page offset, and the two flags control whether pinned conversations are
     * included and whether to go beyond the refresh time; results arrive through the callback.
     */
    void getRecentConversations(int start, boolean includeTopConversation, boolean beyondRefreshTime, IWxCallback wxCallback);

    void loadRecentConversationMessages(int start, IWxCallback wxCallback);

    void getLatestConversationMessages(IWxCallback wxCallback);

    int getTotalUnreadMsgCount();


    IYWMessageLifeCycleListener getMessageLifeCycleListener();

    /**
     * Unlike markAllRead(YWConversation), this takes no conversation argument.
     */
    void markAllReaded();

    YWConversation getConversation(String conversationId);

}
