/*
 * Holds the base addresses of the backend services as String constants, one group per environment
 * (production, pre-release, testin, development and test), plus three environment names. It also
 * holds a release type and a shared list of request paths, both filled by static blocks when the
 * class is first set up. The first block reads the stored release type from shared preferences
 * through the application instance. The second block fills the list, addNewUrl appends to it at
 * runtime, and isNewUrl answers whether a given path is in it.
 */
package com.lanbebex.steel.libutils.business;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.data.SharePrefManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接服务器地址工具类
 */

public class NetEnvironment{

    /////////////////////////////////////生产环境///////////////////////////////////////////////
    //注册
    public final static String LOGIN_OFFICIAL_ENV = "https://cloud.imhost.example/im";
    //登录
    public final static String AUTH_OFFICIAL_ENV = "https://auth.tradehub.example";
    //会员
    public final static String MEMBER_OFFICIAL_ENV = "https://member.tradehub.example";
    //商品
    public final static String PRODUCT_OFFICIAL_ENV = "https://product.tradehub.example";
    //搜索
    public final static String SEARCH_OFFICIAL_ENV = "https://s.tradehub.example";
    //hp
    public final static String HP_OFFICIAL_ENV = "https://hp.tradehub.example";
    //finance
    public final static String FINANCE_OFFICIAL_ENV = "https://finance.tradehub.example";
    public final static String M_OFFICIAL_ENV = "https://m.tradehub.example";
    //trade
    public final static String TRADE_OFFICIAL_ENV = "https://trade.tradehub.example";
    //go
    public final static String GO_HOST = "https://cloud.imhost.example/im";
    public final static String PAY_ALIPAY_OFFICIAL_ENV = "https://pay.tradehub.example";
    public final static String COMMONWEB_OFFICIAL_ENV = "https://commonweb.tradehub.example";
    //无忧进
    public final static String PARTNER_OFFICIAL_ENV = "https://paidang.tradehub.example";
    //商家
    public final static String SELLER_OFFICIAL_ENV = "https://seller.tradehub.example";
    //订单
    public final static String ORDER_OFFICIAL_ENV = "https://order.tradehub.example";
    //物流
    public final static String WULIU_OFFICIAL_ENV = "https://56.tradehub.example";
    //消息中心
    public final static String MESSAGE_OFFICIAL_ENV = "https://cloud.imhost.example/im";
    //资源中心
    public final static String RES_OFFICAIL_ENV = "https://cloud.imhost.example/im";

    /**
     * Same value as LOGIN_OFFICIAL_ENV, GO_HOST, MESSAGE_OFFICIAL_ENV and RES_OFFICAIL_ENV, so all
     * five resolve to one base address in production.
     */
    public static final String OFFICIAL_ENV = "https://cloud.imhost.example/im";

    /////////////////////////////////////预发环境///////////////////////////////////////////////

    public final static String LOGIN_PRE_ENV = "https://cloud.imhost.example/im";

    /**
     * Each pre constant pairs with the production constant of the same prefix; login, message,
     * resource and base keep the shared address used in production.
     */
    public final static String AUTH_PRE_ENV = "https://auth-pre.tradehub.example";

    public final static String MEMBER_PRE_ENV = "https://member-pre.tradehub.example";

    public final static String PRODUCT_PRE_ENV = "https://product-pre.tradehub.example";

    public final static String SEARCH_PRE_ENV = "https://s-pre.tradehub.example";

    public final static String HP_PRE_ENV = "https://hp-pre.tradehub.example";

    public final static String FINANCE_PRE_ENV = "https://finance-pre.tradehub.example";

    public final static String M_PRE_ENV = "https://m-pre.tradehub.example";

    public final static String TRADE_PRE_ENV = "https://trade-pre.tradehub.example";

    public final static String GO_PRE_HOST = "https://go-pre.tradehub.example";

    public final static String PAY_ALIPAY_PRE_ENV = "https://pay-pre.tradehub.example";

    public final static String COMMONWEB_PRE_ENV = "https://commonweb-pre.tradehub.example";

    public final static String PARTNER_PRE_ENV = "https://paidang-pre.tradehub.example";

    public final static String SELLER_PRE_ENV = "https://seller-pre.tradehub.example";

    public final static String ORDER_PRE_ENV = "https://order-pre.tradehub.example";

    public final static String WULIU_PRE_ENV = "https://56-pre.tradehub.example";

    public final static String MESSAGE_PRE_ENV = "https://cloud.imhost.example/im";

    public final static String RES_PRE_ENV = "https://cloud.imhost.example/im";

    public final static String PRE_ENV = "https://cloud.imhost.example/im";

    /////////////////////////////////////测试环境（testin）///////////////////////////////////////////////
    public final static String RES_TESTIN_ENV = "https://cloud.imhost.example/im";

