/*
 * Builds every server URL the IM client calls from one release mode chosen at class load.
 * releaseType comes from NetEnvironment.RELEASE_TYPE, or "pre" when that is empty. The static
 * block then has initBaseUrl fill the per-service base fields for that mode. After that, the
 * static URL constants below it are built by joining a base with a path through the getXxx
 * helpers. Those helpers route through getUrl, which in non-"pre", non-"official" modes can swap
 * the base for a fixed test host on paths that NetEnvironment.isNewUrl marks. Java runs static
 * initializers in source order, so each constant is computed once, after the bases exist.
 */
package com.lanbebex.steel.im.net;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanbebex.steel.libutils.business.NetEnvironment;

/**
 * 线上地址集中管理
 */
public class NetConfig {

    /**
     * 版本升级检查
     */
    public static final String APP_NEW_UPDATA_URL = "https://app.tradehub.example/aton/upGradeVersion";

    /**
     * 获取全部钢厂
     */
    public static final String GET_All_STELL_WORKS = "https://product.tradehub.example/seller/allManufactor";

    /**
     * 网络环境设置开关
     */
    public static final String NET_SETTING = "https://app.tradehub.example/steel/envtestopen";

    /**
     * 登录接口
     */
    public static String LOGIN_BASE_URL;

    /**
     * mock登录环境
     */
    private static String LOGIN_MOCK_BASE_URL;

