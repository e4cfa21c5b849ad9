/*
 * Holds string identifiers for tracked events as public static final fields, with no methods or
 * state. Values mix styles: most are lower case with underscores or run-together words, while
 * others such as CONVERSATION_LIST_CLICK and HEAD_CLICK use camel case. Anything matching an event
 * must use the exact value, not a form guessed from the field name.
 */
package com.lanbebex.steel.im.utils;

public class EventIds {
    /**
     * The value here is the field name in lower case.
     */
    public static final String COMMIT_HRD_ORDER = "commit_hrd_order";
    /**
     * Unlike COMMIT_HRD_ORDER, the value adds a _commit suffix that the field name lacks.
     */
    public static final String CHANGE_HRD_ORDER = "change_hrd_order_commit";
    /**
     * 个人用户信息录入
     **/
    public static final String RECORD_USER_INFO = "record_user_info";

    /**
     * 用户更显个人昵称
     */
    public static final String SETTING_NICKNAME_START = "setting_nickname_start";
    /**
     * 用户修改昵称成功
     */
    public static final String SETTING_NICKNAME_SUCCEED = "setting_nickname_succeed";
    //会话列表点击 phone+角色(1,供应商，2其他)
    public static final String CONVERSATION_LIST_CLICK = "ConversationListClick";
    //首页头像搜索点击 phone+角色(1,供应商，2其他)
    public static final String HEAD_CLICK = "HeadClick";
    // 1,开始biz 2，结束biz
    public static final String MINE_START_EVENT = "MineStartEvent";
    //个人详情展示
    public static final String MINE_INFO_START = "MineInfoStart";

    //"账号已在其他设备登录，是否重新登录app?"
    public static final String LONGI_OUT_NULL_ACTIVITY = "toplogin_out_null_activity";


    /**
     * 会话框首页搜索点击
     **/
    public static final String SEARCH_CLICK = "SearchClick";
    /**
     * 新消息提醒
     */
    public static final String New_MESSAGE_ALERT_START = "new_message_alert_start";
    /**
     * im退出页面
     */
    public static final String MINE_DESTROY_EVENT = "MineDestroyEvent";


    /**
     * 1688授权登录
     */
    public static final String LOGIN_WITH_1688 = "loginwith1688";

    /**
     * 自动回复开启次数
     */
    public static final String AUTO_REPLY_ACTIVITYOPENCOUNT = "autoreplyactivityopencount";

    /**
     * 打开「客户到访」主页开始
     */
    public static final String OPEN_CUSTOMER_COME = "opencustomercome";

    /**
     * 置顶设置
     */
    public static final String TOP_SET_CLICK = "topsetclick";

    /**
     * 客户到访item点开次数
     */
    public static final String CUSTOMER_COME_ITEM_CLICK = "customercomeitemclick";

    /**
     * 发送消息
     */
    public static final String USER_TYPE = "user_type";
    /**
     * Shares the send-message heading above with USER_TYPE; this field's value follows the event
     * naming of MSG_RECEIVED_EVENT.
     */
    public static final String MSG_SENDED_EVENT = "msg_sended_event";

    /**
     * 接收消息
     */
    public static final String MSG_RECEIVED_EVENT = "msg_received_event";
}
