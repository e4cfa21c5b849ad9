package com.lanbebex.imcore.lib.presenter.contact;

import android.os.Parcelable;

/**
 * 联系人接口声明类
 */

public interface IContact extends com.lanbebex.imcore.contact.IContact, Parcelable {

    /**
     * 联系人类型 0 为 未知
     */
    public static final int TYPE_STRANGER = 0;
    /**
     * 类型为1 表示好友
     */
    public static final int TYPE_FRIEND = 1;
    /**
     * 类型为2 表示本地通讯录联系人
     */
    public static final int TYPE_LOCAL_CONTACT = 2;
    /**
     * 类型为4表示公众号
     */
    public static final int TYPE_PUBACCOUNT = 4;
    /**
     * 类型为5 表示黑名单联系人
     */
    public static final int TYPE_BLOCK = 5;
    /**
     * The separator is a carriage return, not a printable character, so it must not be replaced by
     * a visible one without checking the stored data.
     */
    public static final String SPELL_SPLIT = "\r";


    /**
     * 没有获取到联系人profile信息
     */
    int PROFILE_NULL = 0;
    /**
     * 已经成功获取到联系人profile
     */
    int PROFILE_SUCCESS = 1;
    /**
     * 该联系人不存在
     */
    int PROFILE_NOT_EXISTL = 2;
    // ------------联系人在线状态----------------
    /**
     * 联系人在线
     */
    int ONLINESTATUS_ONLINE = 0;
    /**
     * 联系人离线
     */
    int ONLINESTATUS_OFFLINE = 1;

    // ------------联系人性别----------------
    // 联系人性别 未知
    int GENDER_UNKNOW = -1;
    // 联系人性别 女
    int GENDER_FEMALE = 0;
    // 联系人性别 男
    int GENDER_MALE = 1;
    /**
     * 正常Tag标记，即没有标记
     */
    int IDTAG_NORMAL = 0;
    /**
     * Tag values 0, 1, 2 and 4 share one numbering with IDTRIBETAG_ADMIN and IDTRIBETAG_HOST, so
     * none of them collide.
     */
    int IDTAG_RECOMMEND = 1;

    /**
     *	 群管理员
     */
    int IDTRIBETAG_ADMIN =  2;

    /**
     *	 群主
     */
    int IDTRIBETAG_HOST =  4;



    /**
     * 获取显示名称
     *
     * @return
     */
    String getShowName();

    /**
     * 获取联系人拼音缩写
     *
     * @return
     */
    String[] getShortPinyins();

    /**
     * 获取联系人拼音
     *
     * @return
     */
    String[] getPinyins();

    /**
     * 获取联系人类型 参考 <br>
     * TYPE_STRANGER<br>
     * TYPE_FRIEND<br>
     * TYPE_LOCAL_CONTACT<br>
     * TYPE_PUBACCOUNT<br>
     * TYPE_BLOCK
     *
     * @return
     */
    int getType();

    /**
     * 获取联系人帐号
     */
    String getLid();

    /**
     * 获取联系人群id
     */
    long getGroupId();

    /**
     * 获取个性签名
     *
     * @return
     */
    String getSignatures();

    /**
     * 获取用户头像路径
     *
     * @return
     */
    String getAvatarPath();

    /**
     * 获取手机号
     *
     * @return
     */
    String getPhone();

    /**
     * 获取消息接收设置
     *
     * @return
     */
    int getMsgRecFlag();


}
