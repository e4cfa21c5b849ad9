/*
 * Records user actions and business events for analytics by turning each named action into an
 * event id, optionally with a parameter map, and handing it to UMADplus.track along with a
 * statically held Application. init must run first, because every method reads the shared
 * application field, and a call made before init passes null along. Most methods go through track,
 * which sends the id and map to UMADplus and then to RobotUtils.sendDingDingTrack. The methods
 * that build a map and call UMADplus.track themselves reach UMADplus only. registerSuperProperty
 * and updateIdentity set a user property instead of recording an event.
 */
package com.lanbebex.steel.im.utils;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.lanbebex.steel.photoalbum.utils.NotificationUtils;
import com.lanbebex.steel.utils.RobotUtils;
import com.umeng.analytics.dplus.UMADplus;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Has no instance state: every member is static, so all callers in the process share the single
 * application reference that init stores.
 */
public class TrackUtil {
    /**
     * Context passed as the first argument of every UMADplus call. It stays null until init runs,
     * and any later init call replaces it for all callers at once.
     */
    private static Application application;

    /**
     * Intended to be called once with the process Application before any tracking method. Nothing
     * here rejects null or a second call; the last value stored wins.
     */
    public static void init(Application application) {
        TrackUtil.application = application;
    }

    /**
     * Sends the id to UMADplus first and then to RobotUtils with a null map. RobotUtils therefore
     * sees null for these events but a non-null, possibly empty, map from the two-argument
     * overload. Nearly all no-parameter methods below end here.
     */
    public static void track(String event_id) {
        UMADplus.track(application, event_id);
        RobotUtils.sendDingDingTrack(event_id, null);
    }

    /**
     * Hands the same map instance to both sinks in turn, UMADplus first. Callers build a fresh
     * HashMap for each call, so no map is shared between events. Null values a caller puts in the
     * map pass through unchanged, because HashMap accepts them.
     */
    public static void track(String event_id, Map<String, Object> paramsMap) {
        UMADplus.track(application, event_id, paramsMap);
        RobotUtils.sendDingDingTrack(event_id, paramsMap);
    }

    /**
     * 注册/修改事件属性
     */
    public static void registerSuperProperty(String key, Object value) {
        // Goes to UMADplus only. RobotUtils is not told about property changes, unlike events sent
        // through track.
        UMADplus.registerSuperProperty(application, key, value);
    }

    /**
     * 标识身份
     *
     * @param user_type : buyer/seller
     */
    public static void updateIdentity(String user_type) {
        // Only the exact, case-sensitive text seller selects the seller value. Null, an empty
        // string, Seller or any other text all register buyer. Calling equals on the literal keeps
        // a null user_type from throwing.
        if ("seller".equals(user_type)) {
            registerSuperProperty("user_type", "seller");
        } else {
            registerSuperProperty("user_type", "buyer");
        }
    }

    public static void openNickName() {
        // A fixed id with no parameters, sent through track so it reaches both UMADplus and
        // RobotUtils; most of the methods that follow have this same shape.
        String event_id = "打开修改昵称页面";
        track(event_id);
    }

    /**
     * 我的页面二维码的点击
     */
    public static void myQRClicks() {
        // Fixed id routed through track. The QR-code screen has its own family of ids further down
        // (clickMyCodeMore and the methods after it), which are counted separately from this one.
        String event_id = "我的页面二维码的点击";
        track(event_id);
    }

    /**
     * 打开语音消息开关
     */
    public static void voiceNotificationOpenClick() {
        // Paired with voiceNotificationCloseClick. The direction of the change is carried only by
        // which of the two ids is sent, so the caller must choose the method that matches the
        // switch's new state.
        String event_id = "打开语音消息开关";
        track(event_id);
    }

    /**
     * 关闭语音消息开关
     */
    public static void voiceNotificationCloseClick() {
        String event_id = "关闭语音消息开关";
        track(event_id);
    }

    /**
     * 打开自动回复
     */
    public static void openAutoReply() {
        // One of three auto-reply ids (open, close, edit). Each is a separate event, so toggling
        // the setting on and off records two events, not a state value.
        String event_id = "打开自动回复";
        track(event_id);
    }

    /**
     * 关闭自动回复
     */
    public static void closeAutoReply() {
        String event_id = "关闭自动回复";
        track(event_id);
    }

    /**
     * 编辑自动回复
     */
    public static void editAutoReply() {
        String event_id = "编辑自动回复";
        track(event_id);
    }

    /**
     * 点击我的界面修改密码
     */
    public static void clickChangePassword() {
        String event_id = "点击我的界面修改密码";
        track(event_id);
    }

    /**
     * 钢材计算器-点击
     */
    public static void clickMineSteelCalculate() {
        // The id carries the 我的- prefix, although the Javadoc omits it. Reports see the full
        // prefixed text.
        String event_id = "我的-钢材计算器-点击";
        track(event_id);
    }

    /**
     * 点击聊天界面的图片
     */
    public static void clickChatImage() {
        String event_id = "点击聊天界面的图片";
        track(event_id);
    }

    /**
     * 点击聊天界面的名片
     */
    public static void clickChatUserCard() {
        String event_id = "点击聊天界面的名片";
        track(event_id);
    }

    /**
     * 点击聊天界面的商品卡片
     */
    public static void clickChatProductCard() {
        String event_id = "点击聊天界面的商品卡片";
        track(event_id);
    }

    /**
     * 点击聊天界面的文件
     */
    public static void clickChatFile() {
        String event_id = "点击聊天界面的文件";
        track(event_id);
    }

    /**
     * 聊天界面的长按“转发”
     */
    public static void chatItemLongRepeat() {
        // The method name says Repeat, but the id records forwarding from the long-press menu. The
        // id string is what analytics receives.
        String event_id = "聊天界面长按转发";
        track(event_id);
    }

    /**
     * 聊天界面的长按“复制”
     */
    public static void chatItemLongCopy() {
        String event_id = "聊天界面长按复制";
        track(event_id);
    }

    /**
     * 聊天界面的长按“用户叮”
     */
    public static void chatItemLongDing() {
        String event_id = "聊天界面长按用户叮";
        track(event_id);
    }

    /**
     * 聊天界面的长按“游客叮”
     */
    public static void chatItemLongDingFail() {
        // Despite the Fail in the method name, the id describes the visitor variant of the
        // long-press action. It is a plain event with no failure reason attached.
        String event_id = "聊天界面长按游客叮";
        track(event_id);
    }

    /**
     * 选择短信叮
     */
    public static void clickDingWithMessage() {
        String event_id = "选择短信叮";
        track(event_id);
    }

    /**
     * 选择电话叮
     */
    public static void clickDingWithPhone() {
        String event_id = "选择电话叮";
        track(event_id);
    }


    /**
     * 点击叮一下发送
     */
    public static void clickDingSend() {
        // Paired with clickDingSendSuccess: this one marks the send tap and the other marks
        // completion. Comparing the two counts gives the success rate, because neither carries
        // parameters.
        String event_id = "点击叮一下发送";
        track(event_id);
    }

    /**
     * 点击叮一下发送成功
     */
    public static void clickDingSendSuccess() {
        String event_id = "点击叮一下发送成功";
        track(event_id);
    }

    /**
     * 点击聊天界面数字号码或超链接
     */
    public static void clickChatNumberAndUrl() {
        String event_id = "点击聊天界面数字号码或超链接";
        track(event_id);
    }


    /**
     * 点击个人信息界面修改备注
     */
    public static void clickUserProfileChangeRemark() {
        // The id puts 点击 after the screen name, the reverse of the Javadoc wording. The id literal
        // is the value recorded.
        String event_id = "个人信息界面点击修改备注";
        track(event_id);
    }

    /**
     * 点击个人信息界面修改备注成功
     */
    public static void clickUserProfileChangeRemarkSuccess() {
        String event_id = "个人信息界面点击修改备注成功";
        track(event_id);
    }

    /**
     * 加好友
     */
    public static void addFriendUserProfile() {
        // Ids in this group share the 详细资料页_ prefix with an underscore separator. Other groups use
        // hyphens, so prefix-based report filters must match the exact separator.
        String event_id = "详细资料页_加好友";
        track(event_id);
    }

    /**
     * 拔打电话
     */
    public static void phoneCallUserProfile() {
        String event_id = "详细资料页_电话拨打";
        track(event_id);
    }

    /**
     * 转发名片
     */
    public static void sendFriendCard() {
        String event_id = "详细资料页_转发名片";
        track(event_id);
    }

    /**
     * 删除好友
     */
    public static void deleteFriendUserProfile() {
        String event_id = "详细资料页_删除好友";
        track(event_id);
    }


    /**
     * 点击二维码更多按钮
     */
    public static void clickMyCodeMore() {
        // One of three QR-code screen ids. They are separate from myQRClicks, which records the
        // entry tap on the mine page.
        String event_id = "我的二维码更多按钮";
        track(event_id);
    }

    /**
     * 点击二维码更多按钮，保存二维码
     */
    public static void clickMyCodeSave() {
        String event_id = "我的二维码保存二维码";
        track(event_id);
    }

    /**
     * 点击二维码识别二维码
     */
    public static void clickMyCodeRecognition() {
        String event_id = "我的二维码识别二维码";
        track(event_id);
    }


    /**
     * 加好友页面，点击搜索按钮
     */
    public static void addContactSearch() {
        // The 加好友页面_ group uses underscores. addContactShareClicks builds its id through
        // sharePlatform instead of sending a fixed literal.
        String event_id = "加好友页面_点击搜索按钮";
        track(event_id);
    }

    /**
     * 加好友页面，扫一扫
     */
    public static void addContactScanQrcode() {
        String event_id = "加好友页面_扫一扫";
        track(event_id);
    }


    /**
     * 加好友页面，手机联系人
     */
    public static void addContactPhoneContacts() {
        String event_id = "加好友页面_手机联系人";
        track(event_id);
    }


    /**
     * 加好友页面，我的二维码
     */
    public static void addContactMyQrcode() {
        String event_id = "加好友页面_我的二维码";
        track(event_id);
    }

    /**
     * 邀请好友点击
     */
    public static void addContactShareClicks(String platform) {
        String event_id = "加好友页面_邀请好友";
        // Delegates to sharePlatform, so the final id is this prefix, then 分享到：, then the
        // platform. With platform qq the id becomes 加好友页面_邀请好友分享到：qq.
        sharePlatform(platform, event_id);
    }

    /**
     * 通讯录联系人_短信邀请
     */
    public static void inviteSendSMS() {
        String event_id = "通讯录联系人_短信邀请";
        // Underscore-separated like the other contact-book ids. Uses plain track with no phone
        // number attached.
        track(event_id);
    }

    /**
     * 通讯录联系人_添加好友
     */
    public static void PhoneContactsAddFriend() {
        // The method name starts with a capital letter, unlike most members here. Callers must
        // match that spelling; the event itself is an ordinary fixed id.
        String event_id = "通讯录联系人_添加好友";
        track(event_id);
    }

