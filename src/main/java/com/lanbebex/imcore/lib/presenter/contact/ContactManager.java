/*
 * Keeps one account's contact state in memory (friends, non-friends and the friend-apply list) and
 * keeps it in step with a content-provider table, cache files in the app cache directory and
 * server responses. init() starts a background task that loads the contact rows, restores the
 * cached apply and friend lists, then requests the friend list, the apply list and the account's
 * own user info through HttpChannel. Those responses come back through the wrapper callbacks at
 * the bottom, which merge them into the lists, write changed rows and re-save the cache files.
 * Relationship pushes enter through relationshipChanged, which updates the apply list and friend
 * sets before notifying IRelationShipChanged listeners, while unread counts go to
 * IApplyListUnreadChangeListener instances. friendOpLock is taken by addFriend, deleteFriend, the
 * database load, clearData and the friend-list merge; the apply list and listener collections are
 * used without it.
 */
package com.lanbebex.imcore.lib.presenter.contact;

import android.database.Cursor;
import android.text.TextUtils;

import com.lanbebex.imcore.IMAccount;
import com.lanbebex.imcore.IMSysUtil;
import com.lanbebex.imcore.channel.HttpChannel;
import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IContactRelationChangeListener;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.ConversationManager;
import com.lanbebex.imcore.conversation.YWMessage;
import com.lanbebex.imcore.lib.model.contact.ApplyFriendList;
import com.lanbebex.imcore.lib.model.contact.Contact;
import com.lanbebex.imcore.lib.model.contact.FriendListInfo;
import com.lanbebex.imcore.lib.model.contact.MemberIdPhone;
import com.lanbebex.imcore.lib.presenter.conversation.Conversation;
import com.lanbebex.steel.libutils.db.ContactsConstract;
import com.lanbebex.steel.libutils.thread.AsyncUtils;
import com.lanbebex.steel.libutils.thread.ConcurrentManager;
import com.lanbebex.steel.libutils.utils.AccountHelper;
import com.lanbebex.steel.libutils.utils.DataBaseUtils;
import com.lanbebex.steel.libutils.utils.FileUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 联系人管理
 */
@SuppressWarnings("unchecked")
public class ContactManager implements IContactRelationChangeListener, IContactManager {

    /**
     * Supplies the member id used as the database selector, in conversation ids and as the
     * cache-file suffix, and the ConversationManager read once in the constructor.
     */
    private IMAccount imAccount;        //账户信息
    private ConversationManager conversationManager;        //会话管理

    /**
     * Cache file names are these prefixes plus the member id, e.g. member "1001" gives cacheDir +
     * "/applylist1001".
     */
    private static final String APPLY_LIST = "applylist";
    private static final String FRIEND_LIST = "friendlist";

    /**
     * Contacts whose friendshipType is 1; notFriendList holds everyone else, and addFriend and
     * deleteFriend move a contact between the two while setting the flag.
     */
    private List<Contact> friendList = new ArrayList<>();
    /**
     * Holds the last friend-list response and is what gets saved to and restored from the
     * friend-list cache file; the Contact lists are built separately.
     */
    private FriendListInfo friendListInfo = new FriendListInfo();       //好友列表
    private List<Contact> notFriendList = new ArrayList<>();

    /**
     * Apply entries kept newest-first by dateline, plus the lastReadTime that
     * getApplyListUnreadCount compares against.
     */
    private ApplyFriendList applyFriendList = new ApplyFriendList();        //申请列表

    /**
     * Guards moves between friendList and notFriendList; synchronized is reentrant, so addFriend
     * and deleteFriend can run while the friend-list merge already holds it.
     */
    private Object friendOpLock = new Object();

    /**
     * A Set, so registering the same listener twice leaves one entry and one call per event.
     */
    private Set<IRelationShipChanged> relationShipChangedSet = new HashSet<>();     //好友状态改变回调 监听器
    /**
     * A List, so a listener added twice is called twice and each unregister removes only one
     * occurrence.
     */
    private List<IApplyListUnreadChangeListener> applyListChangeListeners = new ArrayList<>();      //未读数量改变 回调 监听器

    private HttpChannel httpChannel = HttpChannel.getInstance();

    /**
     * The conversation manager is captured here, so onDeleteNotify uses whatever instance
     * imAccount held at construction.
     */
    public ContactManager(IMAccount imAccount) {
        this.imAccount = imAccount;
        this.conversationManager = imAccount.getConversationManager();
    }