    /////////////////////////////////////开发环境///////////////////////////////////////////////
    public final static String LOGIN_DEV_ENV = "https://cloud.imhost.example/im";

    /**
     * Holds the same value as LOGIN_DEV_ENV, so the mock login and the normal dev login point to
     * one address.
     */
    public final static String LOGIN_MOCK_DEV_ENV = "https://cloud.imhost.example/im";

    public final static String AUTH_DEV_ENV = "https://auth-comm.tradehub.example";

    public final static String MEMBER_DEV_ENV = "https://member-comm.tradehub.example";

    /**
     * Holds the same value as PRODUCT_OFFICIAL_ENV, and SEARCH_DEV_ENV below holds the same value
     * as SEARCH_PRE_ENV, so these two dev entries reuse addresses from other groups.
     */
    public final static String PRODUCT_DEV_ENV = "https://product.tradehub.example";

    public final static String SEARCH_DEV_ENV = "https://s-pre.tradehub.example";

    public final static String HP_DEV_ENV = "https://hp-test.tradehub.example";

    public final static String FINANCE_DEV_ENV = "https://finance-test.tradehub.example";

    public final static String M_DEV_ENV = "https://m-test.tradehub.example";

    public final static String TRADE_DEV_ENV = "http://trade-comm.tradehub.example";

    public final static String GO_DEV_HOST = "https://go-test.tradehub.example";

    public final static String PAY_ALIPAY_DEV_ENV = "https://pay-alipay.tradehub.example";

    public final static String COMMONWEB_DEV_ENV = "https://commonweb-test.tradehub.example";

    public final static String PARTNER_DEV_ENV = "https://paidang-comm.tradehub.example";

    /**
     * The development group has no SELLER_DEV_ENV; the seller entry for it is this constant, which
     * carries the _TEST suffix.
     */
    public final static String SELLER_DEV_ENV_TEST = "http://seller-test.tradehub.example";

    public final static String ORDER_DEV_ENV = "https://order-comm.tradehub.example";

    public final static String WULIU_DEV_ENV = "https://56-dev.tradehub.example";

    public final static String MESSAGE_DEV_ENV = "https://cloud.imhost.example/im";

    public final static String DEV_ENV = "https://cloud.imhost.example/im";

    /////////////////////////////////////测试环境///////////////////////////////////////////////
    public final static String LOGIN_DEV_ENV_TEST = "https://cloud.imhost.example/im";

    /**
     * The test group covers only login, auth, member, trade, order, message and the base address;
     * other services have no _DEV_ENV_TEST constant apart from SELLER_DEV_ENV_TEST.
     */
    public final static String AUTH_DEV_ENV_TEST = "https://auth-test.tradehub.example";

    public final static String MEMBER_DEV_ENV_TEST = "https://member-test.tradehub.example";

    public final static String TRADE_DEV_ENV_TEST = "https://trade-test.tradehub.example";

    public final static String ORDER_DEV_ENV_TEST = "https://order-test.tradehub.example";

    public final static String MESSAGE_DEV_ENV_TEST = "https://cloud.imhost.example/im";

    public final static String DEV_ENV_TEST = "https://cloud.imhost.example/im";

    public final static String CHAT_TEST_ENV_TEST = "https://cloud.imhost.example/im";

    public final static String RES_TESTIN_ENV_TEST = "https://cloud.imhost.example/im";

    /**
     * The three CHAT constants and CHAT_TEST_ENV_TEST all hold one and the same address.
     */
    public final static String CHAT_TEST_ENV = "https://cloud.imhost.example/im";

    public final static String CHAT_PRE_ENV = "https://cloud.imhost.example/im";

    public final static String CHAT_OFFICIAL_ENV = "https://cloud.imhost.example/im";

    /**
     * String names for the dev, pre and official groups.
     */
    public final static String DEV = "dev";

    public final static String PRE = "pre";

    public final static String OFFICIAL = "official";

    /**
     * Public and mutable: it starts empty, is overwritten by the static block below, and stays
     * empty when no value has been stored under the key.
     */
    public static String RELEASE_TYPE = "";

    static{
        // Runs once, when the class is first set up, so WuageBaseApplication.instance must already
        // be assigned by then. Under Java rules, reading one of the constant String fields above
        // does not trigger this block. Touching RELEASE_TYPE, urls or either method does.
        RELEASE_TYPE = SharePrefManager.getInstance(WuageBaseApplication.instance).getString("release_type", "");
    }

    /**
     * Shared, public and mutable ArrayList with no synchronization; callers may change it directly
     * as well as through addNewUrl.
     */
    public static List<String> urls;

