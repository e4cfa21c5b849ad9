/*
 * Keeps the signed-in user's conversation list in memory. It is loaded from that user's database
 * on first use and reloaded whenever the user id changes. Pushes arrive on any thread through
 * onMessage and are posted to the main thread. There, new messages are routed to their
 * conversation, persisted and re-sorted, while read receipts reach only conversations already
 * listed. getRecentConversation merges the server's list into the same in-memory list and writes
 * each merged row back. All list access runs under a lock on conversationList, and every change
 * ends by notifying list listeners and unread listeners.
 */
package com.lanbebex.imcore.conversation;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.MessageListener;
import com.lanbebex.imcore.channel.IMHttpNetService;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.lib.model.contact.UserGroup;
import com.lanbebex.imcore.lib.model.conversation.ConversationListInfo;
import com.lanbebex.imcore.lib.model.conversation.ConversationModel;
import com.lanbebex.imcore.lib.model.message.Message;
import com.lanbebex.imcore.lib.model.message.MessageReadModel;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.imcore.lib.presenter.conversation.IConversation;
import com.lanbebex.imcore.lib.presenter.conversation.P2PConversation;
import com.lanbebex.imcore.net.NetConfig;
import com.lanbebex.imcore.protocol.message.MessageTypes;
import com.lanbebex.imcore.util.CompareUtils;
import com.lanbebex.steel.libutils.db.ConversationsConstract;
import com.lanbebex.steel.libutils.model.BaseModelIM;
import com.lanbebex.steel.libutils.net.BaseCallbackIM;
import com.lanbebex.steel.libutils.net.NetEngineFactory;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.GsonUtils;
import com.lanbebex.steel.libutils.utils.LogUtil;
import com.lanbebex.steel.libutils.utils.UiHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 会话管理：登录用户的会话列表（本地数据库 + 服务器最近会话），
 * 处理 IMAccount 为它注册的推送（9、10、11 新消息，22 已读回执，10002 输入状态），
 * 以及未读数、全部已读、删除和列表的监听器。
 * <p>
 * 列表在第一次使用时从当前用户的数据库加载；推送和服务器结果都在主线程合并进列表，
 * 合并后列表按 CompareUtils 排序（置顶在前，时间倒序），再通知监听器。
 */
public class ConversationManager implements MessageListener, IConversation.IConversationListListener {

    private static final String TAG = "ConversationManager";

    /**
     * 会话列表。getConversationList 返回的就是这个对象，界面的adapter直接持有它
     */
    private final List<Conversation> conversationList = new ArrayList<>();
    /**
     * Copy-on-write sets let a listener add or remove itself during notification without
     * disturbing the loop. A listener added twice is held only once.
     */
    private final Set<IYWConversationListener> conversationListeners = new CopyOnWriteArraySet<>();
    private final Set<IConversationUnreadChangeListener> totalUnreadChangeListeners = new CopyOnWriteArraySet<>();
    /**
     * 列表是从哪个用户的数据库加载的，null 表示还没有加载
     */
    private String loadedUserId;
    /**
     * Created lazily by getImHttpNetService on the first server request.
     */
    private IMHttpNetService imHttpNetService;

    /* ======================================== 推送 ======================================== */

    /**
     * 在收到推送的线程上调用，转到主线程处理
     */
    @Override
    public void onMessage(final short type, final String content) {
        // The main-thread handler runs posts one at a time in arrival order, so handleMessage
        // never runs concurrently with itself.
        UiHandler.get().post(new Runnable() {
            @Override
            public void run() {
                handleMessage(type, content);
            }
        });
    }

    private void handleMessage(short type, String content) {
        // The three new-message types share one path, and any type not listed here is ignored.
        switch (type) {
            case MessageTypes.SEND_MESSAGE:
            case MessageTypes.RETURN_MESSAGE:
            case MessageTypes.PUSH_MESSAGE:
                onPushMessage(content);
                break;
            case MessageTypes.RETURN_READ_MESSAGE:
                onReadMessage(content);
                break;
            case MessageTypes.NATIVE_MSG_TYPE_STATE:
                // 输入状态只有P2PConversation内部使用，会话上没有对外的入口，这里不处理
                LogUtil.d(TAG, "input state: " + content);
                break;
            default:
                break;
        }
    }

