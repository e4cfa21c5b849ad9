/*
 * Serializable friend-request list that keeps two sets of requests. The field list is filled from
 * a server page, and wrapperList accumulates locally; wrapperList is what init and clearData
 * manage. convertToWrapper reads list without changing it and returns a new list each call,
 * holding only non-null entries that have a contact. init copies the times and wrapper entries
 * from another instance, such as one read back from the file cache. clearData resets both times to
 * 0 and empties wrapperList. Neither init nor clearData touches list.
 */
package com.lanbebex.imcore.lib.model.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友申请列表。服务器返回 {lastTime, lastReadTime, list:[ApplyWrapper]}，
 * 本地累积的申请放在 wrapperList 里，并整体缓存到文件
 */
public class ApplyFriendList implements Serializable {

    private static final long serialVersionUID = 1L;

    private long lastTime;          //最后一条申请的时间
    private long lastReadTime;      //申请列表最后阅读时间，之后的申请算未读
    private List<ApplyWrapper> list;  //服务器返回的这一页申请
    private List<ApplyWrapper> wrapperList = new ArrayList<>();

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getLastReadTime() {
        return lastReadTime;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    /**
     * 本地的申请列表，调用方直接增删
     */
    public List<ApplyWrapper> getWrapperList() {
        // Returns the live list, not a copy. Callers' additions and removals change this object
        // and what is later serialized.
        return wrapperList;
    }

    /**
     * 服务器返回的申请，没有时为空列表
     */
    public List<ApplyWrapper> convertToWrapper() {
        // For example, a page of three where one entry is null and one has no contact gives a list
        // of one. A null page gives an empty list, never null.
        List<ApplyWrapper> wrappers = new ArrayList<>();
        if (list != null) {
            for (ApplyWrapper applyWrapper : list) {
                if (applyWrapper != null && applyWrapper.getContact() != null) {
                    wrappers.add(applyWrapper);
                }
            }
        }
        return wrappers;
    }

    /**
     * 用文件缓存里的数据初始化
     */
    public void init(ApplyFriendList applyFriendList) {
        // Fields are read straight from the argument, so a null argument throws
        // NullPointerException.
        lastTime = applyFriendList.lastTime;
        lastReadTime = applyFriendList.lastReadTime;
        // Clearing first makes init a replace, not a merge. The wrapperList reference itself is
        // kept, so lists already handed out by getWrapperList see the new entries.
        wrapperList.clear();
        if (applyFriendList.wrapperList != null) {
            wrapperList.addAll(applyFriendList.wrapperList);
        }
    }

    public void clearData() {
        lastTime = 0;
        lastReadTime = 0;
        wrapperList.clear();
    }

    /**
     * 一条好友申请
     */
    public static class ApplyWrapper implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * applyStatus defaults to 0, so a newly constructed ApplyWrapper starts as pending.
         */
        private int applyStatus;    //0 待处理，1 已同意
        private String applyText;   //申请内容
        private long dateline;      //申请时间
        private Contact contact;    //申请人

        public ApplyWrapper(Contact contact) {
            this.contact = contact;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyText() {
            return applyText;
        }

        public void setApplyText(String applyText) {
            this.applyText = applyText;
        }

        public long getDateline() {
            return dateline;
        }

        public void setDateline(long dateline) {
            this.dateline = dateline;
        }

        public Contact getContact() {
            return contact;
        }

        public void setContact(Contact contact) {
            this.contact = contact;
        }
    }
}