    /**
     * 消息埋点
     */
    public static void sendMessage(String phone_number, String member_id) {
        String event_id = "消息发送";
        // Built by hand and sent straight to UMADplus.track rather than through track, so this
        // event never reaches RobotUtils. The phone number goes under phone_number and the member
        // id under memberId; either may be null.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * Same two keys as sendMessage under a different id, and likewise sent to UMADplus only.
     */
    public static void reciverMessage(String phone_number, String member_id) {
        String event_id = "消息接收事件";
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * Uses the same phone_number and memberId keys as clickConversation. The search-result path
     * and the plain list path are told apart only by the id.
     */
    public static void searchClickConversation(String phone_number, String member_id) {
        String event_id = "消息-搜索-聊天列表-点击";
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        UMADplus.track(application, event_id, paramsMap);
    }


    /**
     * im
     * 发送语音消息
     */
    public static void sendAudioMessage() {
        // The three chat-page send ids differ only in the message type word. Each fires once per
        // call, with no count or size attached.
        String event_id = "聊天页面-语音消息发送";
        track(event_id);
    }

    /**
     * im
     * 发送图片消息
     */
    public static void sendImageMessage() {
        String event_id = "聊天页面-图片消息发送";
        track(event_id);
    }

    /**
     * im
     * 发送文本消息
     */
    public static void sendTextMessage() {
        String event_id = "聊天页面-文本消息发送";
        track(event_id);
    }

    /**
     * im
     * 点击头像
     */
    public static void headerClick() {
        // The separator before 点击 here is a long dash, not the hyphen the neighbouring ids use. It
        // is part of the id, so filters on the hyphen form will not match it.
        String event_id = "聊天页面—点击头像";
        track(event_id);
    }


    /**
     * im
     * 点击好友界面搜索框
     */
    public static void contactSearchClick() {
        // This group uses ids without a screen prefix, so they sit in reports apart from the 消息-
        // and 我的- families.
        String event_id = "点击好友界面搜索框";
        track(event_id);
    }


    /**
     * im
     * 点击联系人添加按钮
     */
    public static void contactAddClick() {
        String event_id = "点击好友界面添加按钮";
        track(event_id);
    }


    /**
     * im
     * 点击新朋友界面
     */
    public static void contactNewFriendClick() {
        String event_id = "点击好友界面新好友";
        track(event_id);
    }

    /**
     * im
     * 点击好友列表界面
     */
    public static void contactFriendListClick() {
        String event_id = "点击好友列表";
        track(event_id);
    }

    /**
     * 分享到哪
     */
    public static void sharePlatform(String platform, String activityName) {
        // Builds the id by plain concatenation, with no separator between the prefix and the
        // full-width colon. activityName Web电子名片 and platform wechat give Web电子名片分享到：wechat. A
        // null platform or activityName appears as the text null inside the id, as Java string
        // concatenation does.
        String event_id = activityName + "分享到：" + platform;
        track(event_id);
    }

    /**
     * 点击置顶
     */
    public static void TopSetClick() {
        // TopSetClick and TopRemoveClick are a pinned/unpinned pair. The current pin state is not
        // sent; only the action is.
        String event_id = "点击置顶";
        track(event_id);
    }

    /**
     * 点击取消置顶
     */
    public static void TopRemoveClick() {
        String event_id = "点击取消置顶";
        track(event_id);
    }

    /**
     * 删除会话
     */
    public static void RemoveConversationClick() {
        // Capitalised method name like TopSetClick. The event is a fixed id through track.
        String event_id = "删除会话";
        track(event_id);
    }

    /**
     * 点击会话搜索框
     */
    public static void conversationSearchClick() {
        String event_id = "点击会话搜索框";
        track(event_id);
    }

    /**
     * 修改昵称成功
     */
    public static void editNickSuccess() {
        String event_id = "修改昵称成功";
        track(event_id);
    }

    /**
     * 打开hrd需求单
     */
    public static void openGrabOrderActivity(String demandid) {
        String event_id = "打开hrd需求单";

        // Only the demand id is attached, under the lowercase key demandid. The event goes to
        // UMADplus only.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("demandid", demandid);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * hrd 报价成功
     */
    public static void hrdOrderSuccess(String phone_number, String member_id, String demandid) {
        String event_id = "hrd报价成功";

        // Three string properties. hrdOrderChangeSuccess builds the same three keys under a
        // different id, so a first quote and an edited quote differ by id alone.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        paramsMap.put("demandid", demandid);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 修改hrd 订单报价成功
     */
    public static void hrdOrderChangeSuccess(String phone_number, String member_id, String demandid) {
        String event_id = "修改hrd报价成功";

        // Same key set as hrdOrderSuccess; only the id differs. Keeping the keys identical lets
        // both events be compared on one property schema.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        paramsMap.put("demandid", demandid);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 虚拟电话拨出
     */
    public static void orderDetailClickFakeNumber() {
        // The id reads 询价单详情页 with the 页 character. orderDetailForFakeNumber sends 询价单详情 without
        // it, so the two are counted as different events.
        String event_id = "询价单详情页-虚拟电话-点击";
        track(event_id);
    }

    /**
     * 卖家报价成功页-虚拟电话-点击
     */
    public static void orderSuccessClickFakeNumber() {
        String event_id = "卖家报价成功页-虚拟电话-点击";
        track(event_id);
    }

    /**
     * 报价成功-公司信息-im-点击
     */
    public static void orderSuccessClickIm() {
        String event_id = "报价成功-公司信息-im-点击";
        track(event_id);
    }

    /**
     * 报价失败
     */
    public static void hrdOrderCommitFail(String phone_number, String member_id, String reason, String demandid) {
        String event_id = "报价失败";

        // Adds reason as a fourth key. All four values are stored as passed, including null or
        // empty strings, and the event reaches UMADplus only.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        paramsMap.put("reason", reason);
        paramsMap.put("demandid", demandid);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 求购大厅widget点击item(所有)
     */
    public static void demandListWidgetItemClick() {
        // The Javadoc says this covers every item, so every item tap in the widget shares this
        // single id, and no item identity is sent.
        String event_id = "首页求购大厅widget_点击item";
        track(event_id);
    }

    /**
     * 求购大厅widget点击标题
     */
    public static void demandListWidgetHeaderClick() {
        String event_id = "首页求购大厅widget_点击标题";
        track(event_id);
    }

    /**
     * 点击求购大厅搜索框
     */
    public static void clickHallSearch() {
        String event_id = "求购大厅-搜索框-点击";
        track(event_id);
    }

    /**
     * 点击不能报价
     */
    public static void clickCantOrder(String phone_number, String member_id) {
        String event_id = "点击不能报价";

        // Carries phone_number and memberId and bypasses RobotUtils. canNotOrder records the
        // separate id 不能报价 with no parameters and through both sinks.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 跳转到询报价--发询价单-点击
     */
    public static void orderIntoSendEnquireOrder() {
        String event_id = "询报价通知-发询价单-点击";
        track(event_id);
    }

    /**
     * 接收到邀请报价埋点
     */
    public static void receiveOrderMessage(String loginId) {
        String event_id = "消息-[邀请报价单]接收";
        // The receiver is identified under loginId, not memberId or phone_number as in the other
        // message events.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("loginId", loginId);
        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 聊天-点击小钢店提示
     */
    public static void clickSmallSteelShop() {
        String event_id = "聊天-点击小钢店提示";
        track(event_id);
    }

    /**
     * Web电子名片
     */
    public static void shareCardInWebPage(String platform) {
        String event_id = "Web电子名片";
        // Reuses sharePlatform with the prefix Web电子名片, so each platform value yields its own id,
        // such as Web电子名片分享到：wechat.
        sharePlatform(platform, event_id);
    }

    /**
     * Web小钢店
     */
    public static void shareShopletInWebPage(String platform) {
        String event_id = "Web小钢店";
        // Same scheme as shareCardInWebPage with the prefix Web小钢店.
        sharePlatform(platform, event_id);
    }


    /**
     * 选择身份-采购钢材-点击
     */
    public static void identityChoiceBuyer() {
        // One of two identity-choice ids. This records only the tap; the stored user_type property
        // is set separately by updateIdentity.
        String event_id = "选择身份-采购钢材-点击";
        track(event_id);
    }

    /**
     * 选择身份-销售钢材-点击
     */
    public static void identityChoiceSeller() {
        String event_id = "选择身份-销售钢材-点击";
        track(event_id);
    }

    /**
     * 身份引导_选择品类_下一步
     */
    public static void categoryChoiceNextStep() {
        // The onboarding pair shares the 身份引导_ prefix with underscores. The first id marks the
        // step forward and the second marks reaching the home screen.
        String event_id = "身份引导_选择品类_下一步";
        track(event_id);
    }

    /**
     * 身份引导_选择形状_进入首页
     */
    public static void shapeSmallChoiceIntoMain() {
        String event_id = "身份引导_选择形状_进入首页";
        track(event_id);
    }

    /**
     * 报价单详情-联系买家-点击
     */
    public static void hrdGangDingMessage() {
        String event_id = "报价单详情-联系买家-点击";
        track(event_id);
    }

    /**
     * 报价时未认证三证
     */
    public static void noIndentify() {
        String event_id = "报价时未认证三证";
        track(event_id);
    }

    /**
     * 三证合一点击选择图片
     */
    public static void identify3In1CertClickImage() {
        // Start of the 三证合一 flow. Select, parse success, parse failure, upload failure, submit
        // success and submit failure are each separate ids, and only submit failure carries a
        // reason.
        String event_id = "三证合一点击选择图片";
        track(event_id);
    }

    /**
     * 三证合一上传解析图片成功
     */
    public static void identify3In1CertAnalysyisSuccess() {
        String event_id = "三证合一上传解析图片成功";
        track(event_id);
    }

    /**
     * 三证合一上传图片成功解析失败
     */
    public static void identify3In1CertAnalysyisFailure() {
        // Records that the upload worked but parsing did not. It is distinct from
        // identify3In1CertUploadFailure, where the upload itself failed.
        String event_id = "三证合一上传图片成功解析失败";
        track(event_id);
    }

    /**
     * 三证合一上传图片失败
     */
    public static void identify3In1CertUploadFailure() {
        String event_id = "三证合一上传图片失败";
        track(event_id);
    }

    /**
     * 三证合一提交认证成功
     */
    public static void identify3In1CertSubmitSuccess() {
        String event_id = "三证合一提交认证成功";
        track(event_id);
    }

    /**
     * 三证合一提交认证失败
     */
    public static void identify3In1CertSubmitFailure(String reason) {
        String event_id = "三证合一提交认证失败";

        // The failure reason is the only property, under reason. Sent to UMADplus only, so
        // RobotUtils does not see submission failures.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("reason", reason);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 多证件提交认证成功
     */
    public static void identify3CertsSubmitSuccess() {
        // The multi-certificate path uses the 多证件 prefix, keeping its counts separate from the
        // 三证合一 path above.
        String event_id = "多证件提交认证成功";
        track(event_id);
    }

    /**
     * 多证件提交认证失败
     */
    public static void identify3CertsSubmitFailure(String reason) {
        String event_id = "多证件提交认证失败";

        // Same reason-only map as identify3In1CertSubmitFailure, distinguished by id.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("reason", reason);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 进入证件认证审核失败页面
     */
    public static void enterIdentifyAuditingFailure() {
        String event_id = "进入证件认证审核失败页面";
        track(event_id);
    }

    /**
     * 进入证件认证审核中页面
     */
    public static void enterIdentifyAuditing() {
        String event_id = "进入证件认证审核中页面";
        track(event_id);
    }

    /**
     * 报价是出现违规提示
     */
    public static void getiolation() {
        // Plain fixed id. The method name is kept exactly as it stands, so callers must use this
        // spelling.
        String event_id = "报价是出现违规提示";
        track(event_id);
    }

    /**
     * 不能报价
     */
    public static void canNotOrder() {
        // Distinct from clickCantOrder: different id, no parameters, and routed through track.
        String event_id = "不能报价";
        track(event_id);
    }

    /**
     * 再次提交提价线下票据
     */
    public static void commitOfflineBillAgain() {
        // The resubmit tap has its own id. The outcome is recorded by commitOfflineBillSuccess or
        // commitOfflineBillFail.
        String event_id = "再次提交提价线下票据";
        track(event_id);
    }

    /**
     * 提交线下票据成功
     */
    public static void commitOfflineBillSuccess() {
        String event_id = "提交线下票据成功";
        track(event_id);
    }

    /**
     * 提交线下票据失败
     */
    public static void commitOfflineBillFail(String reason) {
        String event_id = "提交线下票据失败";

        // reason is the only property, and the event goes to UMADplus only.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("reason", reason);

        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 进入查看线上订单页面
     */
    public static void intoOnLineOrderActivity() {
        String event_id = "询价单管理-查看线上订单页面";
        track(event_id);
    }

    /**
     * 需求分享-点击
     *
     * @param loginNum   会话账号
     * @param demandId   长整型 需求ID
     * @param plateForm  str分享入口 三级入口
     */
    public static void inquireShareClick(String loginNum, long demandId, String plateForm) {
        // The platform is appended to the id and also stored under sharePlatform, so it is
        // available both as separate ids and as a property. With plateForm wechat the id ends in
        // 分享到：wechat.
        String event_id = "询价单详情分享-点击，分享到：" + plateForm;

        // timestamp is the device clock in milliseconds at the time of the call, and platform is
        // always the literal android. demandId is a primitive long stored autoboxed as a Long
        // under demandId with a capital I.
        Map<String, Object> map = new HashMap<>();
        map.put("loginNum", loginNum);
        map.put("timestamp", System.currentTimeMillis());
        map.put("platform", "android");
        map.put("demandId", demandId);
        map.put("sharePlatform", plateForm);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 转发到求购大厅-点击
     *
     * @param loginNum 会话账号
     * @param demandId 长整型 需求ID
     */
    public static void secret2public(String loginNum, long demandId) {
        String event_id = "我的询价-转发到求购大厅-点击";

        // This event stores the demand id under lowercase demandid, while the share events use
        // demandId. Queries across both must read both keys. No sharePlatform key is added here.
        Map<String, Object> map = new HashMap<>();
        map.put("loginNum", loginNum);
        map.put("timestamp", System.currentTimeMillis());
        map.put("platform", "android");
        map.put("demandid", demandId);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 需求分享-成功
     *
     * @param loginNum  会话账号
     * @param demandId  长整型 需求ID
     * @param plateForm str分享入口 三级入口
     */
    public static void inquireShareSuccess(String loginNum, long demandId, String plateForm) {
        // Same five keys and the same id scheme as inquireShareClick. Only the click/success
        // wording in the id differs.
        String event_id = "询价单详情分享-成功，分享到：" + plateForm;

        Map<String, Object> map = new HashMap<>();
        map.put("loginNum", loginNum);
        map.put("timestamp", System.currentTimeMillis());
        map.put("platform", "android");
        map.put("demandId", demandId);
        map.put("sharePlatform", plateForm);

        UMADplus.track(application, event_id, map);

    }

    /**
     * 卖家首页-认证提示控件-点击
     */
    public static void sellerHomeIdentityTipClick() {
        // The first of the seller home page ids. Each entry point on that page has its own fixed
        // id and carries no parameters.
        String event_id = "卖家首页-认证提示控件-点击";
        track(event_id);
    }

    /**
     * 卖家首页-求购大厅-点击
     */
    public static void sellerHomeGoHallClick() {
        String event_id = "卖家首页-求购大厅-点击";
        track(event_id);
    }

    /**
     * 卖家首页-钢铁拍档-点击
     */
    public static void sellerHomePartnerClick() {
        String event_id = "卖家首页-钢铁拍档-点击";
        track(event_id);
    }

    /**
     * 卖家首页-卖家指南-点击
     */
    public static void sellerHomeSellerPointClick() {
        String event_id = "卖家首页-卖家指南-点击";
        track(event_id);
    }

    /**
     * 卖家首页-赊销宝-点击
     */
    public static void sellerHomeCreditClick() {
        String event_id = "卖家首页-赊销宝-点击";
        track(event_id);
    }

    /**
     * 卖家首页-点击去报价
     */
    public static void sellerHomeGoToOrder() {
        // The go-to-quote tap. The item opened from the recommendation list is recorded separately
        // by sellerHomeDemandListClick together with its demand id.
        String event_id = "卖家首页-点击去报价";
        track(event_id);
    }

    /**
     * 卖家首页-点击查看更多
     */
    public static void sellerHomeLookMore() {
        String event_id = "卖家首页-点击查看更多";
        track(event_id);
    }

    /**
     * 我的-设置-选择卖家首页
     */
    public static void chooseSellerHomePage() {
        // The id says 设置首页 while the Javadoc path says 我的-设置. The id literal is what is recorded.
        String event_id = "设置首页-选择卖家首页";
        track(event_id);
    }

    /**
     * 我的-设置-选择买家首页
     */
    public static void chooseBuyerHomePage() {
        String event_id = "设置首页-选择买家首页";
        track(event_id);
    }

    /**
     * 点击清空历史搜索记录
     */
    public static void clickClearSupplierHistory() {
        // The supplier search ids share the 供应商搜索- prefix. Only the three keyword events below
        // attach data.
        String event_id = "供应商搜索-历史记录删除-点击";
        track(event_id);
    }

    /**
     * 点击搜索
     */
    public static void clickSearchSupplier(String keyWord) {
        String event_id = "供应商搜索-点击搜索";

        // The typed keyword goes under keyword. The history and suggestion taps use the same key,
        // so all three can be compared on one property.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 点击历史搜索记录
     */
    public static void clickSearchSupplierHistory(String keyWord) {
        String event_id = "供应商搜索-搜索记录-点击";

        // Same keyword key as clickSearchSupplier; the id marks that the word came from history.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 点击建议词
     */
    public static void clickRecommendSupplier(String keyWord) {
        String event_id = "供应商搜索-建议词-点击";

        // Same keyword key; the id marks a suggestion tap.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyWord);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 点击搜索到的供应商商品
     */
    public static void searchSupplierGoodsClick() {
        String event_id = "供应商搜索-商品-点击";
        track(event_id);
    }

    /**
     * 点击寻找供应商界面列表
     */
    public static void clickFindSupplierActivityListItem(String member_id) {
        String event_id = "供应商列表-供应商列表-点击";

        // The supplier is identified only by memberId. The three supplier-detail taps in this area
        // each use this key under their own id.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", member_id);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 点击邀请供应商界面地图页Item
     */
    public static void clickInviteSupplierMapItem(String member_id) {
        String event_id = "邀请供应商地图页-点击-供应商详情";

        // Map-page variant. It shares the memberId key with clickFindSupplierActivityListItem and
        // clickInquireCommittedSupplierItem.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", member_id);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 点击发布询价单成功界面供应商地图Item
     */
    public static void clickInquireCommittedSupplierItem(String member_id) {
        String event_id = "发布询价单成功页-点击-供应商详情";

        // Sent from the post-inquiry success page; same memberId key, UMADplus only.
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", member_id);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 买家首页-访问量
     */
    public static void buyerHomeVisit() {
        // A visit counter: one event per call, so the count equals how often the caller invokes
        // it, with no deduplication here.
        String event_id = "买家首页-访问量";
        track(event_id);
    }

    /**
     * 买家首页-搜索框-点击
     */
    public static void buyerHomeSearchClick() {
        String event_id = "买家首页-搜索框-点击";
        track(event_id);
    }

    /**
     * 买家首页Banner-点击
     */
    public static void homeBannerClick(boolean isBuyerPage) {
        // The flag alone chooses between the buyer and seller banner ids. A caller passing the
        // wrong flag records the other page's event.
        if (isBuyerPage) {
            String event_id = "买家首页-Banner-点击";
            track(event_id);
        } else {
            String event_id = "卖家首页-Banner-点击";
            track(event_id);
        }
    }

    /**
     * 买家首页-需求播报
     */
    public static void buyerHomeMessageCarouselClick() {
        String event_id = "买家首页-需求播报-点击";
        track(event_id);
    }

    /**
     * 买家首页-平台供应商-点击
     */
    public static void buyerHomeMassiveSuppliersClick() {
        String event_id = "买家首页-平台供应商-点击";
        track(event_id);
    }

    /**
     * 买家首页-发现供应商-点击
     */
    public static void buyerHomeFindSupplierMoreClick() {
        // The id contains >> between 发现供应商 and 更多. It is part of the literal and must be matched
        // exactly in reports.
        String event_id = "买家首页-发现供应商>>更多-点击";
        track(event_id);
    }

    /**
     * 买家首页-点击品类热词
     */
    public static void buyerHomeFindSupplierWidgetRecommendWordClick(String recommendWord) {
        String event_id = "买家首页-品类热词-点击";

        // The tapped category word is stored under category_word and sent to UMADplus only.
        Map<String, Object> map = new HashMap<>();
        map.put("category_word", recommendWord);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 买家首页-点击供应商列表Item
     */
    public static void buyerHomeFindSupplierWidgetListClick() {
        String event_id = "买家首页-供应商列表-点击";
        track(event_id);
    }

    /**
     * 买家首页-热门询价>>更多
     */
    public static void buyerHomeHotInquireMoreClick() {
        String event_id = "买家首页-热门询价>>更多-点击";
        track(event_id);
    }

    /**
     * 买家首页-询价单卡片-点击
     */
    public static void buyerHomeHotInquireCardClick() {
        String event_id = "买家首页-询价单卡片-点击";
        track(event_id);
    }

    /**
     * 买家首页-发询价-点击
     */
    public static void buyerHomePostDemandClick() {
        // A buyer home entry point for posting an inquiry. It is separate from
        // myInquirePostInquireClick and goodsDetailPostDemandClick, which record the same action
        // from other screens.
        String event_id = "买家首页-发询价-点击";
        track(event_id);
    }

    /**
     * 买家首页-钢材市场-点击
     */
    public static void buyerHomeSteelMarketClick() {
        String event_id = "买家首页-钢材市场-点击";
        track(event_id);
    }

    /**
     * 买家首页-先货后款-点击
     */
    public static void buyerHomeCreditPayClick() {
        String event_id = "买家首页-先货后款-点击";
        track(event_id);
    }

    /**
     * 卖家首页-访问量
     */
    public static void sellerHomeVisit() {
        // Seller counterpart of buyerHomeVisit, likewise one event per call.
        String event_id = "卖家首页-访问量";
        track(event_id);
    }

    /**
     * 卖家首页-点击报价管理>>更多-点击
     */
    public static void sellerOrderManagerMoreClick() {
        String event_id = "卖家首页-报价管理>>更多-点击";
        track(event_id);
    }

    /**
     * 卖家首页-点击报价管理-待报价
     */
    public static void sellerHomeWaitQuote() {
        // The three seller home status taps (待报价, 已报价, 已成交) mirror the myOrderedManager tabs, but
        // the ids carry the 卖家首页- prefix and are counted separately.
        String event_id = "卖家首页-待报价-点击";
        track(event_id);
    }

    /**
     * 卖家首页-点击报价管理-已报价
     */
    public static void sellerHomeHasQuote() {
        String event_id = "卖家首页-已报价-点击";
        track(event_id);
    }

    /**
     * 卖家首页-点击报价管理-已成交
     */
    public static void sellerHomeHasDealQuote() {
        String event_id = "卖家首页-已成交-点击";
        track(event_id);
    }

    /**
     * 卖家首页-为您推荐列表Item点击
     */
    public static void sellerHomeDemandListClick(String demandId) {
        String event_id = "卖家首页-为您推荐列表-点击";

        // The demand id is a String here under demandid, while myInquireListClick stores a boxed
        // long under the same key.
        Map<String, Object> map = new HashMap<>();
        map.put("demandid", demandId);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 卖家首页-下拉刷新
     */
    public static void sellerHomePullDownRefresh() {
        // The seller home ids from here on keep a blank line after the literal; they still take
        // the plain track path.
        String event_id = "卖家首页-下拉刷新";

        track(event_id);
    }

    /**
     * 卖家首页-搜索框-点击
     */
    public static void sellerHomeSearch() {
        String event_id = "卖家首页-搜索框-点击";

        track(event_id);
    }

    /**
     * 卖家首页-商机头条空状态品类引导-点击
     */
    public static void sellerHomeNoDataSetting() {
        // Distinct from sellerHomeTipSetting: this one is the guide shown when the feed is empty,
        // the other is the guide tip shown over content.
        String event_id = "卖家首页-商机头条空状态品类引导-点击";

        track(event_id);
    }

    /**
     * 卖家首页-关闭商机头条品类引导-点击
     */
    public static void sellerHomeTipsClose() {
        String event_id = "卖家首页-关闭商机头条品类引导-点击";

        track(event_id);
    }

    /**
     * 卖家首页-商机头条品类引导-点击
     */
    public static void sellerHomeTipSetting() {
        String event_id = "卖家首页-商机头条品类引导-点击";

        track(event_id);
    }

    /**
     * 卖家首页-为您推荐列表-数据
     */
    public static void sellerHomeIntroduceData(String demandIds) {
        String event_id = "卖家首页-为您推荐列表-数据";

        Map<String, Object> map = new HashMap<>();
        // demandIds travels as one string under expose_demandlist. Any list must be joined by the
        // caller before this call; nothing here splits or checks its length.
        map.put("expose_demandlist", demandIds);
        UMADplus.track(application, event_id, map);
    }

    /**
     * 报价管理-全部
     */
    public static void myOrderedManagerAll() {
        // The quote-management tab ids (全部, 待报价, 已报价, 已成交, 未成交, 已失效) each fire on a tab tap
        // without any count of items.
        String event_id = "报价管理-全部-点击";
        track(event_id);
    }

    /**
     * 报价管理-待报价
     */
    public static void myOrderedManagerWait() {
        String event_id = "报价管理-待报价-点击";
        track(event_id);
    }

    /**
     * 报价管理-已报价
     */
    public static void myOrderedManagerOrdered() {
        String event_id = "报价管理-已报价-点击";
        track(event_id);
    }

    /**
     * 报价管理-已成交
     */
    public static void myOrderedManagerHasDeal() {
        String event_id = "报价管理-已成交-点击";
        track(event_id);
    }

    /**
     * 报价管理-未成交
     */
    public static void myOrderedManagerHasNoDeal() {
        String event_id = "报价管理-未成交-点击";
        track(event_id);
    }

    /**
     * 报价管理-已失效
     */
    public static void myOrderedManagerINVALID() {
        // Method name keeps INVALID in capitals. The recorded id is 报价管理-已失效-点击.
        String event_id = "报价管理-已失效-点击";
        track(event_id);
    }

    /**
     * 点击询价单列表itme
     */
    public static void intoMyOrderDataActivity(String demondId) {
        // Unlike most parameter events here, this builds its map and calls track, so the demandid
        // map reaches RobotUtils as well as UMADplus.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("demandid", demondId);
        track("报价管理-询价单列表-点击", paramsMap);
    }

    /**
     * 买家头图名片
     */
    public static void orderManagerVisitCardClick() {
        // Same buyer-card action as sellerVisitCardClick and buyerVisitCardClick. Each screen has
        // its own prefix, so the three are separate ids.
        String event_id = "报价管理-买家名片-点击";
        track(event_id);
    }

    /**
     * 询价详情-更多>>放弃报价原因>>确定
     */
    public static void sellerGiveUpQuoteOkClick() {
        // The >> markers in the id trace the menu path and are part of the literal.
        String event_id = "询价单详情-更多>>放弃报价原因>>确定-点击";
        track(event_id);
    }

    /**
     * 询价详情-更多>>放弃报价原因>>取消
     */
    public static void sellerGiveUpQuoteCancleClick() {
        String event_id = "询价单详情-更多>>放弃报价原因>>取消-点击";
        track(event_id);
    }

    /**
     * 询价单详情-立即报价-点击
     */
    public static void sellerOrderQuoteClick() {
        String event_id = "询价单详情-立即报价-点击";
        track(event_id);
    }

    /**
     * 报价单详情-修改报价-点击
     */
    public static void sellerOrderChangeQuoteClick() {
        // Sends the same id as orderedDetailForChangeOrder. Reports cannot tell which method
        // fired.
        String event_id = "报价单详情-修改报价-点击";
        track(event_id);
    }

    /**
     * 报价单详情-买家信息>>聊天-点击
     */
    public static void sellerQuoteChatClick() {
        String event_id = "报价单详情-买家信息>>聊天-点击";
        track(event_id);
    }

    /**
     * 报价单详情-报价人信息>>公司主页-点击
     */
    public static void sellerQuoteCompanyHomeClick() {
        String event_id = "报价单详情-报价人信息>>公司主页-点击";
        track(event_id);
    }

    /**
     * 报价单详情-查看订单-点击
     */
    public static void sellerQuoteBillOnlineClick() {
        // Sends the same id as orderedDetailForCheckBill, so the two methods add to one count.
        String event_id = "报价单详情-查看订单-点击";
        track(event_id);
    }

    /**
     * 报价单详情-报价历史-点击
     */
    public static void sellerQuoteHistoryClick() {
        // Sends the same id as orderedDetailForHistory, so both feed one event.
        String event_id = "报价单详情-报价历史-点击";
        track(event_id);
    }

    /**
     * 询价单详情-查看禁报规则-点击
     */
    public static void sellerForbidClick() {
        String event_id = "询价单详情-查看禁报规则-点击";
        track(event_id);
    }

    /**
     * 询价单详情-了解更多-点击
     */
    public static void sellerKnowMoreClick() {
        String event_id = "询价单详情-了解更多-点击";
        track(event_id);
    }

    /**
     * 询价单详情-关闭弹窗-点击
     */
    public static void sellerClosePopClick(String eventName) {
        // The caller supplies the whole event id and nothing is added. Each popup can therefore
        // report its own name, and an empty or null eventName is passed on as is.
        track(eventName);
    }

    /**
     * 询价单详情-查看权益-点击
     */
    public static void sellerCheckOrderRight() {
        String event_id = "询价单详情-查看权益-点击";
        track(event_id);
    }

    /**
     * 询价单详情-拒绝邀请-点击
     */
    public static void sellerRefuseOrder() {
        String event_id = "询价单详情-拒绝邀请-点击";
        track(event_id);
    }

    /**
     * 买家头图名片
     */
    public static void sellerVisitCardClick() {
        String event_id = "卖家报价详情-买家名片-点击";
        track(event_id);
    }

    /**
     * The seller-quote-details variant of the virtual number tap. orderDetailForFakeNumber and
     * orderedDetailForFakeNumber record the same tap under other screen prefixes.
     */
    public static void fakeNumberClick() {
        String event_id = "卖家报价详情-虚拟号码拨号-点击";
        track(event_id);
    }

    /**
     * 不感兴趣点击
     */
    public static void orderDetailNoIntrist() {
        String event_id = "询价单详情-不感兴趣-点击";
        track(event_id);
    }

    /**
     * 以后再说点击
     */
    public static void orderDetailSellLater() {
        // This id and orderDetailSetting are the two buttons of the same popup; the shared prefix
        // up to 弹窗 groups them.
        String event_id = "询价单详情-不感兴趣选择供货距离远弹窗-以后再说-点击";
        track(event_id);
    }

    /**
     * 去设置点击
     */
    public static void orderDetailSetting() {
        String event_id = "询价单详情-不感兴趣选择供货距离远弹窗-去设置-点击";
        track(event_id);
    }

    /**
     * 查看任务点击
     */
    public static void orderCheckTaskClick() {
        // The 询价单详情 version of the task link. waitOrdeGotoTask sends the 待报价询价单详情 version, and the
        // two are counted separately.
        String event_id = "询价单详情-报价次数用完提示-查看任务-点击";
        track(event_id);
    }

    /**
     * 我知道了
     */
    public static void orderNetIdentityTipOKClick() {
        // Three popups on this screen each have a 我知道了 button. Only the popup name inside the id
        // tells them apart.
        String event_id = "询价单详情-升级网商认证弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 我知道了
     */
    public static void orderNetIdentitingClick() {
        String event_id = "询价单详情-查看网商认证进度弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 我知道了
     */
    public static void orderIdentitySellerCancelClick() {
        String event_id = "询价单详情-成为认证卖家弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 立即认证点击
     */
    public static void orderIdentitySellerOkClick() {
        String event_id = "询价单详情-成为认证卖家弹窗-立即认证-点击";
        track(event_id);
    }

    /**
     * 继续报价
     */
    public static void orderNetIdentityTipContinueClick() {
        // Uses the 报价- prefix rather than 询价单详情-, because it comes from the quote flow's popup.
        String event_id = "报价-网商提示弹窗-继续报价-点击";
        track(event_id);
    }

    /**
     * 点击分享按钮
     */
    public static void waitOrderForShare() {
        // Start of the 待报价询价单详情 family, which mirrors many 询价单详情 ids. Each method sends only its
        // own prefixed literal.
        String event_id = "待报价询价单详情-分享-点击";
        track(event_id);
    }

    /**
     * 点击致电买家按钮
     */
    public static void waitOrderForPhone() {
        String event_id = "待报价询价单详情-致电买家-点击";
        track(event_id);
    }

    /**
     * 点击在线联系按钮
     */
    public static void waitOrderForMessage() {
        String event_id = "待报价询价单详情-在线联系-点击";
        track(event_id);
    }

    /**
     * 点击拒绝按钮
     */
    public static void waitOrderForRefuse() {
        String event_id = "待报价询价单详情-不感兴趣-点击";
        track(event_id);
    }

    /**
     * 点击立即报价按钮
     */
    public static void waitOrderToOrder() {
        String event_id = "待报价询价单详情-立即报价-点击";
        track(event_id);
    }

    /**
     * 点击附件
     */
    public static void waitOrderForAttach() {
        String event_id = "待报价询价单详情-附件-点击";
        track(event_id);
    }

    /**
     * 点击查看禁报规则
     */
    public static void waitOrderForForbiden() {
        String event_id = "待报价询价单详情-查看禁报规则-点击";
        track(event_id);
    }

    /**
     * 点击立即认证
     */
    public static void waitOrderForIdentityConfirm() {
        // The confirm/cancel pair mirrors orderIdentitySellerOkClick and
        // orderIdentitySellerCancelClick, with the pending-quote prefix.
        String event_id = "待报价询价单详情-成为认证卖家弹窗-立即认证-点击";
        track(event_id);
    }

    /**
     * 点击知道了
     */
    public static void waitOrderForIdentityCancel() {
        String event_id = "待报价询价单详情-成为认证卖家弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 升级网商认证弹窗-我知道了
     */
    public static void waitOrderForNetBussinessConfirm() {
        // Despite the Confirm name, the id records the 我知道了 button of the upgrade popup. The
        // Cancel method below records the progress popup's 我知道了.
        String event_id = "待报价询价单详情-升级网商认证弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 点击我知道了
     */
    public static void waitOrderForNetBussinessCancel() {
        String event_id = "待报价询价单详情-查看网商认证进度弹窗-我知道了-点击";
        track(event_id);
    }

    /**
     * 关闭气泡提示点击
     */
    public static void waitOrderForPopClose() {
        String event_id = "待报价询价单详情-关闭气泡提示-点击";
        track(event_id);
    }

    /**
     * 报价次数用完提示-查看任务点击
     */
    public static void waitOrdeGotoTask() {
        // Method name spelled waitOrdeGotoTask, which callers must match. The id mirrors
        // orderCheckTaskClick with a different prefix.
        String event_id = "待报价询价单详情-报价次数用完提示-查看任务-点击";
        track(event_id);
    }

    /**
     * 报价信用拒绝弹框
     */
    public static void waitOrderForXingyongError() {
        // The id records that the credit-violation popup was shown (弹出), not a tap.
        String event_id = "待报价询价单详情-报价信用违规弹出";
        track(event_id);
    }

    /**
     * 虚拟电话点击
     */
    public static void waitOrderForFakeNumber() {
        String event_id = "待报价询价单详情-虚拟电话-点击";
        track(event_id);
    }

    /**
     * 买家名片点击
     */
    public static void waitOrderForBuyerCard() {
        String event_id = "待报价询价单详情-买家名片-点击";
        track(event_id);
    }

    /**
     * 点击致电买家
     */
    public static void orderDetailForPhone() {
        String event_id = "询价单详情-致电买家-点击";
        track(event_id);
    }

    /**
     * 点击在线联系
     */
    public static void orderDetailForMessage() {
        String event_id = "询价单详情-在线联系-点击";
        track(event_id);
    }

    /**
     * 点击附件
     */
    public static void orderDetailForAttach() {
        String event_id = "询价单详情-附件-点击";
        track(event_id);
    }

    /**
     * 点击虚拟电话
     */
    public static void orderDetailForFakeNumber() {
        // Its id lacks the 页 that orderDetailClickFakeNumber includes, so the two methods produce
        // separate events.
        String event_id = "询价单详情-虚拟电话-点击";
        track(event_id);
    }

    /**
     * 点击买家名片
     */
    public static void orderDetailForBuyerCard() {
        String event_id = "询价单详情-买家名片-点击";
        track(event_id);
    }

    /**
     * 点击致电买家
     */
    public static void orderedDetailForPhone() {
        String event_id = "报价单详情-致电买家-点击";
        track(event_id);
    }

    /**
     * 点击在线联系
     */
    public static void orderedDetailForMessage() {
        String event_id = "报价单详情-在线联系-点击";
        track(event_id);
    }

    /**
     * 报价信用拒绝弹框
     */
    public static void OrderedForXingyongError() {
        // Capitalised method name. Mirrors waitOrderForXingyongError with the 报价单详情 prefix.
        String event_id = "报价单详情-报价信用违规弹出";
        track(event_id);
    }

    /**
     * 点击查看订单
     */
    public static void orderedDetailForCheckBill() {
        // Same id as sellerQuoteBillOnlineClick.
        String event_id = "报价单详情-查看订单-点击";
        track(event_id);
    }

    /**
     * 点击修改报价
     */
    public static void orderedDetailForChangeOrder() {
        // Same id as sellerOrderChangeQuoteClick.
        String event_id = "报价单详情-修改报价-点击";
        track(event_id);
    }

    /**
     * 点击详情
     */
    public static void orderedDetailForCheckDetail() {
        String event_id = "报价单详情-详情-点击";
        track(event_id);
    }

    /**
     * 点击报价历史
     */
    public static void orderedDetailForHistory() {
        // Same id as sellerQuoteHistoryClick.
        String event_id = "报价单详情-报价历史-点击";
        track(event_id);
    }

    /**
     * 点击虚拟电话
     */
    public static void orderedDetailForFakeNumber() {
        String event_id = "报价单详情-虚拟电话-点击";
        track(event_id);
    }

    /**
     * 报价-增加自定义钢厂
     */
    public static void orderForCustomSteelFactory() {
        // Records that a custom mill was added during quoting. No mill name is sent.
        String event_id = "报价-增加自定义钢厂";
        track(event_id);
    }

    /**
     * 修改报价-提交-点击
     */
    public static void sellerQuoteChangeCommitClick() {
        // The 修改报价- ids mirror the 报价- ids below. Separate literals keep edit and first-quote
        // counts apart.
        String event_id = "修改报价-提交-点击";
        track(event_id);
    }

    /**
     * 修改报价-报价历史-点击
     */
    public static void sellerQuoteChangeCommitHistoryClick() {
        String event_id = "修改报价-报价历史-点击";
        track(event_id);
    }

    /**
     * 修改报价-报价总计-点击
     */
    public static void sellerQuoteChangeCommitTotalPriceClick() {
        String event_id = "修改报价-报价总计-点击";
        track(event_id);
    }

    /**
     * 报价-提交-点击
     */
    public static void sellerQuoteCommitClick() {
        String event_id = "报价-提交-点击";
        track(event_id);
    }

    /**
     * 报价-报价总计-点击
     */
    public static void sellerQuoteCommitTotalPriceClick() {
        String event_id = "报价-报价总计-点击";
        track(event_id);
    }

    /**
     * 卖家报价-未开通赊销-去开通
     */
    public static void sellerQuoteOpenCreditClick() {
        String event_id = "卖家报价-未开通赊销-去开通";
        track(event_id);
    }

    /**
     * 以后再说
     */
    public static void goToMarketCommentLater() {
        // The rating popup pair: the later and five-star buttons each send their own id, and no
        // rating value is recorded.
        String event_id = "评分弹窗-以后再说-点击";
        track(event_id);
    }

    /**
     * 赐个5星
     */
    public static void goToMarketCommentOk() {
        String event_id = "评分弹窗-赐个5星-点击";
        track(event_id);
    }

    /**
     * 求购大厅-筛选-点击
     */
    public static void grabHallFilterClick() {
        // The filter open, confirm and reset ids. The chosen filter values are not sent.
        String event_id = "求购大厅-筛选-点击";
        track(event_id);
    }

    /**
     * 求购大厅-筛选>>确定
     */
    public static void grabHallFilterOkClick() {
        String event_id = "求购大厅-筛选>>确定-点击";
        track(event_id);
    }

    /**
     * 求购大厅-筛选>>重置
     */
    public static void grabHallFilterResetClick() {
        String event_id = "求购大厅-筛选>>重置-点击";
        track(event_id);
    }

    /**
     * 求购大厅-询价单列表
     */
    public static void grabHallItemClick(String id) {
        // Goes through track with demandid as a String, so RobotUtils also receives this map.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("demandid", id);
        track("求购大厅-询价单列表-点击", paramsMap);
    }

    /**
     * 买家头图名片
     */
    public static void buyerVisitCardClick() {
        // Hall-screen variant of the buyer-card tap.
        String event_id = "求购大厅-买家名片-点击";
        track(event_id);
    }

    /**
     * 工作台
     */
    public static void workbenchAppClick(String serverName) {
        // serverName becomes the middle segment: with 订单 the id is 工作台-订单-点击. Each distinct name
        // creates a distinct event id, and null becomes the text null.
        String event_id = "工作台-" + serverName + "-点击";
        track(event_id);
    }

    /**
     * 我的询价Tab切换
     */
    public static void myInquireTabClick(String tabName) {
        // tabName fills the middle segment: 待报价 gives 询价管理-待报价-点击. A tab named 询价 would produce
        // the same id as myInquirePostInquireClick.
        String event_id = "询价管理-" + tabName + "-点击";
        track(event_id);
    }

    /**
     * 发布询价
     */
    public static void myInquirePostInquireClick() {
        String event_id = "询价管理-询价-点击";
        track(event_id);
    }

    /**
     * 询价单列表-点击
     */
    public static void myInquireListClick(long demandid) {
        // demandid is a primitive long boxed to Long, and the map goes through track to both
        // sinks.
        Map<String, Object> map = new HashMap<>();
        map.put("demandid", demandid);
        track("询价管理-询价单列表-点击", map);
    }

    /**
     * 邀请卖家-选择地图模式
     */
    public static void inviteSupplierShowMapClick() {
        // List-mode and map-mode invite buttons have separate ids, as do the two view switches.
        String event_id = "邀请供应商-地图查看-点击";
        track(event_id);
    }

    /**
     * 邀请卖家-邀请报价-点击
     */
    public static void inviteSupplierInviteButtonClick() {
        String event_id = "邀请供应商-邀请报价-点击";
        track(event_id);
    }

    /**
     * 邀请卖家-地图模式-邀请报价-点击
     */
    public static void inviteSupplierMapModeInviteButtonClick() {
        String event_id = "邀请供应商地图页-邀请报价-点击";
        track(event_id);
    }

    /**
     * 邀请卖家-选择列表模式
     */
    public static void inviteSupplierListClick() {
        String event_id = "邀请供应商-供应商列表-点击";
        track(event_id);
    }

    /**
     * 通讯录
     * 从底部菜单点击进入通讯录界面的入口
     */
    public static void intoContactActivity() {
        // The 消息- family below records entries from the message tab. The >> ids record items
        // inside its more menu.
        String event_id = "消息-通讯录-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 更多功能中-添加好友-点击
     */
    public static void conversationListAddContact() {
        String event_id = "消息-更多>>添加好友-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 更多功能中-扫一扫-点击
     */
    public static void conversationListScanQrcode() {
        String event_id = "消息-更多>>扫一扫-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 更多功能中-全部已读-点击
     */
    public static void conversationListClearUnread() {
        String event_id = "消息-更多>>全部已读-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 消息模块顶部item-询报价通知-点击进入
     */
    public static void intoOrderMessage() {
        // The three top items of the message list (询报价通知, 客户来了, 系统消息) each have a fixed id.
        String event_id = "消息-询报价通知-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 消息模块顶部item-客户来了-点击进入
     */
    public static void intoClientComeMessage() {
        String event_id = "消息-客户来了-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 消息模块顶部item-系统消息-点击进入
     */
    public static void intoSystemMessage() {
        String event_id = "消息-系统消息-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 询报价通知列表点击
     */
    public static void onOrderMessageItemClick() {
        // Records a tap on the notification list. Which notification was tapped is not sent.
        String event_id = "询报价通知-通知列表-点击";
        track(event_id);
    }

    /**
     * im消息界面
     * 客户来了列表点击
     */
    public static void customComeClick() {
        String event_id = "客户来了-通知列表-点击";
        track(event_id);
    }

    /**
     * im消息页面
     */
    public static void clickConversation(String phone_number, String member_id) {
        String event_id = "消息-聊天列表-点击";
        // Bypasses track, so list taps reach UMADplus only. Uses the same keys as
        // searchClickConversation.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * im我的页面
     */
    public static void myClientServiceClicks() {
        String event_id = "我的-客户服务-点击";
        track(event_id);
    }

    /**
     * im我的页面
     */
    public static void mySettingClick() {
        String event_id = "我的-设置-点击";
        track(event_id);
    }

    /**
     * im我的页面设置项内容
     */
    public static void clientServiceItemClicks(String nick) {
        // nick fills the middle segment, so 在线客服 gives 客户服务-在线客服-点击. Different nicks create
        // different ids.
        String event_id = "客户服务-" + nick + "-点击";
        track(event_id);
    }

    /**
     * im我的页面设置项内容
     * 我的-设置-推荐给朋友
     */
    public static void mineSettingShareFriendClick() {
        String event_id = "我的-设置-把龙腾旺旺推荐给朋友-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 买家个人信息区块
     */
    public static void buyerMyInfoClick() {
        // Buyer and seller info blocks use separate ids, so the caller must pick the method for
        // the current role.
        String event_id = "我的-买家个人信息区块-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家个人信息区块
     */
    public static void sellerMyInfoClick() {
        String event_id = "我的-卖家个人信息区块-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家公司名称
     */
    public static void sellerCompanyNameClick() {
        String event_id = "我的-卖家公司名称-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 新消息提醒开关按钮
     */
    public static void newMessageSettingReciveClick(Context context) {
        // The switch value is read from NotificationUtils at call time: on when notifications are
        // enabled, off otherwise. It reflects the system state after the change, not the tap.
        String state = "on";
        if (NotificationUtils.isNotificationEnabled(context)) {
            state = "on";
        } else {
            state = "off";
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("switch", state);
        // Called through the class name but goes through the same track path, so RobotUtils also
        // gets the switch map.
        TrackUtil.track("消息设置_新消息提醒_状态", paramsMap);
    }


    /**
     * im 我的页面
     * 买家-注册会员埋点
     */
    public static void buyerRegisterClick() {
        // The 我的界面- membership ids (register, auth, senior auth) each come in a plain and a 去认证
        // guide form.
        String event_id = "我的界面-买家-注册会员-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 买家-认证买家-点击
     */
    public static void buyerAuthClick() {
        String event_id = "我的界面-买家-认证买家-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 买家-资深买家-点击
     */
    public static void buyerHighAuthClick() {
        String event_id = "我的界面-买家-资深认证买家-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 买家-认证买家-点击     引导
     */
    public static void buyerAuthGuideClick() {
        String event_id = "我的界面-买家-认证买家-去认证-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 买家-资深买家-点击     引导
     */
    public static void buyerHighAuthGuideClick() {
        String event_id = "我的界面-买家-资深认证买家-去认证-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-注册会员-点击
     */
    public static void sellerRegisterClick() {
        String event_id = "我的界面-卖家-注册会员-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-认证卖家-点击
     */
    public static void sellerAuthClick() {
        String event_id = "我的界面-卖家-认证卖家-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-钢铁拍档会员-点击
     */
    public static void sellerPartnerClick() {
        String event_id = "我的界面-卖家-钢铁拍档会员-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-品牌钢铁拍档会员-点击
     */
    public static void sellerBrandPartnerClick() {
        String event_id = "我的界面-卖家-品牌钢铁拍档会员-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-认证卖家-点击  引导
     */
    public static void sellerAuthGuideClick() {
        // The separator before 点击 is a long dash here, while the sibling guide ids use a hyphen.
        // The dash is part of the recorded id.
        String event_id = "我的界面-卖家-认证卖家-去认证—点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-钢铁拍档会员-点击  引导
     */
    public static void sellerPartnerGuideClick() {
        String event_id = "我的界面-卖家-钢铁拍档会员-去认证-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 卖家-品牌钢铁拍档会员-点击  引导
     */
    public static void sellerBrandPartnerGuideClick() {
        String event_id = "我的界面-卖家-品牌钢铁拍档会员-去认证-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我的询价单-点击
     */
    public static void mineMyQuotedClick() {
        // The 我的- tile ids for the quote and inquiry sheets are separate from the 我的-卖家- and
        // 我的-买家- data ids further down.
        String event_id = "我的-我的询价单-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-设置-账号与安全-点击
     */
    public static void mineSettingAccountSafeClick() {
        String event_id = "我的-设置-账号与安全-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-设置-切换身份-点击
     */
    public static void mineSettingChangeRoleClick() {
        // Records the tap only. The new role is stored by updateIdentity, which sets user_type.
        String event_id = "我的-设置-切换身份-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-设置-消息设置-点击
     */
    public static void mineSettingMessageClick() {
        String event_id = "我的-设置-消息设置-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-设置-关于-点击
     */
    public static void mineSettingAboutClick() {
        String event_id = "我的-设置-关于龙腾旺旺-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-设置-退出登录-点击
     */
    public static void mineSettingLoginOutClick() {
        String event_id = "我的-设置-退出登录-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我的报价单-点击
     */
    public static void mineMyOrderClick() {
        String event_id = "我的-我的报价单-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我的报价权益-点击
     */
    public static void mineOrderRightClick() {
        String event_id = "我的-我的报价权益-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我销售的品类-点击
     */
    public static void mineSellerCategoryClick() {
        // Seller and buyer category tiles have separate ids, and each has a 修改 variant.
        String event_id = "我的-我销售的品类-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我关注的品类-点击
     */
    public static void mineBuyerCategoryClick() {
        String event_id = "我的-我关注的品类-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我销售的品类-修改-点击
     */
    public static void mineSellerClassifyChangeClick() {
        String event_id = "我的-我销售的品类-修改-点击";
        track(event_id);
    }


    /**
     * im 供应商公司详情
     * 分享-点击
     */
    public static void companyHomeShareClick() {
        // Placed among the mine-page ids but uses the 供应商公司详情- prefix.
        String event_id = "供应商公司详情-分享-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我关注的品类-修改-点击
     */
    public static void mineBuyerClassifyChangeClick() {
        String event_id = "我的-我关注的品类-修改-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我的赊购额度-点击
     */
    public static void mineBuyerOnCreditLimitClick() {
        // Buyer and seller credit-limit tiles differ by a single word in the id: 赊购 for buying and
        // 赊销 for selling.
        String event_id = "我的-我的赊购额度-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的-我的赊销额度-点击
     */
    public static void mineSellerOnCreditLimitClick() {
        String event_id = "我的-我的赊销额度-点击";
        track(event_id);
    }

    /**
     * im 卖家数据
     * 我的报价单-去报价
     */
    public static void myOrderedDataGoQuoteClick() {
        // Despite GoQuote in the name, the id records the tile tap 我的-卖家-我的报价单-点击.
        String event_id = "我的-卖家-我的报价单-点击";
        track(event_id);
    }

    /**
     * im 卖家数据
     * 我的报价单-待报价
     */
    public static void myOrderedDataWaitClick() {
        String event_id = "我的-卖家-我的报价单-待报价-点击";
        track(event_id);
    }

    /**
     * im 卖家数据
     * 我的报价单-已报价
     */
    public static void myOrderedDataQuotedClick() {
        String event_id = "我的-卖家-我的报价单-已报价-点击";
        track(event_id);
    }

    /**
     * im 卖家数据
     * 我的报价单-已成交
     */
    public static void myOrderedDataDealClick() {
        String event_id = "我的-卖家-我的报价单-已成交-点击";
        track(event_id);
    }

    /**
     * im 买家数据
     * 买家-我的询价单
     */
    public static void myQuoteDataGoQuoteClick() {
        // The buyer data ids mirror the seller ones, and 待选商 replaces 已报价 as the middle state.
        String event_id = "我的-买家-我的询价单-点击";
        track(event_id);
    }

    /**
     * im 买家数据
     * 买家-我的询价单-待报价
     */
    public static void myQuoteDataWaitClick() {
        String event_id = "我的-买家-我的询价单-待报价-点击";
        track(event_id);
    }

    /**
     * im 买家数据
     * 买家-我的询价单-待选商
     */
    public static void myQuoteDataQuotedClick() {
        String event_id = "我的-买家-我的询价单-待选商-点击";
        track(event_id);
    }

    /**
     * im 买家数据
     * 买家-我的询价单-已成交
     */
    public static void myQuoteDataDealClick() {
        String event_id = "我的-买家-我的询价单-已成交-点击";
        track(event_id);
    }

    /**
     * im 我的页面
     * 我的供应商
     */
    public static void mySupplierClick() {
        String event_id = "我的-我的供应商-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 认证卖家-企业认证-点击
     */
    public static void orderRightAuthSellerClick() {
        // The 报价权益- family covers each button on the quote-rights screen with its own fixed id.
        String event_id = "报价权益-认证卖家-企业认证-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 认证卖家-认证中-点击
     */
    public static void orderRightAuthIngClick() {
        String event_id = "报价权益-认证卖家-认证中-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 钢铁拍档-购买-点击
     */
    public static void orderRightBuyPartnerClick() {
        String event_id = "报价权益-钢铁拍档-购买-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 品牌钢铁拍档-购买-点击
     */
    public static void orderRightBuyBrandPartnerClick() {
        String event_id = "报价权益-品牌钢铁拍档-购买-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 什么是报价权益-点击
     */
    public static void orderWhatRightClick() {
        String event_id = "报价权益-什么是报价权益-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 查看禁报规则-点击
     */
    public static void orderForbidRuleClick() {
        String event_id = "报价权益-查看禁报规则-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 完成任务-点击
     */
    public static void orderCompleteTaskClick() {
        String event_id = "报价权益-完成任务-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 升级卖家身份
     */
    public static void orderUpIdentityClick() {
        String event_id = "报价权益-升级卖家身份-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 引导弹窗 去报价
     */
    public static void orderToOrderClick() {
        // The guide popup ids use 报价权益引导报价弹窗 as one joined prefix, not the 报价权益- form.
        String event_id = "报价权益引导报价弹窗-去报价-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 引导弹窗 查看指南
     */
    public static void orderGuideClick() {
        String event_id = "报价权益引导报价弹窗-查看报价指南-点击";
        track(event_id);
    }

    /**
     * im 报价权益
     * 在线客服
     */
    public static void orderRightCustomServerClick() {
        String event_id = "报价权益-在线客服-点击";
        track(event_id);
    }

    /**
     * im 企业认证
     * 复制转账信息
     */
    public static void companyCopyAccountInfoClick() {
        // The copy tap is recorded without the copied content.
        String event_id = "企业认证-复制转账信息-点击";
        track(event_id);
    }

    /**
     * im 企业认证
     * 在线客服
     */
    public static void companyServerClick() {
        String event_id = "企业认证-在线客服-点击";
        track(event_id);
    }

    /**
     * im 供应商详情
     * 去拨打电话
     */
    public static void supplierDetailsIntoCall() {
        // Supplier details taps each have a fixed id; which supplier was opened is not sent.
        String event_id = "供应商详情-拨打电话-点击";
        track(event_id);
    }

    /**
     * im 供应商详情
     * 去地图定位
     */
    public static void supplierDetailsIntoMap() {
        String event_id = "供应商详情-定位-点击";
        track(event_id);
    }

    /**
     * im 供应商详情
     * 去聊天
     */
    public static void supplierDetailsIntoChat() {
        String event_id = "供应商详情-在线聊天-点击";
        track(event_id);
    }

    /**
     * im 供应商详情
     * 向卖家询价
     */
    public static void supplierDetailsSendInquire() {
        String event_id = "供应商详情-向此卖家询价-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 邀请供应商
     */
    public static void myInquireInviteSupplier() {
        // The 我的询价- ids record actions inside inquiry management.
        String event_id = "我的询价-邀请供应商-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 询价管理-询价单/询价单列表/详情/-截止报价
     */
    public static void myInquireStopQuote() {
        String event_id = "我的询价-截止报价-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 询价管理-询价单/询价单列表/详情/-取消询价单
     */
    public static void myInquireCancel() {
        String event_id = "我的询价-取消询价单-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 询价管理-询价单/询价单列表/详情/-供应商的报价列表
     */
    public static void myInquireSupplierListClick() {
        String event_id = "我的询价-供应商的报价列表-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 询价管理-询价单/询价单列表/详情/-再发一单
     */
    public static void myInquireOneMoreInquire() {
        String event_id = "我的询价-再发一单-点击";
        track(event_id);
    }

    /**
     * im 我的询价
     * 询价管理-询价单/询价单列表/详情/-需求分享-点击
     * <p>
     *
     * @param loginNum  会话账号
     * @param demandId  长整型 需求ID
     * @param plateForm str分享入口 三级入口
     */
    public static void inquireInfoShareClick(String loginNum, long demandId, String plateForm) {
        String event_id = "我的询价-分享-点击，分享到：" + plateForm;

        // Same five keys and id scheme as inquireShareClick. The prefix 我的询价-分享-点击 separates the
        // buyer's share from the detail-page share.
        Map<String, Object> map = new HashMap<>();
        map.put("loginNum", loginNum);
        map.put("timestamp", System.currentTimeMillis());
        map.put("platform", "android");
        map.put("demandId", demandId);
        map.put("sharePlatform", plateForm);

        UMADplus.track(application, event_id, map);
    }

    /**
     * im 我的询价
     * 询价管理 - 访问量
     */
    public static void intoInquireInfoAndQuoteCount() {
        // A visit counter with one event per call.
        String event_id = "我的询价-访问量";
        track(event_id);
    }

    /**
     * im 报价详情
     * 风险提示
     */
    public static void intoOnLineDealHint() {
        // Quote details actions; the 未报价 variants below add a bracketed marker to the id.
        String event_id = "报价详情-风险提示-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 供应商信息
     */
    public static void quotePriceIntoSupplierDetails() {
        String event_id = "报价详情-供应商信息-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 在线联系
     */
    public static void quotePriceDetailChat() {
        String event_id = "报价详情-在线聊天-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 电话沟通
     */
    public static void quotePriceDetailCall() {
        String event_id = "报价详情-电话沟通-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 投诉
     */
    public static void quoteComplaintClick() {
        // Complaint open, cancel and submit are three ids. The submitted content is recorded by
        // complainQuotationCommit.
        String event_id = "报价详情-投诉-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 投诉弹窗取消
     */
    public static void quoteComplaintDialogCancelClick() {
        String event_id = "报价详情-投诉弹窗取消-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 投诉弹窗点提交
     */
    public static void quoteComplaintDialogOkClick() {
        String event_id = "报价详情-投诉弹窗提交-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 访问量
     */
    public static void intoQuotePriceCount() {
        String event_id = "报价详情-访问量";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 未报价 - 在线联系
     */
    public static void unQuoteChatCount() {
        // The bracketed (未报价) marker in the id separates chats started before any quote from
        // quotePriceDetailChat.
        String event_id = "报价详情-在线聊天(未报价)-点击";
        track(event_id);
    }

    /**
     * im 报价详情
     * 询价管理 - 未报价 - 电话沟通
     */
    public static void unQuoteTellPhoneCount() {
        String event_id = "报价详情-电话沟通(未报价)-点击";
        track(event_id);
    }

    /**
     * im 首页底部tab切换
     *
     * @param source 切换源，即点击前的tab
     * @param target 切换目标，即点击后的tab
     */
    public static void mainTabSwitch(String source, String target) {
        // %s is not affected by the locale, so the result is source, hyphen, target, then 点击; 消息
        // to 我的 gives 消息-我的-点击. A null argument formats as null.
        String event_id = String.format(Locale.getDefault(), "%s-%s-点击", source, target);
        track(event_id);
    }

    /**
     * 订单
     */
    public static void mineOrderClick() {
        // The order ids below come in list (我的订单-) and detail (订单详情-) pairs for most actions.
        String event_id = "我的-我的订单-点击";
        track(event_id);
    }

    /**
     * 订单-创建-编辑-增加采购品
     */
    public static void orderAddGoods() {
        // The 创建订单-修改商品>> ids record add, edit and delete inside the product editor.
        String event_id = "创建订单-修改商品>>增加采购品-点击";
        track(event_id);
    }

    /**
     * 订单-创建-编辑-编辑
     */
    public static void orderEditGoods() {
        String event_id = "创建订单-修改商品>>编辑-点击";
        track(event_id);
    }

    /**
     * 订单-创建-编辑-删除
     */
    public static void orderDeleteGoods() {
        String event_id = "创建订单-修改商品>>删除-点击";
        track(event_id);
    }

    /**
     * 订单-详情-在线沟通-点击
     */
    public static void orderDetailChat() {
        String event_id = "订单详情-在线聊天-点击";
        track(event_id);
    }

    /**
     * 订单-列表-信用支付-点击
     */
    public static void orderListIntoCreditPay() {
        // List and detail credit-pay taps are separate ids so the entry point can be compared.
        String event_id = "我的订单-信用支付-点击";
        track(event_id);
    }

    /**
     * 订单-详情-信用支付-点击
     */
    public static void orderDetailIntoCreditPay() {
        String event_id = "订单详情-信用支付-点击";
        track(event_id);
    }

    /**
     * 订单-列表-信息确认并支付-点击
     */
    public static void orderListIntoMakeSureAndCreditPay() {
        String event_id = "我的订单-确认并信用支付-点击";
        track(event_id);
    }

    /**
     * 订单-详情-信息确认并支付-点击
     */
    public static void orderDetailIntoMakeSureAndCreditPay() {
        String event_id = "订单详情-确认并信用支付-点击";
        track(event_id);
    }

    /**
     * 订单-列表-还款信息-点击
     */
    public static void orderListIntoRePaymentInfo() {
        String event_id = "我的订单-还款信息-点击";
        track(event_id);
    }

    /**
     * 订单-详情-还款信息-点击
     */
    public static void orderDetailIntoRePaymentInfo() {
        String event_id = "订单详情-还款信息-点击";
        track(event_id);
    }

    /**
     * 还款信息-复制还款信息-点击
     */
    public static void copyRePaymentInfo() {
        // Repayment and payment copy taps have separate ids; the copied text is not sent.
        String event_id = "还款信息-复制还款信息-点击";
        track(event_id);
    }

    /**
     * 付款信息-复制付款信息-点击
     */
    public static void copyPayInfo() {
        String event_id = "付款信息-复制付款信息-点击";
        track(event_id);
    }

    /**
     * 订单-列表-付款信息-点击
     */
    public static void orderListIntoPayInfo() {
        String event_id = "我的订单-付款信息-点击";
        track(event_id);
    }

    /**
     * 订单-详情-付款信息-点击
     */
    public static void orderDetailIntoPayInfo() {
        String event_id = "订单详情-付款信息-点击";
        track(event_id);
    }

    /**
     * 订单-列表-查看报价单-点击
     */
    public static void orderListIntoQuotePrice() {
        String event_id = "我的订单-查看报价单-点击";
        track(event_id);
    }

    /**
     * 订单-详情-查看报价单-点击
     */
    public static void orderDetailIntoQuotePrice() {
        String event_id = "订单详情-查看报价单-点击";
        track(event_id);
    }

    /**
     * 订单-列表-查看询价单-点击
     */
    public static void orderListIntoInquireInfo() {
        String event_id = "我的订单-查看询价单-点击";
        track(event_id);
    }

    /**
     * 订单-详情-查看询价单-点击
     */
    public static void orderDetailIntoInquireInfo() {
        String event_id = "订单详情-查看询价单-点击";
        track(event_id);
    }

    /**
     * 我的订单-赊购订单-点击
     */
    public static void creditOrderClick() {
        // The credit order filter on the order list is a fixed id.
        String event_id = "我的订单-赊购订单-点击";
        track(event_id);
    }

    /**
     * 创建订单-提交订单-点击
     */
    public static void orderCreateCommitClick() {
        String event_id = "创建订单-提交订单-点击";
        track(event_id);
    }

    /**
     * 创建订单-供应商名称-点击
     */
    public static void orderCreateCompanyClick() {
        String event_id = "创建订单-供应商名称-点击";
        track(event_id);
    }

    /**
     * 创建订单-修改商品-点击
     */
    public static void orderCreateEditProductClick() {
        String event_id = "创建订单-修改商品-点击";
        track(event_id);
    }

    /**
     * 创建订单弹框-返回继续编辑-点击
     */
    public static void orderCreateDialogBackClick() {
        String event_id = "创建订单弹框-返回继续编辑-点击";
        track(event_id);
    }

    /**
     * 创建订单弹框-确定提交-点击
     */
    public static void orderCreateDialogCommitClick() {
        String event_id = "创建订单弹框-确定提交-点击";
        track(event_id);
    }

    /**
     * 创建订单弹框-确定提交且不再提示-点击
     */
    public static void orderCreateDialogOnleyCommitClick() {
        // The third dialog button, which also suppresses later prompts, has its own id, so it can
        // be told apart from the plain confirm.
        String event_id = "创建订单弹框-确定提交且不再提示-点击";
        track(event_id);
    }

    /**
     * 创建订单成功-查看订单详情-点击
     */
    public static void orderCreateSuccessForBillDetailClick() {
        String event_id = "创建订单成功-查看订单详情-点击";
        track(event_id);
    }

    /**
     * 创建订单成功-联系卖家-点击
     */
    public static void orderCreateSuccessChatClick() {
        String event_id = "创建订单成功-联系卖家-点击";
        track(event_id);
    }

    /**
     * 创建订单成功
     */
    public static void orderCreateSuccess(String billCode) {
        String event_id = "创建订单-提交成功";

        // The bill code is stored under orderId, and the event bypasses RobotUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", billCode);

        UMADplus.track(application, event_id, map);
    }

    /**
     * app-跳转
     */
    public static void trackWapSchemaInfo(Uri data) {
        // getQueryParameter works only on hierarchical URIs and throws on opaque ones, such as a
        // mailto link, hence the check first. For a link ending in ?info=abc the value abc is
        // sent. A missing or empty info sends nothing.
        if (data != null && data.isHierarchical()) {
            String info = data.getQueryParameter("info");
            if (!TextUtils.isEmpty(info)) {
                Map<String, Object> map = new HashMap<>();
                map.put("info", info);

                // The id web_schema_info is fixed. Only the info value varies, and it goes to
                // UMADplus only.
                UMADplus.track(application, "web_schema_info", map);
            }
        }
    }

    /**
     * 搜索列表-搜索框-点击
     */
    public static void searchGoodsListSearchBoxClick() {
        // The 搜品列表- ids cover the goods list screen; only the offer tap carries data.
        String event_id = "搜品列表-搜索框-点击";
        track(event_id);
    }

    /**
     * 搜索列表-地址-点击
     */
    public static void searchGoodsListRegionClick() {
        String event_id = "搜品列表-地址-点击";
        track(event_id);
    }

    /**
     * 搜索列表-筛选-点击
     */
    public static void searchGoodsListFilterClick() {
        String event_id = "搜品列表-筛选-点击";
        track(event_id);
    }

    /**
     * 搜索列表-offer-点击
     */
    public static void searchGoodsListOfferClick(String auctionId) {
        String event_id = "搜品列表-offer-点击";

        // The offer is identified by auctionId, the same key searchGoodsRecommendationOfferClick
        // uses.
        Map<String, Object> map = new HashMap<>();
        map.put("auctionId", auctionId);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 搜索列表-发布询价单-点击
     */
    public static void searchGoodsListPostDemandClick() {
        String event_id = "搜品列表-发布询价单-点击";
        track(event_id);
    }

    /**
     * 搜品搜索-商家-点击
     */
    public static void searchGoodsSupplierClick() {
        String event_id = "搜品搜索-商家-点击";
        track(event_id);
    }

    /**
     * 搜品搜索-取消-点击
     */
    public static void searchGoodsCancelClick() {
        String event_id = "搜品搜索-取消-点击";
        track(event_id);
    }

    /**
     * 搜品搜索-点击搜索
     */
    public static void searchGoodsSearchClick(String keyword) {
        String event_id = "搜品搜索-点击搜索";

        // The goods search keyword uses the key keyword, matching the supplier search events. The
        // 求购搜索 events use search_word instead.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 搜品搜索-搜索记录-点击
     */
    public static void searchGoodsSearchHistoryClick(String keyword) {
        String event_id = "搜品搜索-搜索记录-点击";

        // History tap, same keyword key.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 搜品搜索-建议词-点击
     */
    public static void searchGoodsSuggestionClick(String keyword) {
        String event_id = "搜品搜索-建议词-点击";

        // Suggestion tap, same keyword key.
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", keyword);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 搜品搜索-历史记录删除-点击
     */
    public static void searchGoodsDeleteHistoryClick() {
        String event_id = "搜品搜索-历史记录删除-点击";
        track(event_id);
    }

    /**
     * 商品详情-联系卖家-点击
     */
    public static void goodsDetailContactSupplierClick() {
        // Goods detail buttons each have a fixed id; the goods identity is not sent.
        String event_id = "商品详情-联系卖家-点击";
        track(event_id);
    }

    /**
     * 商品详情-店铺-点击
     */
    public static void goodsDetailShopClick() {
        String event_id = "商品详情-店铺-点击";
        track(event_id);
    }

    /**
     * 商品详情-发询价单-点击
     */
    public static void goodsDetailPostDemandClick() {
        String event_id = "商品详情-发询价单-点击";
        track(event_id);
    }

    /**
     * 自运营-唤醒
     */
    public static void operatorWake(String link) {
        String event_id = "自运营唤醒";

        // The link is stored as passed under link, and the event goes to UMADplus only.
        Map<String, Object> map = new HashMap<>();
        map.put("link", link);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 发货单-运输信息-点击
     */
    public static void sendOrderLogisticsClick() {
        // The 发货单- ids record the shipment form; the successful submit is recorded by one of the
        // two overloads below.
        String event_id = "发货单-运输信息-点击";
        track(event_id);
    }

    /**
     * 发货单-提交发货单-点击
     */
    public static void sendOrderSendCommit() {
        String event_id = "发货单-提交发货单-点击";
        track(event_id);
    }

    /**
     * 发货单-提交成功
     */
    public static void sendOrderSendCommitSuccess(String invoice_id) {
        String event_id = "发货单-提交成功";

        // Adds the invoice id under invoice_id. The overload without arguments sends the same id
        // with an empty map.
        Map<String, Object> map = new HashMap<>();
        map.put("invoice_id", invoice_id);

        UMADplus.track(application, event_id, map);
    }

    /**
     * 发货单-提交成功
     */
    public static void sendOrderSendCommitSuccess() {
        String event_id = "发货单-提交成功";

        // Sends an empty map rather than none, and uses the same id as the invoice overload. The
        // two are told apart only by whether invoice_id is present.
        Map<String, Object> map = new HashMap<>();

        UMADplus.track(application, event_id, map);
    }

    /**
     * 运输信息-确定-点击
     */
    public static void sendOrderLogisticsCommit() {
        // The transport info ids (confirm, add) are separate from the order-level lock and receive
        // ids below.
        String event_id = "运输信息-确定-点击";
        track(event_id);
    }


    /**
     * 运输信息-增加运输信息-点击
     */
    public static void sendOrderLogisticsAddClick() {
        String event_id = "运输信息-增加运输信息-点击";
        track(event_id);
    }

    /**
     * 锁定订单-确定-点击
     */
    public static void sendOrderLockOrder() {
        String event_id = "锁定订单-确定-点击";
        track(event_id);
    }

    /**
     * 确认收货-确认收货-点击
     */
    public static void receiveOrderConfirmClick() {
        // The receipt confirm tap on the confirm screen; orderDetailConfirmReceive and
        // orderListConfirmReceive record the entry points.
        String event_id = "确认收货-确认收货-点击";
        track(event_id);
    }

    /**
     * 订单详情-确认收货-点击
     */
    public static void orderDetailConfirmReceive() {
        String event_id = "订单详情-确认收货-点击";
        track(event_id);
    }

    /**
     * 订单详情-确认发货-点击
     */
    public static void orderDetailConfirmSend() {
        String event_id = "订单详情-确认发货-点击";
        track(event_id);
    }

    /**
     * 订单-列表-订单基本信息-点击
     */
    public static void orderInfoClick(String billCode, String event_id) {
        // The caller supplies the whole event id and billCode goes under orderId. The map travels
        // through track, so RobotUtils receives it too.
        String event_id2 = event_id;

        Map<String, Object> map = new HashMap<>();
        map.put("orderId", billCode);

        track(event_id2, map);
    }

    /**
     * 订单详情-发货单信息
     */
    public static void orderDetailSendOrderInfo() {
        // The detail ids here use the local name event_id2, but they are ordinary fixed ids
        // through track.
        String event_id2 = "订单详情-发货单信息-点击";
        track(event_id2);
    }

    /**
     * 订单详情-锁定
     */
    public static void orderDetailLockClick() {
        String event_id2 = "订单详情-锁定订单-点击";
        track(event_id2);
    }

    /**
     * 订单详情-保单信息-点击
     */
    public static void orderDetailWarrantyClick() {
        String event_id = "订单详情-保单信息-点击";
        track(event_id);
    }

    /**
     * 我的订单-确认收货-点击
     */
    public static void orderListConfirmReceive() {
        // List-side counterparts of the detail ids above, with the 我的订单- prefix.
        String event_id2 = "我的订单-确认收货-点击";
        track(event_id2);
    }

    /**
     * 我的订单-确认发货-点击
     */
    public static void orderListConfirmSend() {
        String event_id2 = "我的订单-确认发货-点击";
        track(event_id2);
    }

    /**
     * 我的订单-发货单-点击
     */
    public static void orderListSendOrderInfo() {
        String event_id2 = "我的订单-发货单信息-点击";
        track(event_id2);
    }

    /**
     * 我的订单-锁定订单-点击
     */
    public static void orderListLockClick() {
        String event_id2 = "我的订单-锁定订单-点击";
        track(event_id2);
    }

    /**
     * 我的订单-保单信息-点击
     */
    public static void orderListWarrantyClick() {
        String event_id2 = "我的订单-保单信息-点击";
        track(event_id2);
    }


    /**
     * 新买家发询价引导A-以后再发-点击
     */
    public static void guideASendInquireSkip() {
        // Guide variants A, A2, B and B2 each have skip and publish ids, so each page version can
        // be measured separately.
        String event_id2 = "新买家发询价引导页A-以后再发-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导A2-以后再发-点击
     */
    public static void guideA2SendInquireSkip() {
        String event_id2 = "新买家发询价引导页A2-以后再发-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导B-以后再发-点击
     */
    public static void guideBSendInquireSkip() {
        String event_id2 = "新买家发询价引导页B-以后再发-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导B2-以后再发-点击
     */
    public static void guideB2SendInquireSkip() {
        String event_id2 = "新买家发询价引导页B2-以后再发-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导A-发布询价单-点击
     */
    public static void guideASendInquire() {
        String event_id2 = "新买家发询价引导页A-发布询价单-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导A2-发布询价单-点击
     */
    public static void guideA2SendInquire() {
        String event_id2 = "新买家发询价引导页A2-发布询价单-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导B-发一单-点击
     */
    public static void guideBSendInquire() {
        // Variant B's publish button id says 发一单, not 发布询价单 as in the other three variants.
        String event_id2 = "新买家发询价引导页B-发一单-点击";
        track(event_id2);
    }

    /**
     * 新买家发询价引导B2-发布询价单-点击
     */
    public static void guideB2SendInquire() {
        String event_id2 = "新买家发询价引导页B2-发布询价单-点击";
        track(event_id2);
    }

    /**
     * 发布询价单页-取消-点击
     */
    public static void closeFromFuideSendInquireActivity() {
        // Cancel on the inquiry page opened from the guides, recorded with a fixed id.
        String event_id2 = "发布询价单页-取消-点击";
        track(event_id2);
    }

    /**
     * 注册登录页-滑动
     */
    public static void guidePageScrollAmount(int amount) {
        String event_id2 = "注册登录页-滑动";

        Map<String, Object> paramsMap = new HashMap<>();
        // The int is boxed to Integer under slide_cnt, and the event goes to UMADplus only.
        paramsMap.put("slide_cnt", amount);
        UMADplus.track(application, event_id2, paramsMap);
    }

    /**
     * 免密码登录按钮点击
     */
    public static void noPasswordLoginClick() {
        // The id says 登录页-登录-点击, while the method name mentions the password-free login. The id
        // literal is recorded.
        String event_id2 = "登录页-登录-点击";
        track(event_id2);
    }

    /**
     * 使用1688登录点击
     */
    public static void login1688Click() {
        String event_id2 = "使用1688第三方登录";
        track(event_id2);
    }

    /**
     * 阿里登录失败
     */
    public static void aliLoginError(String errorMsg, String code, String mobile, String loginKey) {
        // The error message itself becomes the event id, so each distinct message text creates its
        // own event. The mobile value goes into the map only when it is non-empty; otherwise an
        // empty map is sent.
        String event_id = errorMsg;
        Map<String, Object> paramsMap = new HashMap<>();
        if (!TextUtils.isEmpty(mobile)) paramsMap.put("mobile", mobile);

        // Goes through track, so RobotUtils receives the map too, even when it is empty.
        track(event_id, paramsMap);
    }

    /**
     * 登录成功
     */
    public static void loginSuccess(String phone_number, String member_id) {
        String event_id = "登录成功";
        // Uses the same phone_number and memberId keys as the message events and bypasses
        // RobotUtils.
        Map<String, Object> paramsMap = new HashMap();
        paramsMap.put("phone_number", phone_number);
        paramsMap.put("memberId", member_id);
        UMADplus.track(application, event_id, paramsMap);
    }

    /**
     * 阿里登录成功
     */
    public static void aliLoginSuccess(String token, String loginKey) {
        String event_id = "1688登录_成功";
        // An empty map is passed through track, so RobotUtils receives an empty map here rather
        // than the null it gets from the one-argument form.
        Map<String, Object> paramsMap = new HashMap<>();

        track(event_id, paramsMap);

    }


    /**
     * 阿里登录授权成功
     */
    public static void aliLoginCallBackSuccess(String token) {
        String event_id = "1688授权_成功";
        // Same empty-map path as aliLoginSuccess, under the authorisation id.
        Map<String, Object> paramsMap = new HashMap<>();

        track(event_id, paramsMap);

    }

    /**
     * 账号密码登录页-登录-点击
     */
    public static void accountLoginClick() {
        // The account-login page ids are separate from the password-free login id.
        String event_id = "账号密码登录页-登录-点击";
        track(event_id);
    }

    /**
     * 账号密码登录页-立即注册-点击
     */
    public static void accountGoRegisterClick() {
        String event_id = "账号密码登录页-立即注册-点击";
        track(event_id);
    }

    /**
     * 注册成功
     */
    public static void registSuccess() {
        // Registration success carries no user data, unlike loginSuccess.
        String event_id = "注册成功";
        track(event_id);
    }

    /**
     * 钢材-访问量
     */
    public static void steelTabVisit() {
        // Visit counter for the steel tab. The other tabs have messageTabVisit, mineTabVisit and
        // workTabVisit.
        String event_id = "钢材-访问量";
        track(event_id);
    }

    /**
     * 钢材-设置关注品类-点击
     */
    public static void steelSetConcernedCategory() {
        String event_id = "钢材-设置关注品类-点击";
        track(event_id);
    }

    /**
     * 搜品推荐列表-offer-点击
     */
    public static void searchGoodsRecommendationOfferClick(String auctionId) {
        String event_id = "搜品推荐-offer-点击";

        // Shares the auctionId key with searchGoodsListOfferClick, and the id separates the
        // recommendation source.
        Map<String, Object> map = new HashMap<>();
        map.put("auctionId", auctionId);

        UMADplus.track(application, event_id, map);
    }


    /**
     * 报价投诉-提交投诉-点击
     */
    public static void complainQuotationCommit(String complainType, String content) {
        String event_id = "报价投诉-提交投诉-点击";

        // Both the complaint type and the free-text description are stored as passed, and the map
        // goes through track to both sinks.
        Map<String, Object> map = new HashMap<>();
        map.put("complainType", complainType);
        map.put("complainDescription", content);

        track(event_id, map);
    }

    /**
     * 求购搜索-搜索点击
     */
    public static void grabSearchToSearch(String keyword) {
        String event_id = "求购搜索-搜索点击";

        // The search term is stored under search_word, unlike the keyword key used by the other
        // searches.
        Map<String, Object> map = new HashMap<>();
        map.put("search_word", keyword);

        track(event_id, map);
    }

    /**
     * 求购搜索-搜索记录-点击
     */
    public static void grabSearchHistoryClick(String keyword) {
        String event_id = "求购搜索-搜索记录-点击";

        // History tap with the same search_word key.
        Map<String, Object> map = new HashMap<>();
        map.put("search_word", keyword);

        track(event_id, map);
    }

    /**
     * 询价单详情-添加补充-上传图片-点击
     */
    public static void demandOrderImgAdd() {
        // The ids for the supplement form omit the 询价单详情- prefix that the Javadoc mentions.
        String event_id = "添加补充-上传图片-点击";

        track(event_id);
    }

    /**
     * 询价单详情-添加补充-完成-点击
     */
    public static void demandOrderSupplementOk() {
        String event_id = "添加补充-完成-点击";

        track(event_id);
    }

    /**
     * 询价单详情-添加补充-返回-确认-点击
     */
    public static void demandOrderSupplementBack() {
        String event_id = "添加补充-返回-确认-点击";

        track(event_id);
    }

    /**
     * 询价单详情-添加补充-图片预览-删除-点击
     */
    public static void demandOrderSupplementDeleteImg() {
        String event_id = "添加补充-图片预览-删除-点击";

        track(event_id);
    }

    /**
     * 询价单详情-添加补充-文件预览-删除-点击
     */
    public static void demandOrderSupplementDeleteFile() {
        String event_id = "添加补充-文件预览-删除-点击";

        track(event_id);
    }

    /**
     * 投诉原因-撤销投诉-点击
     */
    public static void complaintReasonCancel() {
        // Records withdrawal of a complaint, separate from the complaint submit ids.
        String event_id = "投诉原因-撤销投诉-点击";

        track(event_id);
    }

    /**
     * 购买钢铁拍档浮层-提交钢铁拍档服务订单-点击
     */
    public static void buySteelPartner() {
        // The id ends with a tab character, and that tab is part of the id sent to both sinks.
        String event_id = "购买钢铁拍档浮层-提交钢铁拍档服务订单-点击\t";

        track(event_id);
    }

    /**
     * 购买品牌拍档浮层-联系客服购买-点击
     */
    public static void connectBrandPartnerCustomservice() {
        // The brand partner layer has its own contact and close ids, separate from the steel
        // partner layer.
        String event_id = "购买品牌拍档浮层-联系客服购买-点击";

        track(event_id);
    }

    /**
     * 购买品牌拍档浮层-关闭按钮-点击
     */
    public static void closePartnerDialog() {
        String event_id = "购买品牌拍档浮层-关闭按钮-点击";

        track(event_id);
    }

    /**
     * 消息-访问量
     */
    public static void messageTabVisit() {
        String event_id = "消息-访问量";

        track(event_id);
    }

    /**
     * 我的-访问量
     */
    public static void mineTabVisit() {
        String event_id = "我的-访问量";

        track(event_id);
    }

    /**
     * 工作台-访问量
     */
    public static void workTabVisit() {
        String event_id = "工作台-访问量";

        track(event_id);
    }

    /**
     * 强制升级-点击下载
     */
    public static void forceUpdataClick() {
        // Forced and normal update download taps are separate. updataInstall records the install
        // step that follows either.
        String event_id = "强制升级-点击下载";

        track(event_id);
    }

    /**
     * 普通升级-点击下载
     */
    public static void normalUpdataClick() {
        String event_id = "普通升级-点击下载";

        track(event_id);
    }

    /**
     * 普通升级-点击关闭
     */
    public static void normalUpdataClose() {
        String event_id = "普通升级-点击关闭";

        track(event_id);
    }

    /**
     * 升级-点击安装
     */
    public static void updataInstall() {
        String event_id = "升级-点击安装";

        track(event_id);
    }

    /**
     * 我的供应商-列表-点击
     */
    public static void mySupplierItemClick() {
        // The supplier list tap sends no supplier id.
        String event_id = "我的供应商-供应商列表-点击";

        track(event_id);
    }

    /**
     * 我的供应商-占位图-添加平台供应商-点击
     */
    public static void mySupplierEmptyAddSupplier() {
        String event_id = "我的供应商-占位图-添加平台供应商-点击";

        track(event_id);
    }

    /**
     * 我的供应商-列表-添加平台供应商-点击
     */
    public static void mySupplierListAddSupplier() {
        String event_id = "我的供应商-列表-添加平台供应商-点击";

        track(event_id);
    }

    /**
     * 确认收货-语音验证码点击
     */
    public static void receiverVoiceCodeClick() {
        // Voice and SMS code taps are recorded separately for receipt confirmation and for
        // payment.
        String event_id = "确认收货-语音验证码点击";

        track(event_id);
    }

    /**
     * 确认收货-短信验证码点击
     */
    public static void receiverMessageCodeClick() {
        String event_id = "确认收货-短信验证码点击";

        track(event_id);
    }

    /**
     * 支付界面-语音验证码点击
     */
    public static void payVoiceCodeClick() {
        String event_id = "支付界面-语音验证码点击";

        track(event_id);
    }

    /**
     * 支付界面-短信验证码点击
     */
    public static void payMessageCodeClick() {
        String event_id = "支付界面-短信验证码点击";

        track(event_id);
    }

    /**
     * 支付界面-公司名称校验弹框-确认提交
     */
    public static void payCompanyNameDialogOk() {
        // The id uses the 公司名称- prefix, not 支付界面- as the Javadoc path does.
        String event_id = "公司名称-校验弹框-确认提交";

        track(event_id);
    }

    /**
     * 报价设置-品类设置-点击
     */
    public static void rejectSettingCategoryClick() {
        // The 报价设置- ids each name a settings item; the chosen values are not sent.
        String event_id = "报价设置-品类设置-点击";

        track(event_id);
    }

    /**
     * 报价设置-地区设置-点击
     */
    public static void rejectSettingAreaClick() {
        String event_id = "报价设置-地区设置-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的时间-点击
     */
    public static void rejectSettingTimeClick() {
        String event_id = "报价设置-拒绝报价的时间-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的品名-点击
     */
    public static void rejectSettingProductClick() {
        String event_id = "报价设置-拒绝报价的品名-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的材质-点击
     */
    public static void rejectSettingMaterialClick() {
        String event_id = "报价设置-拒绝报价的材质-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的买家-点击
     */
    public static void rejectSettingBuyerClick() {
        String event_id = "报价设置-拒绝报价的买家-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的品名-取消限制-点击
     */
    public static void rejectProductItemClick() {
        // The 取消限制 ids record clearing a restriction for each kind: product name, material and
        // buyer.
        String event_id = "报价设置-拒绝报价的品名-取消限制-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的材质-取消限制-点击
     */
    public static void rejectMaterialItemClick() {
        String event_id = "报价设置-拒绝报价的材质-取消限制-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的买家-取消限制-点击
     */
    public static void rejectBuyerItemClick() {
        String event_id = "报价设置-拒绝报价的买家-取消限制-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的品名-我知道了-点击
     */
    public static void rejectProductIKnowClick() {
        // The 我知道了 ids for the three restriction kinds differ only in the kind word.
        String event_id = "报价设置-拒绝报价的品名-我知道了-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的材质-我知道了-点击
     */
    public static void rejectMaterialIKnowClick() {
        String event_id = "报价设置-拒绝报价的材质-我知道了-点击";

        track(event_id);
    }

    /**
     * 报价设置-拒绝报价的买家-我知道了-点击
     */
    public static void rejectBuyerIKnowClick() {
        String event_id = "报价设置-拒绝报价的买家-我知道了-点击";

        track(event_id);
    }

    /**
     * 报价设置-访问量
     */
    public static void rejectSettingOpen() {
        // Visit counter for the quote settings page.
        String event_id = "报价设置-访问量";

        track(event_id);
    }

    /**
     * 不感兴趣-添加其他原因-点击
     */
    public static void noFunOtherReasonClick() {
        // The 不感兴趣- ids record the steps of the not-interested form; the reason text is not sent.
        String event_id = "不感兴趣-添加其他原因-点击";

        track(event_id);
    }

    /**
     * 不感兴趣-编辑-点击
     */
    public static void noFunEditClick() {
        String event_id = "不感兴趣-编辑-点击";

        track(event_id);
    }

    /**
     * 不感兴趣-编辑-确定-点击
     */
    public static void noFunEditOkClick() {
        String event_id = "不感兴趣-编辑-确定-点击";

        track(event_id);
    }

    /**
     * 不感兴趣-编辑-取消-点击
     */
    public static void noFunEditCancelClick() {
        String event_id = "不感兴趣-编辑-取消-点击";

        track(event_id);
    }

    /**
     * 不感兴趣-提交-点击
     */
    public static void noFunEditcommitClick() {
        String event_id = "不感兴趣-提交-点击";

        track(event_id);
    }

    /**
     * 关于页面-检查新版本
     */
    public static void checkVersionClick() {
        // A fixed id for the version check tap; the version found is not recorded.
        String event_id = "关于龙腾旺旺-检查新版本";

        track(event_id);
    }

    /**
     * 发询价-材质-热门推荐-点击
     */
    public static void materialIntroduceItemClick() {
        // A tap on a recommended material; the material chosen is not sent.
        String event_id = "发询价-材质-热门推荐-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-正面添加-点击
     */
    public static void openCreditLegalFaceAddClick() {
        // The legal-person identity ids are split by face (正面/反面) and by action (add, delete,
        // preview).
        String event_id = "开通赊购服务-法人身份-正面添加-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-正面删除-点击
     */
    public static void openCreditLegalFaceDeleteClick() {
        String event_id = "开通赊购服务-法人身份-正面删除-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-正面预览-点击
     */
    public static void openCreditLegalFacePreClick() {
        String event_id = "开通赊购服务-法人身份-正面预览-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-反面添加-点击
     */
    public static void openCreditLegalBackAddClick() {
        String event_id = "开通赊购服务-法人身份-反面添加-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-反面删除-点击
     */
    public static void openCreditLegalBackDeleteClick() {
        String event_id = "开通赊购服务-法人身份-反面删除-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-反面预览-点击
     */
    public static void openCreditLegalBackPreClick() {
        String event_id = "开通赊购服务-法人身份-反面预览-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-获取验证码-点击
     */
    public static void openCreditLegalMessageCodeClick() {
        // The code request and submit taps on the same form have their own ids.
        String event_id = "开通赊购服务-法人身份-获取验证码-点击";

        track(event_id);
    }

    /**
     * 开通赊购服务-法人身份-提交-点击
     */
    public static void openCreditLegalcommitClick() {
        String event_id = "开通赊购服务-法人身份-提交-点击";

        track(event_id);
    }

    /**
     * 帮助中心-采钢小蜜-点击
     */
    public static void helpCenterConnectServer() {
        // The help centre contact entry has a fixed id.
        String event_id = "帮助中心-采钢小蜜-点击";

        track(event_id);
    }

    /**
     * 新消息浮窗提醒-点击
     */
    public static void newMessagePopClick() {
        String event_id = "新消息浮窗提醒-点击";

        track(event_id);
    }

    /**
     * 钢材-现货入口-查看更多现货-点击
     */
    public static void steelPageXianHuoMoreClick() {
        // Steel-page and goods-search-page spot-stock entries each have a more and an item id. The
        // pages are told apart by the 钢材- and 搜品- prefixes.
        String event_id = "钢材-现货入口-查看更多现货-点击";

        track(event_id);
    }

    /**
     * 钢材-现货入口-点击现货
     */
    public static void steelPageXianHuoItemClick() {
        String event_id = "钢材-现货入口-推荐现货-点击";

        track(event_id);
    }

    /**
     * 搜品-现货入口-查看更多现货-点击
     */
    public static void steelSearchPageXianHuoMoreClick() {
        String event_id = "搜品-现货入口-查看更多现货-点击";

        track(event_id);
    }

    /**
     * 搜品-现货入口-点击现货
     */
    public static void steelSearchPageXianHuoItemClick() {
        // The last of the spot-stock ids; like the others it goes through track with no
        // parameters.
        String event_id = "搜品-现货入口-推荐现货-点击";

        track(event_id);
    }

}