    //正式模式和测试模式
    public static String releaseType = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE)?"pre":NetEnvironment.RELEASE_TYPE;

    /**
     * 登录接口
     */
    public static String LOGIN_IN_URL;

    /**
     * Read only by getRegistBaseUrl, which appends the path directly and never applies the new-URL
     * test-host switch that the other helpers use.
     */
    private static String REGIST_BASE_URL;

    /**
     * router
     */
    public static String GO_BASE_URL;

    /**
     * eis-product
     */
    public static String PRODUCT_BASE_URL;

    /**
     * 消息系统接口
     * 消息接口地址
     */
    private static String MESSAGE_BASE_URL;
    /**
     * All three init methods give this the same IM host as MESSAGE_BASE_URL, so chat and message
     * constants share one server in every mode.
     */
    private static String CHAT_BASE_URL;

    /**
     * Read through getOrderBaseUrl; in dev or test-in mode, paths that isNewUrl accepts go to the
     * order-test host instead of this value.
     */
    private static String ORDER_BASE_URL;

    /**
     * Read through getTradeBaseUrl; in dev or test-in mode, new-URL paths go to the trade-test
     * host rather than the trade-comm host assigned here.
     */
    private static String TRADE_BASE_URL;


    /**
     * Read through getMemberBaseUrl; in dev or test-in mode, new-URL paths are routed to the
     * member-test host instead.
     */
    private static String MEMBER_BASE_URL;

    /**
     * Public and mutable, but constants already derived from it through getAuthBaseUrl keep the
     * value it had when the class was initialized.
     */
    public static String AUTH_BASE_URL;

    /**
     * In dev, the test host in getPayAlipayBaseUrl is the same as the value assigned here, so the
     * new-URL switch changes nothing there.
     */
    public static String PAY_ALIPAY_BASEURL;

    private static String SELLER_BASE_URL;


    /**
     * Set to the same s-pre host in dev and pre, and to the s host only in official mode.
     */
    public static String SEARCH_BASE_URL;

    /**
     * Read through the public getMBaseUrl, whose dev new-URL alternative is the s-pre search host,
     * not an m host.
     */
    public static String M_BASE_URL;

    /**
     * In dev, getFinanceUrl's test host equals this value, so dev finance URLs come out the same
     * either way.
     */
    public static String FINANCE_BASE_URL;

    /**
     * 搭把
     */
    public static String PARTNER_BASE_URL;

    /**直播的url**/
    public static String HP_BASE_URL;

    /**
     * Public so other classes can build URLs on demand through getCommonWebUrl instead of using
     * precomputed constants.
     */
    public static String COMMON_WEB_BASE_URL;

    /**
     * Assigns every base field for the current releaseType. A value other than dev, test-in, pre
     * or official matches no branch, so every base stays null and each derived constant then
     * begins with the text "null", because that is how Java concatenation renders a null
     * reference.
     */
    public static void initBaseUrl() {
        // "test-in" reuses the dev hosts rather than having its own set.
        if ("dev".equals(releaseType) || "test-in".equals(releaseType)) {
            /*开发环境*/
            initDev();
        } else if ("pre".equals(releaseType)) {
            //正式测试环境
            initPre();
        } else if ("official".equals(releaseType)) {
            //正式线上环境
            initOfficial();
        }
    }

    /**
     * Gives bases for the dev and test-in modes, mostly comm or test hosts. getUrl can still
     * override these per path with the fixed test hosts.
     */
    private static void initDev() {
        MESSAGE_BASE_URL = "https://cloud.imhub.example/im";

        CHAT_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_MOCK_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_BASE_URL = "https://cloud.imhub.example/im";

        // Dev points the login entry at /applogin, while pre and official use /apploginorregister.
        LOGIN_IN_URL = "https://cloud.imhub.example/im/applogin";

        REGIST_BASE_URL = "https://56-dev.tradehub.example";

        MEMBER_BASE_URL = "https://member-comm.tradehub.example";

        AUTH_BASE_URL = "https://auth-comm.tradehub.example";

        GO_BASE_URL = "https://go-test.tradehub.example";

        SELLER_BASE_URL = "http://seller-test.tradehub.example";

        ORDER_BASE_URL = "https://order-comm.tradehub.example";

        TRADE_BASE_URL = "http://trade-comm.tradehub.example";

        PAY_ALIPAY_BASEURL = "https://pay-alipay.tradehub.example";

        PRODUCT_BASE_URL = "https://product.tradehub.example";

        SEARCH_BASE_URL = "https://s-pre.tradehub.example";
        M_BASE_URL = "https://m-test.tradehub.example";

        FINANCE_BASE_URL = "https://finance-test.tradehub.example";

        PARTNER_BASE_URL = "https://paidang-comm.tradehub.example";
        HP_BASE_URL = "https://hp-test.tradehub.example";
        COMMON_WEB_BASE_URL = "https://commonweb-test.tradehub.example";
    }

    /**
     * Gives bases for pre mode, mostly pre hosts. getUrl returns these unchanged for every path,
     * because pre skips the new-URL check.
     */
    private static void initPre() {
        MESSAGE_BASE_URL = "https://cloud.imhub.example/im";

        CHAT_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_MOCK_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_BASE_URL = "https://cloud.imhub.example/im";

        REGIST_BASE_URL = "https://56-pre.tradehub.example";

        LOGIN_IN_URL = "https://cloud.imhub.example/im/apploginorregister";

        MEMBER_BASE_URL = "https://member-pre.tradehub.example";

        AUTH_BASE_URL = "https://auth-pre.tradehub.example";

        GO_BASE_URL = "https://go-pre.tradehub.example";

        SELLER_BASE_URL = "https://seller-pre.tradehub.example";

        ORDER_BASE_URL = "https://order-pre.tradehub.example";

        TRADE_BASE_URL = "https://trade-pre.tradehub.example";

        PAY_ALIPAY_BASEURL = "https://pay-pre.tradehub.example";

        PRODUCT_BASE_URL = "https://product-pre.tradehub.example";

        SEARCH_BASE_URL = "https://s-pre.tradehub.example";
        M_BASE_URL = "https://m-pre.tradehub.example";

        FINANCE_BASE_URL = "https://finance-pre.tradehub.example";

        PARTNER_BASE_URL = "https://paidang-pre.tradehub.example";
        HP_BASE_URL = "https://hp-pre.tradehub.example";
        COMMON_WEB_BASE_URL = "https://commonweb-pre.tradehub.example";

    }

    /**
     * Gives bases for official mode. As in pre, getUrl always uses these bases and never the test
     * alternatives.
     */
    private static void initOfficial() {
        MESSAGE_BASE_URL = "https://cloud.imhub.example/im";

        CHAT_BASE_URL = "https://cloud.imhub.example/im";

        REGIST_BASE_URL = "https://56.tradehub.example";

        LOGIN_MOCK_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_BASE_URL = "https://cloud.imhub.example/im";

        LOGIN_IN_URL = "https://cloud.imhub.example/im/apploginorregister";

        MEMBER_BASE_URL = "https://member.tradehub.example";

        AUTH_BASE_URL = "https://auth.tradehub.example";


        // In official mode every getGoBaseUrl-derived constant, such as GETCONFIG or evaluateSave,
        // therefore resolves under this IM host.
        GO_BASE_URL = "https://cloud.imhub.example/im";

        SELLER_BASE_URL = "https://seller.tradehub.example";

        ORDER_BASE_URL = "https://order.tradehub.example";

        TRADE_BASE_URL = "https://trade.tradehub.example";

        PAY_ALIPAY_BASEURL = "https://pay.tradehub.example";

        PRODUCT_BASE_URL = "https://product.tradehub.example";

        SEARCH_BASE_URL = "https://s.tradehub.example";

        M_BASE_URL = "https://m.tradehub.example";

        FINANCE_BASE_URL = "https://finance.tradehub.example";
        PARTNER_BASE_URL = "https://paidang.tradehub.example";
        HP_BASE_URL = "https://hp.tradehub.example";
        COMMON_WEB_BASE_URL = "https://commonweb.tradehub.example";

    }

    static {
        // Must stay after the releaseType initializer and before the derived URL constants. Java
        // runs static initializers in source order, so moving this block lower would build those
        // constants from null bases.
        initBaseUrl();
    }

    /**
     * 注册链接
     */
    public static final String REGIST_USER_URL = getRegistBaseUrl("/logistics/app/register");

    /**
     * 退出登录接口url
     */
    public static final String LOGIN_OUT_URL = getLoginMockBaseUrl("/applogout");

    /**
     * 获取URL信息接口
     */
    public static final String GET_URL_PROFILE_URL = getMessageBaseUrl("/app/getProfile.jsonp");

    /**
     * 登录，注册，1688绑定
     */
    public static final String BIND_1688_URL = getLoginMockBaseUrl("/apploginorregister");

    /**
     * Unlike most of its neighbours this constant is not final, so other code could reassign it
     * after class load.
     */
    public static String SMS_SEND = getMessageBaseUrl("/app/sms/send");

    /**
     * 获取自动回复
     */
    public static final String GET_AUTO_REPLY_URL = getMessageBaseUrl("/app/getimautoreply");

    /**
     * 更新自动回复开关
     */
    public static final String GET_UPDATA_REPLY_URL = getMessageBaseUrl("/app/updataimautoreply");

    /**
     * 自动回复
     */
    public static String GET_SEND_REPLY_URL = getMessageBaseUrl("/app/doautoreply");

    /**
     * 设置会话置顶
     */
    public static String SET_TOPSTATU_URL = getChatBaseUrl("/app/conversation/top");

    /**
     * 删除会话
     */
    public static String DELETE_CONVERSATION_URL = getChatBaseUrl("/app/conversation/clear");

    /**
     * 获取头像信息和权限（是否直通车）
     */
    public static String UrlGET_USER_AVATAR_URL = getChatBaseUrl("/app/user/get");
    /**
     * 添加联系人申请
     */
    public static String ADD_CONTACT_APPLY = getChatBaseUrl("/app/friendApply/add");
    /**
     * 修改备注名
     */
    public static String UPDATE_NOTE_NAME = getChatBaseUrl("/app/friend/updateDisplayName");
    /**
     * 删除好友
     */
    public static String DELETE_FRIEND_URL = getChatBaseUrl("/app/friend/del");

    /**
     * 更变昵称
     */
    public static final String GET_CHANGE_NICK_URL = getMessageBaseUrl("/app/updatenickname");

    /**
     * 获取用户信息
     */
    public static String GET_MEMBER_INFO = getLoginBaseUrl("/getMemberInfo");

    /**
     * 根据手机号获取用户列表
     */
    public static String GET_MEMBER_INFO_BY_PHONE = getLoginBaseUrl("/app/user/search/phones");

    /**
     * 获取自动登录网页链接
     */
    public static String AUTO_WEB_LOGIN_URL = getLoginBaseUrl("/freewap");

    /**
     * 保存配置项
     */
    public static final String SAVE_CONFIG = getMessageBaseUrl("/app/config/save");

    /**
     * 获取配置项
     */
    public static final String GRT_LIST_CONFIG= getMessageBaseUrl("/app/config/list");

    /**
     * 发送钉钉
     */
    public static final String SENDDING = getChatBaseUrl("/app/ding/send");

    /**
     * 关键词管理列表
     */
    public static final String MSG_KEY_WORDS = getMessageBaseUrl("/app/knowledge/keywords");

    /**
     * 机器人知识库列表
     */
    public static final String MSG_QUESTION_LIST = getMessageBaseUrl("/app/knowledge/questionList");

    /**
     * 知识库问题点击后接口
     */
    public static final String MSG_QUESTION_CLICK = getMessageBaseUrl("/app/message/click");
    /**
     * 获取用户企业和简介
     */
    public static final String GET_SHOP_INFO = getMessageBaseUrl("/app/user/getShop");
    /**获取名片信息**/
    public static final String SHARE_CARD_URL = getMessageBaseUrl("/info/personalCard/index?param1=");
    /**
     * 注册账号，工业品的一级和二级分类接口
     */
    public static final String GET_INDUSTRY_AND_SHAPE = getMemberBaseUrl("/app/industry/shape");
    /**
     * 获取支付宝授权的sigin
     */
    public static final String GET_ALIAUTH_SIGN = getPayAlipayBaseUrl("/alipay/sign/account/auth");
    /***
     * 查询支付宝绑定
     */
    public static final String QUERY_ALIBIND = getGoBaseUrl("/hrd/activity/queryAlipaybund");
    /***
     * 保存支付宝信息
     */
    public static final String SAVE_ALIBINDUSERINFO = getGoBaseUrl("/hrd/activity/saveUserInfo");
    /**
     * 处理忘记密码
     */
    public static final String REPORT_RESET_PASSWORD =  getLoginBaseUrl("/editpwd");

    /**
     * **交易中的调价记录接口**
     */
    public static final String GET_TRADEORDER_DETAILIDS = getGoBaseUrl("/purchase/ordinary/syncbiddata");

    /**财务发送验证码**/
    public static final String CONFIRM_FINANCE_ORDER_RECEIVER_CODE = getOrderBaseUrl("/new/app/order/delivery/sendCheckCode");

    /**选余票下单和选现货下单向商家发送语音验证码*/
    public static final String GET_VOICE_CODE = getTradeBaseUrl("/new/app/orderManager/sendVoiceCheckCode");

    /**获取我的供应商列表*/
    public static final String GET_MY_SUPPLIER_LIST = getGoBaseUrl("/hrdapi/app/buyer/supplier/list");

    /**聊天页导航栏需求定时发送消息**/
    public static final String SEND_TIMER_MESSAGE = getChatBaseUrl("/app/expire/receive/add");

    /**商家确认余票需求时，获取补充信息的推荐语**/
    public static final String GET_SUPPLEMENT_RECOMMEND = getGoBaseUrl("/hrdapi/app/buyer/demand/remarks");

    /**获取对最新的联系人供应商*/
    public static final String getContactSupplierList = getGoBaseUrl("/hrdapi/app/buyer/supplier/addressBook/supplierInfo");
    /**获取商家名片信息*/
    public static final String getBusinessCardInfo = getAuthBaseUrl("/tradehub/app-api/new/auth/myBuyerCard");
    /**获取商家名片信息(新)*/
    public static final String getBuyerCardInfo = getGoBaseUrl("/hrdapi/app/buyer/card");
    /**获取信易批金融信息**/
    public static final String getCreditBuyingStatusData = getFinanceUrl("/app/finance/buyer/index/new");
    /**查询配置项*/
    public static final String GETCONFIG = getGoBaseUrl("/hrdapi/app/diamond/query");
    /**查询页面的活动配置*/
    public static final String GET_PAGE_PROMOTION_CONFIG = getGoBaseUrl("/hrdapi/app/promotion/query");

    /**获取卖家指定Id的名片数据**/
    public static final String getSteelPartnerData = getPartnerUrl("/partnerapi/app/buy/order");

    /***消息落地页面上传根据当前渠道获取消息id**/
    public static final String MESSAGE_TRIGGER = getChatBaseUrl("/app/message/trigger");

    /***提交信易批调额资料接口*/
    public static final String CONFIRM_INCREASE_QUOTA = getFinanceUrl("/app/finance/upgrade/investigate/addUpgrade");

    /**AB测试，查询钢铁数据信息**/
    public final static String LOGIN_OR_PUSH_ORDER_TEST = getGoBaseUrl("/hrdapi/app/abtest/dpbl");
    /**AB测试，查询钢铁聊天页面语音录入数据信息**/
    public final static String USE_VOICE_PUSH_ORDER_TEST = getGoBaseUrl("/hrdapi/app/abtest/dpwv");

    /*语音下单发送的信息*/
    public static final String VOICE_PUSH_ORDER = getChatBaseUrl("/app/message/sendMessageToHrdUser");

    /*获取首页的买家在线*/
    public static final String HOME_BUYER_RECOMMEND = getHpBaseUrl("/app/hpapi/steel/market/recommend");

    /**查询采购需求评价接口**/
    public final static String evaluateQuery =  getGoBaseUrl("/hrdapi/app/evaluate/query");

    /**获取评论理由接口*/
    public final static String getEvaluateReason = getGoBaseUrl("/hrdapi/app/evaluate/reason");

    /**提交评论结果*/
    public final static String evaluateSave = getGoBaseUrl("/hrdapi/app/evaluate/save");

    /**查询一天内自己是否对别的用户发送过一条信息*/
    public final static String daySendOne = getChatBaseUrl("/app/message/daySendOne");

    /**评论条数提醒*/
    public final static String getDemandRecordCount = getGoBaseUrl("/hrdapi/app/steel/records");

    /**举报买家的接口**/
    public final static String chatReport = getChatBaseUrl("/app/message/report");
    /***************URL如果有新旧之分则用以下方法进行路由*********************/
    @NonNull
    private static String getUrl(String baseurl,String testUrl,String url) {
        // In the pre and official modes the configured base is used for every path, whatever
        // isNewUrl says.
        if ("official".equals(releaseType) || "pre".equals(releaseType)) {
            return baseurl + url;
        }
        // Reached only in dev, test-in or an unmatched mode. For example, in dev
        // getOrderBaseUrl("/new/app/order/delivery/sendCheckCode") returns the order-test host
        // plus that path when isNewUrl accepts it, and the order-comm host plus that path
        // otherwise.
        if (NetEnvironment.isNewUrl(url)) {
            return testUrl + url;
        }
        // Paths that isNewUrl rejects keep the environment's own base.
        return baseurl + url;
    }

    /**
     * The test host here equals SEARCH_BASE_URL in both dev and pre, so the switch has no visible
     * effect in dev.
     */
    private static String getSearchBaseUrl(String url) {
        return getUrl(SEARCH_BASE_URL, "https://s-pre.tradehub.example", url);
    }


    /**
     * Used by GET_VOICE_CODE; in dev, new-URL paths go to trade-test instead of trade-comm.
     */
    private static String getTradeBaseUrl(String url) {
        return getUrl(TRADE_BASE_URL, "https://trade-test.tradehub.example", url);
    }

    /**
     * Used by CONFIRM_FINANCE_ORDER_RECEIVER_CODE; in dev, new-URL paths go to order-test instead
     * of order-comm.
     */
    private static String getOrderBaseUrl(String url) {
        return getUrl(ORDER_BASE_URL, "https://order-test.tradehub.example", url);
    }

    /**
     * The test host passed here equals the dev SELLER_BASE_URL, including its http scheme.
     */
    private static String getSellerBaseUrl(String urlMethd) {

        return getUrl(SELLER_BASE_URL, "http://seller-test.tradehub.example", urlMethd);
    }

    /**
     * Used by GET_ALIAUTH_SIGN; its test host matches the dev base exactly.
     */
    private static String getPayAlipayBaseUrl(String urlMethd) {

        return getUrl(PAY_ALIPAY_BASEURL, "https://pay-alipay.tradehub.example", urlMethd);
    }

    /**
     * Plain concatenation with no mode check, so the registration URL always follows
     * REGIST_BASE_URL as set by initBaseUrl.
     */
    private static String getRegistBaseUrl(String urlMethd) {
        return REGIST_BASE_URL + urlMethd;
    }

    /**
     * Public, so callers outside this class get the same mode-aware routing as the go-based
     * constants built here.
     */
    public static String getGoBaseUrl(String urlMethd) {
        return getUrl(GO_BASE_URL, "https://go-test.tradehub.example", urlMethd);
    }

    /**
     * Follows the same rule as getUrl, but with LOGIN_IN_URL as the base and the full
     * /apploginorregister address as the test alternative, so the path is appended after that
     * endpoint rather than after a host.
     */
    private static String getLoginInUrl(String urlMethd) {
        if ("official".equals(releaseType) || "pre".equals(releaseType)) {
            return LOGIN_IN_URL + urlMethd;
        }
        // Only dev, test-in or unmatched modes reach this check.
        if (NetEnvironment.isNewUrl(urlMethd)) {
            return "https://cloud.imhub.example/im/apploginorregister" + urlMethd;
        }
        return LOGIN_IN_URL + urlMethd;
    }

    /**
     * The test host equals PRODUCT_BASE_URL in dev and official, and differs only from the pre
     * product host, which getUrl never swaps anyway.
     */
    private static String getProductBaseUrl(String urlMethd) {
        return getUrl(PRODUCT_BASE_URL, "https://product.tradehub.example", urlMethd);

    }

    /**
     * 登录接口bassUrl
     */
    private static String getLoginBaseUrl(String urlMethd) {
        // Every mode sets LOGIN_BASE_URL to the IM host given as the test alternative, so the
        // result is the same whichever branch getUrl takes.
        return getUrl(LOGIN_BASE_URL, "https://cloud.imhub.example/im", urlMethd);
    }

    /**
     * mock环境baseurl
     */
    private static String getLoginMockBaseUrl(String urlMethd) {
        // As with the login base, the mock base and its alternative are the same IM host in all
        // three init methods.
        return getUrl(LOGIN_MOCK_BASE_URL, "https://cloud.imhub.example/im", urlMethd);
    }

    /**
     * 消息地址
     *
     * @param urlMethd 方法连接
     * @return Url
     */
    private static String getMessageBaseUrl(String urlMethd) {
        // Builds most IM feature constants, such as auto-reply, config and knowledge-base URLs;
        // every mode yields the same host.
        return getUrl(MESSAGE_BASE_URL, "https://cloud.imhub.example/im", urlMethd);
    }

    /**
     * Builds the conversation, friend and message constants; like getMessageBaseUrl it resolves to
     * the IM host in every mode.
     */
    private static String getChatBaseUrl(String urlMethd) {
        return getUrl(CHAT_BASE_URL, "https://cloud.imhub.example/im", urlMethd);
    }

    /**
     * 会员接口
     *
     * @param urlMethd 方法连接
     * @return Url
     */
    private static String getMemberBaseUrl(String urlMethd) {
        // Used by GET_INDUSTRY_AND_SHAPE; in dev, new-URL paths switch from member-comm to
        // member-test.
        return getUrl(MEMBER_BASE_URL, "https://member-test.tradehub.example", urlMethd);
    }

    /**
     * Used by getBusinessCardInfo; in dev, new-URL paths switch from auth-comm to auth-test.
     */
    private static String getAuthBaseUrl(String urlMethod) {
        return getUrl(AUTH_BASE_URL, "https://auth-test.tradehub.example", urlMethod);
    }


    /**
     * Public and computed on each call, so it reflects M_BASE_URL as it stands at call time rather
     * than at class load.
     */
    public static String getMBaseUrl(String urlMethod) {
        return getUrl(M_BASE_URL, "https://s-pre.tradehub.example", urlMethod);
    }


    /**
     * Used by getCreditBuyingStatusData and CONFIRM_INCREASE_QUOTA; the test host equals the dev
     * finance base.
     */
    private static String getFinanceUrl(String urlMethod) {
        return getUrl(FINANCE_BASE_URL, "https://finance-test.tradehub.example", urlMethod);
    }

    /**
     * The test host is the dev PARTNER_BASE_URL, so dev partner URLs are identical whether or not
     * isNewUrl matches.
     */
    private static String getPartnerUrl(String urlMethod) {
        return getUrl(PARTNER_BASE_URL, "https://paidang-comm.tradehub.example", urlMethod);
    }

    /**
     * Public and computed per call; it also feeds the HOME_BUYER_RECOMMEND constant at class load.
     */
    public static String getHpBaseUrl(String urlMethod) {
        return getUrl(HP_BASE_URL, "https://hp-test.tradehub.example", urlMethod);
    }

    /**
     * Public and computed per call; no constant here is derived from it, so all its URLs are built
     * when callers ask for them.
     */
    public static String getCommonWebUrl(String urlMethod) {
        return getUrl(COMMON_WEB_BASE_URL, "https://commonweb-test.tradehub.example", urlMethod);
    }

}//end of class