    /**
     * 好友关系推送
     *
     * @param code       通知类型
     * @param memberId   对方id
     * @param applyInfo  申请内容
     * @param timeStamp  推送时间
     */
    @Override
    public void relationshipChanged(int code, final String memberId, final String applyInfo, final long timeStamp) {
        EContactStatusNotifyType contactStatusNotifyType = EContactStatusNotifyType.getEContactStatusNotifyType(code);
        switch (contactStatusNotifyType) {
            // Both callbacks do the same work; with onlyrunOnce true, a local row runs the first
            // and skips the network, otherwise the server result runs the second. Errors are
            // dropped, so a member unknown both locally and on the server adds no apply entry and
            // triggers no listener call.
            case RECEIVED:
                //收到申请
                loadUserInfoFromDbAndNet(memberId, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        addPushedApplyInfo((Contact) result[0], applyInfo, timeStamp);
                        for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                            iRelationShipChanged.received(memberId,applyInfo);
                        }
                    }

                    @Override
                    public void onError(int code, String info) {
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                }, new IWxCallback() {
                    @Override
                    public void onSuccess(Object... result) {
                        addPushedApplyInfo((Contact) result[0], applyInfo, timeStamp);
                        for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                            iRelationShipChanged.received(memberId,applyInfo);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                    }

                    @Override
                    public void onProgress(int i) {

                    }
                }, true);
                break;