    /**
     * 新消息：交给所属会话（没有就新建），未读数加一后写入数据库
     */
    private void onPushMessage(String content) {
        Message message;
        try {
            // Malformed JSON is logged and dropped instead of propagating out of the posted
            // runnable.
            message = GsonUtils.getDefaultGson().fromJson(content, Message.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad message: " + content);
            return;
        }
        // A message without a sender is dropped, because the sender is needed to derive the
        // conversation id below.
        if (message == null || TextUtils.isEmpty(message.getFrom())) {
            return;
        }
        String conversationId = message.getConversationId();
        if (TextUtils.isEmpty(conversationId)) {
            // The derived id is stored on the message, so later handling sees the same id as the
            // list entry.
            conversationId = Conversation.generateConversionId(message.getFrom(), message.getTo());
            message.setConversationId(conversationId);
        }
        // Creates and appends the conversation if it is not listed yet, and the sort below moves
        // it into place.
        Conversation conversation = getConversationById(conversationId);
        conversation.onMessage(message, getUserId());
        // onMessage 先写库再加未读数，这里把加过的未读数写进去
        updateConversationDb(conversation);
        synchronized (conversationList) {
            CompareUtils.sort(conversationList);
        }
        notifyConversationChanged();
        // Fires this conversation's own unread listeners first, then the total listeners.
        notifyUnreadChanged(conversation);
    }

    /**
     * 已读回执：对方读了我发的消息，交给打开着的会话
     */
    private void onReadMessage(String content) {
        MessageReadModel readModel;
        try {
            readModel = GsonUtils.getDefaultGson().fromJson(content, MessageReadModel.class);
        } catch (Exception e) {
            LogUtil.e(TAG, "bad read receipt: " + content);
            return;
        }
        if (readModel == null || TextUtils.isEmpty(readModel.getConversationId())) {
            return;
        }
        Conversation conversation;
        synchronized (conversationList) {
            // Loads the list first, so a receipt that arrives before any other use still finds
            // stored conversations.
            ensureLoadedLocked();
            conversation = findLocked(readModel.getConversationId());
        }
        // Receipts for unknown conversations are dropped; unlike new messages, they never create
        // an entry.
        if (conversation != null) {
            conversation.onReadMessage(readModel);
        }
    }

    /* ======================================== 会话列表 ======================================== */

    /**
     * 会话列表（同一个对象，内容随推送和服务器结果变化）
     */
    public List<Conversation> getConversationList() {
        // The list is returned outside the lock, so callers read the live instance that pushes and
        // merges keep changing.
        synchronized (conversationList) {
            ensureLoadedLocked();
        }
        return conversationList;
    }

    /**
     * 客服号的会话
     */
    public List<Conversation> getServiceConversations() {
        // A fresh copy, so callers can keep it while the live list changes.
        List<Conversation> serviceConversations = new ArrayList<>();
        synchronized (conversationList) {
            ensureLoadedLocked();
            for (Conversation conversation : conversationList) {
                if (conversation.getConversationModel().getUserGroup() == UserGroup.SERVICE_ACCOUNT) {
                    serviceConversations.add(conversation);
                }
            }
        }
        return serviceConversations;
    }

    /**
     * 按id取会话，列表里没有时新建一个单聊会话并加入列表（还没有消息的会话在聊天界面退出时删除）
     */
    public Conversation getConversationById(String conversationId) {
        synchronized (conversationList) {
            ensureLoadedLocked();
            Conversation conversation = findLocked(conversationId);
            if (conversation == null) {
                // New entries are appended unsorted; callers that need order sort afterwards, as
                // onPushMessage does.
                conversation = createConversation(new ConversationModel(conversationId));
                conversationList.add(conversation);
            }
            return conversation;
        }
    }

    /**
     * 从服务器取最近会话，合并进列表并写库，成功时 onSuccess(会话列表)
     */
    public void getRecentConversation(final IWxCallback callback) {
        // The login key is read when the request is made and passed explicitly as a query value.
        String loginKey = AccountHelper.getInstance(getContext()).getAppLoginKey();
        getImHttpNetService().getConversationList(NetConfig.GET_CONVERSATION_LIST_URL, loginKey)
                .enqueue(new BaseCallbackIM<BaseModelIM<ConversationListInfo>, ConversationListInfo>() {
                    @Override
                    public void onSuccess(final ConversationListInfo info) {
                        // Both outcomes are posted to the main thread, so the merge and the
                        // callback run there alongside push handling.
                        UiHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                mergeRecentConversations(info);
                                if (callback != null) {
                                    // The callback receives the live list itself, not a copy.
                                    callback.onSuccess(conversationList);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final String failReason) {
                        UiHandler.get().post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onError(IWxCallback.ErrorCode.DEFAULT, failReason);
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 服务器的会话信息覆盖本地的（未读数以服务器为准），服务器有而本地没有的会话加进列表
     */
    private void mergeRecentConversations(ConversationListInfo info) {
        // A null reply or null sub-lists give an empty list, which still re-sorts the list and
        // notifies listeners.
        List<ConversationModel> remoteModels = new ArrayList<>();
        if (info != null) {
            // Top conversations are merged first. If an id appears in both lists, its
            // conversationList entry is merged last and its values win.
            if (info.topConversationList != null) {
                remoteModels.addAll(info.topConversationList);
            }
            if (info.conversationList != null) {
                remoteModels.addAll(info.conversationList);
            }
        }
        synchronized (conversationList) {
            ensureLoadedLocked();
            for (ConversationModel remote : remoteModels) {
                // Entries without an id are skipped, because the id is the only key for matching
                // and storing.
                if (remote == null || TextUtils.isEmpty(remote.getConversationId())) {
                    continue;
                }
                Conversation conversation = findLocked(remote.getConversationId());
                if (conversation == null) {
                    conversation = createConversation(new ConversationModel(remote.getConversationId()));
                    conversationList.add(conversation);
                }
                mergeModel(conversation.getConversationModel(), remote);
                // Written once per entry, so a reply with N conversations makes N database writes
                // while the lock is held.
                updateConversationDb(conversation);
            }
            CompareUtils.sort(conversationList);
        }
        notifyConversationChanged();
        // Passing null notifies only the total listeners, since any number of conversations may
        // have changed.
        notifyUnreadChanged(null);
    }

    private void mergeModel(ConversationModel local, ConversationModel remote) {
        // Text fields overwrite local values only when the server sends a non-empty string, so
        // blanks do not erase stored names or avatars.
        if (!TextUtils.isEmpty(remote.getMemberId())) {
            local.setMemberId(remote.getMemberId());
        }
        if (!TextUtils.isEmpty(remote.getDisplayName())) {
            local.setDisplayName(remote.getDisplayName());
        }
        if (!TextUtils.isEmpty(remote.getNick())) {
            local.setNick(remote.getNick());
        }
        if (!TextUtils.isEmpty(remote.getCompanyName())) {
            local.setCompanyName(remote.getCompanyName());
        }
        if (!TextUtils.isEmpty(remote.getAvatar())) {
            local.setAvatar(remote.getAvatar());
        }
        if (!TextUtils.isEmpty(remote.getLatestAuthorId())) {
            local.setLatestAuthorId(remote.getLatestAuthorId());
        }
        Message lastMessage = remote.getLastMessage();
        if (lastMessage != null) {
            // initModel 只在消息更新时替换最近消息，它也会用消息的userGroup，所以放在userGroup之前
            local.initModel(lastMessage);
            // The time is read back from local's last message; if initModel kept the local
            // message, the local time stays.
            local.setMessageTime(local.getLastMessage().getTimestamp());
        }
        // From here every field is copied unconditionally, so a zero or false from the server
        // clears the local value.
        local.setUnReadCount(remote.getUnreadCount());
        local.setMsgReadTimeStamp(remote.getMsgReadTimeStamp());
        local.setTop(remote.isTop());
        local.setSetTopTime(remote.getSetTopTime());
        local.setUserGroup(remote.getUserGroup());
        local.setGroup(remote.isGroup());
        local.setUserSourceType(remote.getUserSourceType());
        local.setWuageBusiness(remote.getWuageBusiness());
    }

    /**
     * 在列表和数据库中删除会话用 deleteConversation 加 deleteConversationDb，null 时什么也不做
     */
    public void deleteConversation(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        boolean removed;
        synchronized (conversationList) {
            removed = conversationList.remove(conversation);
        }
        // Listeners are told only when the conversation was actually in the list, so deleting it
        // twice notifies once.
        if (removed) {
            notifyConversationChanged();
            notifyUnreadChanged(null);
        }
    }

    public void deleteConversationDb(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        // Removes the row whose conversation_id matches, in the database of the current user id.
        DataBaseUtils.deleteValue(getContext(), ConversationsConstract.Conversations.CONTENT_URI, getUserId(),
                "conversation_id=?", new String[]{conversation.getConversationId()});
    }

    /**
     * 把会话写入数据库（按 conversation_id 插入或替换）
     */
    public void updateConversationDb(Conversation conversation) {
        if (conversation == null) {
            return;
        }
        // The model's content values become the row, so whatever the model holds at this moment,
        // including the unread count, is what gets stored.
        DataBaseUtils.replaceValue(getContext(), ConversationsConstract.Conversations.CONTENT_URI, getUserId(),
                conversation.getConversationModel().getContentValues());
    }

    /* ======================================== 未读 ======================================== */

    /**
     * 全部未读消息数
     */
    public int getAllUnReadCount() {
        int count = 0;
        synchronized (conversationList) {
            ensureLoadedLocked();
            for (Conversation conversation : conversationList) {
                count += conversation.getUnreadCount();
            }
        }
        return count;
    }

    /**
     * 有未读消息的会话数
     */
    public int getUnReadPersonCount() {
        int count = 0;
        synchronized (conversationList) {
            ensureLoadedLocked();
            for (Conversation conversation : conversationList) {
                // Counts conversations, not messages: two conversations with 3 and 1 unread give
                // 2.
                if (conversation.getUnreadCount() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 全部标为已读：每个有未读的会话向服务器发标记已读（类型15）并写库
     */
    public void markAllReaded() {
        // Conversations are collected under the lock and handled outside it, so the network sends
        // and database writes do not hold the lock.
        List<Conversation> unreadConversations = new ArrayList<>();
        synchronized (conversationList) {
            ensureLoadedLocked();
            for (Conversation conversation : conversationList) {
                if (conversation.getUnreadCount() > 0) {
                    unreadConversations.add(conversation);
                }
            }
        }
        for (Conversation conversation : unreadConversations) {
            // Each conversation gets its own clear request, a rewritten row and its own unread
            // notification. The list listeners fire once at the end, and not at all when nothing
            // was unread.
            conversation.sendClearUnreadCountMessage();
            updateConversationDb(conversation);
            notifyUnreadChanged(conversation);
        }
        if (!unreadConversations.isEmpty()) {
            notifyConversationChanged();
        }
    }

    /* ======================================== 监听器 ======================================== */

    /**
     * 会话列表变化的监听，在主线程回调
     */
    public void addListener(IYWConversationListener listener) {
        conversationListeners.add(listener);
    }

    public void removeListener(IYWConversationListener listener) {
        conversationListeners.remove(listener);
    }

    /**
     * 未读总数变化的监听，在主线程回调
     */
    public void addTotalUnreadChangeListener(IConversationUnreadChangeListener listener) {
        totalUnreadChangeListeners.add(listener);
    }

    public void removeTotalUnreadChangeListener(IConversationUnreadChangeListener listener) {
        totalUnreadChangeListeners.remove(listener);
    }

    /**
     * 会话自己有了新内容（发送消息时），确保它在列表中并重新排序
     */
    @Override
    public void onSelfAdded(IConversation conversation) {
        synchronized (conversationList) {
            // contains uses equals, so a conversation already listed is not added twice. The cast
            // expects every IConversation passed here to be a Conversation.
            if (!conversationList.contains(conversation)) {
                conversationList.add((Conversation) conversation);
            }
            CompareUtils.sort(conversationList);
        }
        notifyConversationChanged();
    }

    @Override
    public void onSelfRemoved(IConversation conversation) {
        // Removes the conversation from memory and notifies listeners, but leaves its database
        // row.
        deleteConversation((Conversation) conversation);
    }

    /**
     * 列表重新显示（聊天界面退出时只清了会话的未读数，首页回来时调用）
     */
    public void notifyConversationChanged() {
        // Runs on the caller's thread; pushes and server merges call it from the main thread.
        for (IYWConversationListener listener : conversationListeners) {
            listener.onItemUpdated();
        }
    }

    /**
     * @param conversation 未读数变化的会话，为 null 时只通知总数的监听
     */
    private void notifyUnreadChanged(Conversation conversation) {
        if (conversation != null) {
            for (IConversationUnreadChangeListener listener : conversation.getConversationModel().getConversationUnreadChangeListeners()) {
                listener.onUnreadChange();
            }
        }
        for (IConversationUnreadChangeListener listener : totalUnreadChangeListeners) {
            listener.onUnreadChange();
        }
    }

    /* ======================================== 其他 ======================================== */

    /**
     * 退出登录时清空，下次使用时重新从数据库加载
     */
    public void clearData() {
        synchronized (conversationList) {
            // Each conversation clears its own data before the list is emptied.
            for (Conversation conversation : conversationList) {
                conversation.clearData();
            }
            conversationList.clear();
            // Resetting the user id makes the next locked access reload from the database, even
            // for the same user.
            loadedUserId = null;
        }
    }

    /**
     * 当前用户的列表还没加载时从数据库加载。数据库里的 content 是最近一条消息的json（见ConversationModel.initModel），
     * 用它恢复最近消息
     */
    private void ensureLoadedLocked() {
        // Callers must hold the conversationList lock. With no signed-in user nothing is loaded
        // and the list is left as it is.
        String userId = getUserId();
        if (TextUtils.isEmpty(userId) || TextUtils.equals(userId, loadedUserId)) {
            return;
        }
        // A different user id discards the old list before that user's rows are read.
        conversationList.clear();
        // The id is recorded before the query, so a null cursor leaves an empty list that counts
        // as loaded for this user.
        loadedUserId = userId;
        Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(getContext(), ConversationsConstract.Conversations.CONTENT_URI,
                userId, null, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ConversationModel model = new ConversationModel(cursor);
                try {
                    // A row whose content is not message JSON is logged and still added, just
                    // without a restored last message.
                    Message lastMessage = GsonUtils.getDefaultGson().fromJson(model.getContent(), Message.class);
                    if (lastMessage != null) {
                        model.setLastMessage(lastMessage);
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "content is not a message: " + model.getConversationId());
                }
                conversationList.add(createConversation(model));
            }
            cursor.close();
        }
        // Sorted once after loading, so readers see pinned conversations first.
        CompareUtils.sort(conversationList);
    }

    /**
     * A linear scan that returns the first match; TextUtils.equals treats two nulls as equal.
     */
    private Conversation findLocked(String conversationId) {
        for (Conversation conversation : conversationList) {
            if (TextUtils.equals(conversation.getConversationId(), conversationId)) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * Every conversation, whether loaded, pushed or from the server, is typed P2P and built as a
     * P2PConversation with this manager passed in.
     */
    private Conversation createConversation(ConversationModel model) {
        model.setConversationType(YWConversationType.P2P);
        return new P2PConversation(this, model, getContext());
    }

    private IMHttpNetService getImHttpNetService() {
        if (imHttpNetService == null) {
            imHttpNetService = NetEngineFactory.getService(IMHttpNetService.class);
        }
        return imHttpNetService;
    }

    private static Context getContext() {
        // Every database and account access in this class goes through this static context.
        return IMSysUtil.sAppContext;
    }

    private static String getUserId() {
        // Read on every call, so a change of login is picked up by the next ensureLoadedLocked.
        return AccountHelper.getInstance(getContext()).getUserId();
    }
}