    static {
        // Static blocks run in source order, so RELEASE_TYPE is read before this list is built.
        urls = new ArrayList<>();
        urls.add("/purchase/seller/getEquityObtainList");
        urls.add("/purchase/seller/countRawEquity");
        urls.add("/purchase/seller/updateNewestFunctionObject");
        urls.add("/purchase/seller/getNewestFunctionObject");
        urls.add("/app/industry/shape/update");
        urls.add("/app/industry/shape/save");
        urls.add("/new/app/finance/payInfo");
        urls.add("/new/app/credit/invoice/confirmInvoice");
        urls.add("/new/app/invoice/confirmInvoice");
        urls.add("/new/app/orderManage/lockOrder");
        urls.add("/new/app/queryDeliveryInfo");
        urls.add("/new/app/getDeliveryInfo");
        urls.add("/new/app/order/delivery/confirmReceive");
        urls.add("/new/app/order/delivery/receiveCreditSaleOrder");
        urls.add("/new/app/order/delivery/sendCheckCode");
        urls.add("/new/app/invoice/imageUpload");
        urls.add("/new/app/credit/invoice/getFillInvoice");
        urls.add("/new/app/invoice/getFillInvoice");
        urls.add("/purchase/seller/equity/app");
        urls.add("/hrdapi/app/demandQuotation/submit");
        urls.add("/hrdapi/app/demandQuotation/reSubmit");
        urls.add("/hrdapi/demandMatch/detail");
        urls.add("/product/get");
        urls.add("/app/getProfile.jsonp");
        urls.add("/app/expire/receive/add");
        urls.add("/new/orderManager/sendVoiceCheckCode");
//        需求改价
        urls.add("/hrdapi/app/buyer/demand/remarks");

        urls.add("/hrdapi/app/virtual/axb/phone");
        urls.add("/hrdapi/app/invite/preference/member/query");
        urls.add("/hrdapi/app/invite/preference/member/query/company");

//      改价需求

        urls.add("/hrdapi/app/demand/edit/save");

        urls.add("/hrdapi/app/buyer/supplier/addressBook/supplierInfo");
        urls.add("/hrdapi/app/buyer/demand/detail");

        //联合开卡
        urls.add("/app-api/new/auth/myMemberCards");
        urls.add("/ordinary/quote/app/detail");

//        联合贷
        urls.add("/app/finance/fast/send-captcha");
        urls.add("/app/finance/fast/buyer-save");
//        视频监控
        urls.add("/app/server/list");
//        公共地址簿
        urls.add("/hrdapi/app/invite/preference/demand/query");
        urls.add("/hrdapi/app/invite/preference/member/query/region");

        urls.add("/new/app/buildContext");
        urls.add("/new/app/saveOrder");
        urls.add("/hrdapi/app/purchase/channel");

//        银行卡
        urls.add("/app/buyer/auth/currentFlowReset");
        urls.add("/app/buyer/auth/reAuth");
        urls.add("/app/buyer/auth/verifyTransFund");
        urls.add("/app/buyer/auth/apply");
        urls.add("/wuage/app-api/widget/bav/cnapsinfo");
        urls.add("/app/buyer/auth/queryQCCInfo");

        //供应商报价详情-放款条件
        urls.add("/hrdapi/app/demandMatch/detail/");
        urls.add("/app/finance/apply/speed/buyer/submit");
        urls.add("/app/finance/apply/speed/buyer/identityCheck");
        urls.add("/hrdapi/app/equity/view");
        urls.add("/app/member/identity");
        urls.add("/app/finance/buyer/index");
        urls.add("/app/finance/upgrade/quick/getRenderData");
        urls.add("/app/finance/upgrade/quick/submitLegalInfo");
        urls.add("/app/finance/file-v2/upload");
        urls.add("/app/finance/upgrade/tax/submit");
        urls.add("/app/finance/upgrade/processdata");
        urls.add("/app/finance/upgrade/tax/detail");
        urls.add("/app/finance/upgrade/quick/submit");

        //授信
        urls.add("/wuage/app-api/new/auth/letter/info");
        urls.add("/wuage/app-api/new/auth/readInte");
        urls.add("/hrdapi/app/demandMatch/query/complain");

        urls.add("/appApi/list");
        urls.add("/hrdapi/app/abtest/dpbl");
        urls.add("/hrdapi/app/buyer/demand/equity/banner");
        urls.add("/hrdapi/app/demand/sendsms");
        urls.add("/hrdapi/app/buyer/demand/welfare");
        urls.add("/hrdapi/app/buyer/homepage/quick/entry");
        //超值发料
        urls.add("/app/conversation/list");
    }

    /**
     * Appends without a duplicate check; adding a path twice stores it twice, which does not
     * change what isNewUrl returns.
     */
    public static void addNewUrl(String urlMethd) {
        urls.add(urlMethd);
    }

    public static boolean isNewUrl(String urlMethd) {
        // Exact, case-sensitive match over the whole list by String.equals. No prefix, host or
        // query is stripped, so "/product/get?id=1" returns false while "/product/get" returns
        // true.
        return urls.contains(urlMethd);
    }

}