            // Listeners are told straight after buildFriendship returns, even when the contact's
            // details are still being fetched from the server.
            case AGREED:
                //对方同意你的邀请 那么你也同意了对方的邀请
                buildFriendship(memberId, timeStamp);
                for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                    iRelationShipChanged.agreed(memberId);
                }
                break;

            // DELETED and DELETED_FROM_OTHER share the same local cleanup and differ only in which
            // listener method is called.
            case DELETED:
                onDeleteNotify(memberId);
                for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                    iRelationShipChanged.delete(memberId);
                }
                break;
            case DELETED_FROM_OTHER:
                onDeleteNotify(memberId);
                for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                    iRelationShipChanged.deleteFromOther(memberId);
                }
                break;
            case AGREED_FROM_OTHER:
                //自己同意了别人的申请 那么自己与对方已经是好友了
                buildFriendship(memberId, timeStamp);
                for (IRelationShipChanged iRelationShipChanged: relationShipChangedSet){
                    iRelationShipChanged.agreedFromOther(memberId);
                }
                break;
        }
    }

    /**
     * 添加被推送过来的申请消息
     *
     * @param info          联系人 信息
     * @param applyContent  申请内容
     * @param timeStamp     推送的时间戳
     */
    private void addPushedApplyInfo(Contact info, String applyContent, long timeStamp) {
        // A new entry gets status 0 and the push time as dateline, so it counts as unread when
        // timeStamp is above lastReadTime.
        ApplyFriendList.ApplyWrapper apply = new ApplyFriendList.ApplyWrapper(info);
        apply.setApplyStatus(0);
        apply.setApplyText(applyContent);
        apply.setDateline(timeStamp);
        //如果已经存在申请过的申请，则删除旧的，这里没有更新旧申请的内容
        for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
            if (TextUtils.equals(applyWrapper.getContact().getMemberId(), apply.getContact().getMemberId())) {
                applyFriendList.getWrapperList().remove(applyWrapper);
                break;
            }
        }
        // Appended then sorted, so its position follows its dateline rather than arrival order.
        applyFriendList.getWrapperList().add(apply);
        sortApplyList();
        // E.g. lastReadTime 100 with entries dated 150 and 90 reports an unread count of 1.
        notifyApplyListUnreadChanged();
    }

    /**
     * 收到删除通知后 处理
     *
     * @param memberId 对方id
     */
    private void onDeleteNotify(String memberId) {
        // Drops the member's apply entry (notifying unread listeners only when one was removed),
        // moves the friend to notFriendList and deletes the one-to-one conversation.
        for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
            if (TextUtils.equals(applyWrapper.getContact().getMemberId(), memberId)) {
                applyFriendList.getWrapperList().remove(applyWrapper);
                notifyApplyListUnreadChanged();
                break;
            }
        }
        // deleteFriend removes this element from friendList during the for-each; the immediate
        // break is what keeps the iteration valid.
        for (Contact contact : friendList) {
            if (TextUtils.equals(contact.getMemberId(), memberId)) {
                deleteFriend(contact);
                break;
            }
        }
        // The conversation id is derived from the own member id and the other member id, the same
        // pair used when looking the conversation up.
        conversationManager.deleteConversation(conversationManager.getConversationById(
                Conversation.generateConversionId(imAccount.getMemberId(), memberId)
        ));
    }

    public void registerRelationShipChangeListener(IRelationShipChanged iRelationShipChanged) {
        relationShipChangedSet.add(iRelationShipChanged);
    }

    public void unregisterRelationShipChangeListener(IRelationShipChanged iRelationShipChanged) {
        relationShipChangedSet.remove(iRelationShipChanged);
    }

    /**
     * 解除好友关系
     *
     * @param memberId 对方id
     */
    public void relieveFriendShip(String memberId) {
        // Reads the row from the database, not the in-memory list, and does nothing if there is no
        // row. Because info is a fresh object, deleteFriend relies on its member-id search when
        // equals does not match the list element.
        Contact info = loadInfo(memberId);
        if (info != null) {
            deleteFriend(info);
        }
    }

    /**
     * 建立好友关系
     *
     * @param memberId  对方id
     * @param timeStamp 推送的时间戳
     */
    public void buildFriendship(String memberId, final long timeStamp) {
        //更新apply列表的状态
        for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
            // Marks the matching apply entry accepted and moves lastReadTime to the push time, so
            // entries up to that time stop counting as unread.
            if (TextUtils.equals(applyWrapper.getContact().getMemberId(), memberId)) {
                applyWrapper.setApplyStatus(1);
                applyFriendList.setLastReadTime(timeStamp);
                break;
            }
        }
        // With a local row, addFriend moves and rewrites it. Otherwise a Contact holding only the
        // member id goes into friendList so isFriend is true at once, and the fetched user info
        // later replaces that placeholder through updateUserInfo with friendshipType 1.
        Contact info = loadInfo(memberId);
        if (info != null) {
            addFriend(info);
            // Also sets the entry's dateline to timeStamp; with lastReadTime set to the same value
            // above, e.g. both 500, the entry is not counted as unread since 500 > 500 is false.
            changeApplyListStatus(info, 1, timeStamp);
        } else {
            friendList.add(new Contact(memberId));
            getUserInfo(memberId, new IWxCallback() {
                @Override
                public void onSuccess(Object... result) {
                    changeApplyListStatus((Contact) result[0], 1, timeStamp);
                }

                @Override
                public void onError(int code, String info) {

                }

                @Override
                public void onProgress(int progress) {

                }
            });
        }
    }

    /**
     * Unlike the other lookups it updates every matching entry and does not re-sort after changing
     * datelines.
     */
    private void changeApplyListStatus(Contact info, int status, long timeStamp) {
        for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
            if (TextUtils.equals(applyWrapper.getContact().getMemberId(), info.getMemberId())) {
                applyWrapper.setDateline(timeStamp);
                applyWrapper.setApplyStatus(status);
            }
        }
    }

    /**
     * Rows are appended without clearing the lists, so calling init again without clearData first
     * duplicates contacts.
     */
    public void init() {
        initContact();
    }

    private void initContact() {
        // The whole load-then-request sequence runs on the shared executor under the LOW_IO
        // business tag, off the calling thread.
        ConcurrentManager.getInsance().execute(new Runnable() {
            @Override
            public void run() {
                // This query selects by AccountHelper's user id, while the other table operations
                // use imAccount's member id.
                Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI,
                        AccountHelper.getInstance(IMSysUtil.sAppContext).getUserId(), null, null, null, null);
                if (cursor != null) {
                    // On an empty cursor isAfterLast is already true after moveToFirst, so the
                    // loop body never runs.
                    cursor.moveToFirst();
                    synchronized (friendOpLock) {
                        while (!cursor.isAfterLast()) {
                            Contact contact = new Contact(cursor);
                            if (contact.getFriendshipType() == 1) {
                                friendList.add(contact);
                            } else {
                                notFriendList.add(contact);
                            }
                            cursor.moveToNext();
                        }
                    }
                    cursor.close();
                }
                // Cached apply and friend lists are restored before the requests are sent, so
                // server responses merge into the restored state; the three requests complete
                // asynchronously.
                initDataFromFileCache();
                getFriendList(null);
                getApplyList(null);
                // The account's own info is fetched with no callback; updateUserInfo skips list
                // placement for the own id but still writes its row.
                getUserInfo(imAccount.getMemberId(),null);
            }
        }, AsyncUtils.Business.LOW_IO);

    }

    /**
     * 从文件系统中读取缓存的 申请列表 和 好友关系
     */
    private void initDataFromFileCache() {
        try {
            // A missing or unreadable file raises an exception; a null result keeps the empty
            // default.
            ApplyFriendList applyFriendList = (ApplyFriendList) FileUtils.loadObject(IMSysUtil.sAppContext.getCacheDir() +
                    "/" + APPLY_LIST + imAccount.getMemberId());
            if (applyFriendList != null) {
                // Copies into the existing object through init instead of reassigning the field,
                // so references already handed out by getApplyFriendList keep seeing the data.
                this.applyFriendList.init(applyFriendList);
            }
            FriendListInfo friendListInfo = (FriendListInfo) FileUtils.loadObject(IMSysUtil.sAppContext.getCacheDir() +
                    "/" + FRIEND_LIST + imAccount.getMemberId());
            if (friendListInfo != null) {
                this.friendListInfo.init(friendListInfo);
            }
        } catch (IOException e) {
            // Both loads share one try, so a failure reading the apply cache also skips the
            // friend-list cache; errors are only printed.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Linear scan by member id over the live list, without taking friendOpLock.
     */
    public boolean isFriend(String memberId) {
        for (Contact contact : friendList) {
            if (TextUtils.equals(contact.getMemberId(), memberId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The flag is set first so the row written below carries 1. remove relies on Contact.equals;
     * when that fails, a member-id match moves the list's own instance instead. If the contact is
     * in neither list nothing moves, but the row is still updated from the passed contact's
     * values.
     */
    private void addFriend(Contact contact) {
        synchronized (friendOpLock) {
            contact.setFriendshipType(1);
            if (!notFriendList.remove(contact)) {
                for (Contact contact1 : notFriendList) {
                    if (TextUtils.equals(contact.getMemberId(), contact1.getMemberId())) {
                        contact1.setFriendshipType(1);
                        notFriendList.remove(contact1);
                        friendList.add(contact1);
                        break;
                    }
                }
            } else {
                friendList.add(contact);
            }
            DataBaseUtils.updateValue(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI,imAccount.getMemberId(),
                    "user_id=?",
                    new String[]{contact.getMemberId()},contact.getContentValues());
        }
    }

    /**
     * Mirror of addFriend: sets the flag to 0, moves from friendList to notFriendList by equals or
     * by member id, and writes the passed contact's values to its row.
     */
    private void deleteFriend(Contact contact) {
        synchronized (friendOpLock) {
            contact.setFriendshipType(0);
            if (!friendList.remove(contact)) {
                for (Contact contact1 : friendList) {
                    if (TextUtils.equals(contact.getMemberId(), contact1.getMemberId())) {
                        contact1.setFriendshipType(0);
                        friendList.remove(contact1);
                        notFriendList.add(contact1);
                        break;
                    }
                }
            } else {
                notFriendList.add(contact);
            }
            DataBaseUtils.updateValue(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI,imAccount.getMemberId(),
                    "user_id=?",
                    new String[]{contact.getMemberId()},contact.getContentValues());
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later background changes made by the merge
     * and push handlers.
     */
    public List<Contact> getFriendList() {
        return friendList;
    }

    public ApplyFriendList getApplyFriendList() {
        return applyFriendList;
    }

    public void getGroupListFromServer(IWxCallback callback) {

    }

    public void addGroup(int index, String groupName, IWxCallback callback) {

    }

    public void delGroup(List<Long> ids, IWxCallback callback) {

    }

    public void changeContactInfo(String memberId, String contactName, String remarkName, long groupId,
                                  WXType.WxContactOperate contactOperate, IWxCallback callback) {

    }

    public void syncContacts(int i, IWxCallback callback) {

    }

    public void syncContactsOnlineStatus(List<String> list, IWxCallback callback) {

    }

    public void addContact(IContact contact, String message, String remark, IWxCallback callback, WXType.WXAddContactType addContactType) {

    }

    public void delContact(String appKey, IWxCallback callback) {

    }

    public void ackAddContact(IContact contact, String remark, boolean agree, IWxCallback callback) {

    }

    public void setContactAddNeedVerify(boolean needVerify, IWxCallback callback) {

    }

    public void chgContactRemark(String appKey, String remark, IWxCallback callback) {

    }

    /**
     * A null timetag asks the server for the first page; pages hold 20 entries and the result is
     * merged by ConvertFriend2Contact.
     */
    public void getFriendList(IWxCallback callback) {
        httpChannel.getFriendList(null, 20, new ConvertFriend2Contact(callback));
    }

    public void getFriendList(String page, String timetag, IWxCallback callback) {
        httpChannel.getFriendList(timetag, 20, new ConvertFriend2Contact(callback));
    }

    /**
     * Returns the local row synchronously. On a miss it returns null and the callback is answered
     * later from the server; with a null callback no request is made.
     */
    public IContact getContact(String memberId, IWxCallback callback) {
        Contact contact = loadInfo(memberId);
        if (callback != null) {
            if (contact != null) {
                callback.onSuccess(contact);
            } else {
                getUserInfo(memberId, callback);
            }
        }
        return contact;
    }

    public void getApplyList(IWxCallback callback) {
        // Requests the first 20 apply entries; ApplyListCallbackWrapper merges them and saves the
        // cache.
        httpChannel.getApplyList(null, 20, new ApplyListCallbackWrapper(callback));
    }



    public void unregApplyListChangeListener(IApplyListUnreadChangeListener applyListChangeListener) {
        applyListChangeListeners.remove(applyListChangeListener);
    }

    public void regApplyListChangeListener(IApplyListUnreadChangeListener applyListChangeListener) {
        applyListChangeListeners.add(applyListChangeListener);
    }

    public void syncContactsInfo(List<String> list, IWxCallback callback) {

    }

    public void registerContactsListener(IContactListListener iContactListListener) {

    }

    public void unRegisterContactsListener(IContactListListener iContactListener) {

    }

    public Map<String, Long> getOnlineCache() {
        return null;
    }

    public void syncBlackContacts(int i, IWxCallback callback, boolean force) {

    }

    public void blockContact(String appKey, IWxCallback callback) {

    }

    public void unBlockContact(IContact iContact, IWxCallback callback) {

    }

    public void onChange(int change) {

    }

    public void getCasContact(List<String> list, List<String> list1, IWxCallback callback) {

    }

    public void setCasContact(String s, Map<String, String> map, IWxCallback iWxCallback) {

    }



    public void updateContactSystemMessage(YWMessage message) {
    }

    public long getContactsChangeTimeStamp() {
        return 0;
    }

    /**
     * 好友的数据结构转换成联系人的数据结构
     *
     * @param friendInfo 好友列表对象
     * @return
     */
    private Contact convertFriendInfo2Contact(FriendListInfo.FriendInfo friendInfo) {
        // Builds a friend Contact from server data; friendshipType is set to 1 because callers
        // only use it for active friend entries.
        Contact contact = new Contact(friendInfo.getMemberId());
        contact.setAvatarUrl(friendInfo.getAvatar());
        contact.setDisplayName(friendInfo.getDisplayName());
        contact.setNickName(friendInfo.getNickname());
        contact.setRemarksName(friendInfo.getRemarkName());
        contact.setFriendshipType(1);
        return contact;
    }

    /**
     * 消息未读发生改变，通知所有监听未读计数变化的监听器
     */
    private void notifyApplyListUnreadChanged() {
        // The count is computed once and the same value is sent to every listener.
        int unread = getApplyListUnreadCount();
        for (IApplyListUnreadChangeListener iApplyListUnreadChangeListener : applyListChangeListeners) {
            iApplyListUnreadChangeListener.unreadChanged(unread);
        }
    }

    /**
     * 排序申请好友列表,按照时间逆序
     */
    private void sortApplyList() {
        // Newest first. Comparing with > and == avoids turning a long difference into an int;
        // Collections.sort is stable, so entries with equal datelines keep their order.
        Collections.sort(applyFriendList.getWrapperList(), new Comparator<ApplyFriendList.ApplyWrapper>() {
            @Override
            public int compare(ApplyFriendList.ApplyWrapper lhs, ApplyFriendList.ApplyWrapper rhs) {
                if (lhs.getDateline() > rhs.getDateline()) {
                    return -1;
                } else if (lhs.getDateline() == rhs.getDateline()) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * 批量获取手机号
     */
    private void batchGetPhoneNums() {
        // Collects the member ids of friends without a phone number and sends one request per
        // block of 50 friends scanned, so a request may carry fewer than 50 ids or be skipped when
        // all have phones.
        if (friendList.size() > 0) {
            StringBuilder memberIds = new StringBuilder();
            for (int i = 0; i < friendList.size(); i++) {
                Contact contact = friendList.get(i);
                if (TextUtils.isEmpty(contact.getPhone())) {
                    memberIds.append(contact.getMemberId())
                            .append(",");
                }
                    // E.g. with 120 friends the flushes happen at i = 49, 99 and 119; the id
                    // string keeps a trailing comma.
                    if ((i + 1) % 50 == 0 || i >= friendList.size() - 1) {
                        if (memberIds.length() > 0) {
                            httpChannel.batchGetPhoneNum(memberIds.toString(), new IWxCallback() {
                                @Override
                                public void onSuccess(Object... result) {
                                    // The response arrives later; each returned non-empty mobile
                                    // is matched back by member id over the whole current
                                    // friendList and written to that contact's row.
                                    if (result != null && result.length > 0) {
                                        List<MemberIdPhone> memberIdPhones = (List<MemberIdPhone>) result[0];
                                        for (Contact contact : friendList) {
                                            for (MemberIdPhone memberIdPhone : memberIdPhones) {
                                                if (TextUtils.equals(contact.getMemberId(), memberIdPhone.getMemberId())) {
                                                    if (!TextUtils.isEmpty(memberIdPhone.getMobile())) {
                                                        contact.setPhone(memberIdPhone.getMobile());
                                                        DataBaseUtils.updateValue(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI,
                                                                imAccount.getMemberId(),
                                                                "user_id=?",
                                                                new String[]{contact.getMemberId()},
                                                                contact.getContentValues());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onError(int code, String info) {

                                }

                                @Override
                                public void onProgress(int progress) {

                                }
                            });
                        }
                        // The builder is cleared at every flush point, including ones where
                        // nothing was sent.
                        memberIds.delete(0, memberIds.length());
                    }
            }
        }
    }

    /**
     * Ignores null contacts and empty ids. For another member it replaces the existing instance in
     * whichever list holds it and takes that list's friendship flag; an unknown member is added as
     * a non-friend. Removal during the for-each is followed by break, which keeps iteration valid.
     */
    public void updateUserInfo(Contact userInfo){
        if (userInfo != null){
            if (!TextUtils.isEmpty(userInfo.getMemberId())){
                if (!TextUtils.equals(userInfo.getMemberId(),imAccount.getMemberId())){
                    boolean contain = false;
                    for (Contact contact: friendList){
                        if (TextUtils.equals(contact.getMemberId(),userInfo.getMemberId())){
                            userInfo.setFriendshipType(1);
                            friendList.remove(contact);
                            friendList.add(userInfo);
                            contain = true;
                            break;
                        }
                    }
                    if (!contain){
                        for (Contact notfriend : notFriendList){
                            if (TextUtils.equals(notfriend.getMemberId(),userInfo.getMemberId())){
                                userInfo.setFriendshipType(0);
                                notFriendList.remove(notfriend);
                                notFriendList.add(userInfo);
                                contain = true;
                                break;
                            }
                        }
                    }
                    if (!contain){
                        userInfo.setFriendshipType(0);
                        notFriendList.add(userInfo);
                    }
                }
                // Runs for every non-empty id, the own account included.
                insertInfo(userInfo);
            }
        }
    }

    public void insertInfo(Contact contact){
        // Writes the row with replaceValue, then posts AccountHelper.updateUserInfo to the
        // DataBaseUtils handler so it runs after this call returns.
        DataBaseUtils.replaceValue(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI,imAccount.getMemberId(),contact.getContentValues());
        DataBaseUtils.getHandler().post(new Runnable() {
            @Override
            public void run() {
                AccountHelper.getInstance(IMSysUtil.sAppContext).updateUserInfo();
            }
        });
    }

    /**
     * Synchronous provider query on the calling thread; only the first matching row is read, null
     * means no row, and the cursor is always closed.
     */
    public Contact loadInfo(String memberId) {
        Contact contact = null;
        Cursor cursor = DataBaseUtils.doContentResolverQueryWrapper(IMSysUtil.sAppContext, ContactsConstract.WXContacts.CONTENT_URI, imAccount.getMemberId(),
                null, "user_id=?", new String[]{memberId}, null);
        if (cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            contact = new Contact(cursor);
        }
        if (cursor != null) {
            cursor.close();
        }
        return contact;
    }

    public void getUserInfo(String memberId, IWxCallback wxCallback){
        // Server user info always passes through UserInfoCallbackWrapper, which updates the apply
        // list, the contact lists and the database.
        httpChannel.getUserInfo(memberId, new UserInfoCallbackWrapper(wxCallback));
    }

    /**
     * 获取用户的备注等信息
     * 然后替换apply列表里的用户头像
     * 更新数据库
     */
    public class UserInfoCallbackWrapper implements IWxCallback {

        /**
         * Caller's callback; may be null, as in initContact and buildFriendship.
         */
        private IWxCallback iWxCallback;

        public UserInfoCallbackWrapper(IWxCallback iWxCallback) {
            this.iWxCallback = iWxCallback;
        }

        @Override
        public void onSuccess(Object... result) {
            // The caller's callback runs first, with the raw server contact, before the stored
            // remark is merged and before the database is updated. A missing or non-Contact result
            // is reported as error 401.
            if (result != null && result.length > 0 && result[0] instanceof Contact) {
                if (iWxCallback != null) {
                    iWxCallback.onSuccess(result);
                }
                Contact contact = (Contact) result[0];
                if (TextUtils.isEmpty(contact.getPhone())) {
                    // An empty phone number is reported to Umeng analytics but the contact is
                    // still stored.
                    MobclickAgent.reportError(IMSysUtil.sAppContext, "获取用户信息，手机号为空 memberId:" + contact.getMemberId());
                }
                // A non-empty remark already stored locally is kept over whatever the server
                // returned.
                Contact contactOld = loadInfo(contact.getMemberId());
                if (contactOld != null && !TextUtils.isEmpty(contactOld.getRemarksName())) {
                    contact.setRemarksName(contactOld.getRemarksName());
                }
                // Only the first apply entry for this member receives the fresh contact.
                for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
                    if (TextUtils.equals(applyWrapper.getContact().getMemberId(), contact.getMemberId())) {
                        applyWrapper.setContact(contact);
                        break;
                    }
                }
                updateUserInfo(contact);
            } else if (iWxCallback != null) {
                iWxCallback.onError(401, "user info is null");
            }

        }

        @Override
        public void onError(int code, String info) {
            if (iWxCallback != null) {
                iWxCallback.onError(code, info);
            }
        }

        @Override
        public void onProgress(int progress) {

        }
    }

    /**
     * E.g. with onlyrunOnce true and a local row, only iWxDbCallback runs; with no row, or with
     * onlyrunOnce false, the server is also asked and iWxNetCallback runs later.
     */
    public void loadUserInfoFromDbAndNet(String memberId, IWxCallback iWxDbCallback, IWxCallback iWxNetCallback, boolean onlyrunOnce) {
        Contact contact = loadInfo(memberId);
        boolean localDataSuccessRun = false;
        if (contact != null && iWxDbCallback != null) {
            localDataSuccessRun = true;
            iWxDbCallback.onSuccess(contact);
        }
        if (onlyrunOnce && iWxDbCallback != null && localDataSuccessRun) {
            return;
        }
        getUserInfo(memberId, iWxNetCallback);
    }

    /**
     * Clears memory only: cache files, database rows and registered listeners stay.
     */
    public void clearData() {
        synchronized (friendOpLock) {
            applyFriendList.clearData();
            friendListInfo.clearData();
            friendList.clear();
            notFriendList.clear();
        }
    }


    private class ApplyListCallbackWrapper implements IWxCallback {

        private IWxCallback iWxCallbackInner;

        public ApplyListCallbackWrapper(IWxCallback iWxCallback) {
            this.iWxCallbackInner = iWxCallback;
        }

        @Override
        public void onSuccess(Object... result) {
            // The server's lastTime and lastReadTime overwrite the local ones before the entries
            // are merged.
            if (result != null && result.length > 0 && result[0] instanceof ApplyFriendList) {
                ApplyFriendList info = (ApplyFriendList) result[0];
                applyFriendList.setLastTime(info.getLastTime());
                applyFriendList.setLastReadTime(info.getLastReadTime());
                List<ApplyFriendList.ApplyWrapper> wrappers = info.convertToWrapper();
                List<ApplyFriendList.ApplyWrapper> nativeInfo = applyFriendList.getWrapperList();
                //添加到本地apply列表
                for (int i = 0; i < wrappers.size(); i++) {
                    ApplyFriendList.ApplyWrapper apply = wrappers.get(i);
                    for (ApplyFriendList.ApplyWrapper apply1 : nativeInfo) {
                        if (TextUtils.equals(apply.getContact().getMemberId(), apply1.getContact().getMemberId())) {
                            nativeInfo.remove(apply1);
                            break;
                        }
                    }
                    nativeInfo.add(0, apply);
                }
                sortApplyList();
                List<ApplyFriendList.ApplyWrapper> applyWrapperList = applyFriendList.getWrapperList();
                // Points each apply entry at the in-memory contact instance, preferring
                // friendList, so apply entries share objects with the contact lists; unmatched
                // entries keep their server contact.
                for (ApplyFriendList.ApplyWrapper applyWrapper : applyWrapperList) {
                    boolean find = false;
                    for (Contact friend : friendList) {
                        if (TextUtils.equals(applyWrapper.getContact().getMemberId(), friend.getMemberId())) {
                            applyWrapper.setContact(friend);
                            find = true;
                            break;
                        }
                    }
                    if (!find) {
                        for (Contact non : notFriendList) {
                            if (TextUtils.equals(applyWrapper.getContact().getMemberId(), non.getMemberId())) {
                                applyWrapper.setContact(non);
                                break;
                            }
                        }
                    }
                }
                // Listeners get the new unread count before the caller's callback and the cache
                // save; a failed save is only printed.
                notifyApplyListUnreadChanged();
                if (iWxCallbackInner != null) {
                    iWxCallbackInner.onSuccess(applyFriendList);
                }
                try {
                    FileUtils.saveObject(applyFriendList, IMSysUtil.sAppContext.getCacheDir() +
                            "/" + APPLY_LIST + imAccount.getMemberId());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onError(int i, String s) {
            if (iWxCallbackInner != null) {
                iWxCallbackInner.onError(i, s);
            }
        }

        @Override
        public void onProgress(int i) {

        }
    }


    private class ConvertFriend2Contact implements IWxCallback {

        private IWxCallback iWxCallback;

        public ConvertFriend2Contact(IWxCallback iWxCallback) {
            this.iWxCallback = iWxCallback;
        }

        @Override
        public void onSuccess(Object... result) {
            // Merged under friendOpLock. An entry with status 0 becomes a friend when not already
            // listed; an entry with status 1 that is listed is removed as a friend. Whether an
            // entry counts as listed depends on how friendList.contains compares it.
            if (result != null && result.length > 0 && result[0] instanceof FriendListInfo) {
                FriendListInfo info = (FriendListInfo) result[0];
                synchronized (friendOpLock) {
                    friendListInfo.setLastTime(info.getLastTime());
                    friendListInfo.setList(info.getList());
                    List<FriendListInfo.FriendInfo> friendlist = info.getList();
                    for (int i = 0; i < friendlist.size(); i++) {
                        FriendListInfo.FriendInfo friendInfo = friendlist.get(i);
                        if (!friendList.contains(friendInfo)) {
                            if (friendInfo.getStatus() == 0) {
                                boolean find = false;
                                for (Contact contact : notFriendList) {
                                    if (TextUtils.equals(contact.getMemberId(), friendInfo.getMemberId())) {
                                        // addFriend removes this contact from notFriendList during
                                        // the for-each; the break right after keeps the iteration
                                        // valid.
                                        addFriend(contact);
                                        find = true;
                                        break;
                                    }
                                }
                                if (!find) {
                                    // No local contact exists, so one is built from the server
                                    // data, added to friendList and inserted as a new row.
                                    Contact contact = convertFriendInfo2Contact(friendInfo);
                                    friendList.add(contact);
                                    DataBaseUtils.insertValue(IMSysUtil.sAppContext,ContactsConstract.WXContacts.CONTENT_URI,imAccount.getMemberId(), contact.getContentValues());
                                }
                            }
                        } else {
                            if (friendInfo.getStatus() == 1) {
                                //删除好友
                                for (Contact contact : friendList) {
                                    if (TextUtils.equals(contact.getMemberId(), friendInfo.getMemberId())) {
                                        // deleteFriend removes this element from friendList during
                                        // the for-each; the break right after keeps the iteration
                                        // valid.
                                        deleteFriend(contact);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // Phone lookups start after the merge; the caller receives the live
                    // friendList, and the cache file is written while still holding the lock.
                    batchGetPhoneNums();
                    if (iWxCallback != null) {
                        iWxCallback.onSuccess(friendList);
                    }
                    try {
                        FileUtils.saveObject(friendListInfo, IMSysUtil.sAppContext.getCacheDir() +
                                "/" + FRIEND_LIST + imAccount.getMemberId());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void onError(int i, String s) {
            // Errors are forwarded unchanged and local state is left as it was.
            if (iWxCallback != null) {
                iWxCallback.onError(i, s);
            }
        }

        @Override
        public void onProgress(int i) {

        }
    }

    /**
     * Local only: no upload and no unread notification, unlike uploadLastReadTime, which also
     * sends the time to the server.
     */
    public void setApplyListLastAccessTime(long timeStamp) {
        applyFriendList.setLastReadTime(timeStamp);
    }

    /**
     * Counts entries dated strictly after lastReadTime, e.g. datelines 300, 200 and 100 with
     * lastReadTime 200 give 1.
     */
    public int getApplyListUnreadCount() {
        int count = 0;
        for (ApplyFriendList.ApplyWrapper applyWrapper : applyFriendList.getWrapperList()) {
            if (applyWrapper.getDateline() > applyFriendList.getLastReadTime()) {
                count++;
            }
        }
        return count;
    }

    public void uploadLastReadTime(long time) {
        applyFriendList.setLastReadTime(time);
        // The server call is made with no callback, so its result and any error are ignored.
        httpChannel.uploadLastReadTime(time, null);
    }


    public interface IRelationShipChanged {
        /**
         * 收到好友申请的回调
         *
         * @param memberId  对方id
         * @param applyInfo 申请内容
         */
        void received(String memberId, String applyInfo);

        /**
         * 对方同意你的申请的回调
         *
         * @param memberId 对方id
         */
        void agreed(String memberId);

        /**
         * 自己同意别人申请的回调(从其他终端同意)
         *
         * @param memberId 对方id
         */
        void agreedFromOther(String memberId);

        /**
         * 删除好友的回调
         *
         * @param memberId 对方id
         */
        void delete(String memberId);

        /**
         * 从其他终端删除好友
         *
         * @param memberId 对方id
         */
        void deleteFromOther(String memberId);
    }

    public interface IApplyListUnreadChangeListener {
        /**
         * Receives the count from getApplyListUnreadCount after each change to the apply list.
         */
        void unreadChanged(int count);
    }
}
