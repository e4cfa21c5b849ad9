/*
 * Contract for contact operations: syncing black lists, profiles and online status; adding,
 * deleting, blocking and grouping contacts; and notifying registered IContactListListener
 * instances of changes. Most operations report their result through an IWxCallback rather than a
 * return value.
 */
package com.lanbebex.imcore.lib.presenter.contact;

import com.lanbebex.imcore.channel.constant.WXType;
import com.lanbebex.imcore.channel.event.IWxCallback;
import com.lanbebex.imcore.conversation.YWMessage;

import java.util.List;
import java.util.Map;

public interface IContactManager {

    void syncBlackContacts(int page, IWxCallback callback, boolean forceUpdate);

    void blockContact(String lid, IWxCallback callback);

    void unBlockContact(IContact contact, IWxCallback callback);

    void syncContactsInfo(List<String> lids, IWxCallback callback);

    void syncContactsOnlineStatus(List<String> lids, IWxCallback callback);

    void changeContactInfo(String remarkName, String actionReason, String sysGroupId, long contactGroupId,
                           WXType.WxContactOperate wxContactOperate, IWxCallback callback);

    void chgContactRemark(String longhuUserId, String remark, IWxCallback callback);

    long getContactsChangeTimeStamp();

    void getFriendList(String page, String timetag, IWxCallback callback);

    void syncContacts(int contactSync, IWxCallback callback);

    void addContact(IContact contact,String addMessage, String remark,
                    IWxCallback callback, WXType.WXAddContactType type);

    void setContactAddNeedVerify(boolean needVerify, IWxCallback wxCallback);

    void ackAddContact(IContact ccontact, String message, boolean agreeFlag, IWxCallback callback);

    /**
     * Returns an IContact and also takes a callback; P2PConversation calls it with a null
     * callback.
     */
    IContact getContact(String targetId, IWxCallback callback);

    void delContact(String lid, IWxCallback callback);

    void addGroup(int groupId, String groupName, IWxCallback callback);

    void delGroup(List<Long> groupId, IWxCallback callback);

    void setCasContact(String lid, Map<String, String> obj, IWxCallback wxCallback);

    /**
     * Listeners registered here receive onChange and onDeleteContact; P2PConversation registers
     * one that clears its cached name on every change.
     */
    void registerContactsListener(IContactListListener listener);

    void unRegisterContactsListener(IContactListListener listener);

    void updateContactSystemMessage(YWMessage message);

    Map<String, Long> getOnlineCache();

    void getCasContact(List<String> lid, List<String> key, IWxCallback wxCallback);

    /**
     * Bit flags: black is 0x0001, stranger is 0x0100 and friend is 0x1000, so each one sets a
     * different bit.
     */
    static final int TYPE_BLACK = 0x0001;
    static final int TYPE_STRANGE = 0x0100;
    static final int TYPE_FRIEND = 0x1000;


    void getGroupListFromServer(IWxCallback wxCallback);

    void onChange(int change);

}
