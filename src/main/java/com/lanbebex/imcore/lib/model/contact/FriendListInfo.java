/*
 * Serializable friend list with a lastTime value. It is meant to be filled from a server reply or
 * from a file-cached copy through init, and emptied by clearData. FriendInfo is one friend and is
 * read-only here. Its equality uses memberId alone and also accepts a Contact, so list lookups can
 * match either type.
 */
package com.lanbebex.imcore.lib.model.contact;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表：服务器返回 {lastTime, list:[FriendInfo]}，整体缓存到文件
 */
public class FriendListInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private long lastTime;
    private List<FriendInfo> list = new ArrayList<>();

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public List<FriendInfo> getList() {
        return list;
    }

    public void setList(List<FriendInfo> list) {
        this.list = list;
    }

    /**
     * 用文件缓存里的数据初始化
     */
    public void init(FriendListInfo friendListInfo) {
        lastTime = friendListInfo.lastTime;
        // The list is shared with the source, not copied, so later changes to either list show in
        // both. It may also be null if the source's list is null.
        list = friendListInfo.list;
    }

    public void clearData() {
        lastTime = 0;
        // This assigns a fresh list instead of calling clear(), so a list shared through init or
        // setList is left intact.
        list = new ArrayList<>();
    }

    /**
     * 一个好友
     */
    public static class FriendInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String memberId;
        private String avatar;
        private String displayName;
        private String nickname;
        private String remarkName;
        private int status;         //0 好友，1 已删除

        public String getMemberId() {
            return memberId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDisplayName() {
            return displayName;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRemarkName() {
            return remarkName;
        }

        public int getStatus() {
            return status;
        }

        /**
         * 与 Contact.equals 对称：同一 memberId 的 Contact 或 FriendInfo 即相等（ContactManager 用
         * friendList.contains(friendInfo) 查重）
         */
        @Override
        public boolean equals(Object obj) {
            // For example, a FriendInfo and a Contact with the same memberId are equal. Two
            // entries with null memberId are also equal, because TextUtils.equals treats two nulls
            // as equal. The reverse call, contact.equals(friendInfo), depends on Contact.
            if (obj instanceof Contact) {
                return TextUtils.equals(memberId, ((Contact) obj).getMemberId());
            } else if (obj instanceof FriendInfo) {
                return TextUtils.equals(memberId, ((FriendInfo) obj).memberId);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes memberId alone, so equal FriendInfo objects get equal hashes. For the two
            // types to meet in a hash-based set, Contact must hash its memberId the same way.
            return memberId == null ? 0 : memberId.hashCode();
        }
    }
}
