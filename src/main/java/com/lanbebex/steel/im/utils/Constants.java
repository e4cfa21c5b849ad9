/*
 * Collects intent and extra keys, order type codes, service IDs, server hosts and storage paths
 * shared across the IM module. Most are compile-time string constants, but several fields are
 * computed once when the class loads. BASE_ENV and the three service IDs depend on
 * NetEnvironment.RELEASE_TYPE, and BASE_URI reads the application instance. The two attachment
 * directories read external storage. A later change to RELEASE_TYPE does not update these fields
 * unless they are reassigned, since several are non-final.
 */
package com.lanbebex.steel.im.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.lanbebex.steel.libutils.WuageBaseApplication;
import com.lanbebex.steel.libutils.business.NetEnvironment;

import java.util.ArrayList;
import java.util.List;

public class Constants {
    /** 1688卡片跳转成功返回的页面信息 */
    public static final String EXTRAINFO_COMPANYNAME="company_name";

    public static final String ORDERCHANNEL="orderChannel";

    public static final String PACKAGE_NAME = "com.wuage.im";

    public static final int BRAND_PARTNER_ORDER_COUNT=500000;

    public static final String MATCHID="matchId";

    public static final String DEMANDID="demandId";

    public static final String ORDERID="orderId";

    public static final String MEMBERID="memberId";

    /**
     * Evaluated at class load, before the host constants below appear in the text. This still
     * works because those hosts are compile-time constants and are resolved without waiting for
     * initialization.
     */
    public static String BASE_ENV = getBaseUrl();

    public static final String OFFICE_ENV_H5 = "https://app.shop.example";

    public static final String PRE_ENV_H5 = "https://preapp.shop.example";

    /**
     * DEV_ENV and OFFICE_ENV hold the same host, so only the pre environment resolves to a
     * different message server.
     */
    public static final String DEV_ENV = "http://message.shop.example";

    public static final String PRE_ENV = "https://premessage.shop.example";

    public static final String OFFICE_ENV = "http://message.shop.example";


    public static final String VOICE_CUSTOMER = "qwqmgzhj7";
    private static final String PARTNER_SPECIAL_LINE_ID_OFFICIAL = "4lbnpyh4";
    private static final String PARTNER_SPECIAL_LINE_ID_DEV = "4l7lt8ps";
    /**
     * Holds the same value as BUSINESS_CONSULTING_ID_OFFICIAL.
     */
    public static final String CUSTEMOR_SERVICE_ID = "4ltrz1jr";
    private static final String BUSINESS_CONSULTING_ID_OFFICIAL = "4ltrz1jr";
    private static final String BUSINESS_CONSULTING_ID_DEV = "4l7lg1aj";
    private static final String BUYERS_SPECIAL_LINE_ID_OFFICIAL = "4lb71qe5";
    private static final String BUYERS_SPECIAL_LINE_ID_DEV = "4l7ltpif";

    /**
     * The list reference is final but its contents are not; it is filled by the static block
     * below.
     */
    public static final List<String> smartServiceIdList = new ArrayList<>();

    /**
     * An empty RELEASE_TYPE is treated as "official", not "pre" as in getBaseUrl, and only "dev"
     * selects the dev IDs. For example, RELEASE_TYPE "pre" gets the official IDs.
     */
    public static String BUYERS_SPECIAL_LINE_ID = "dev".equals(TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE) ? BUYERS_SPECIAL_LINE_ID_DEV : BUYERS_SPECIAL_LINE_ID_OFFICIAL;
    public static String PARTNER_SPECIAL_LINE_ID = "dev".equals(TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE) ? PARTNER_SPECIAL_LINE_ID_DEV : PARTNER_SPECIAL_LINE_ID_OFFICIAL;
    public static String BUSINESS_CONSULTING_ID = "dev".equals(TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "official" : NetEnvironment.RELEASE_TYPE) ? BUSINESS_CONSULTING_ID_DEV : BUSINESS_CONSULTING_ID_OFFICIAL;

    static {
        // Static initializers run in textual order, so this block must stay below the three ID
        // fields; placed above them, it would add nulls.
        smartServiceIdList.add(BUYERS_SPECIAL_LINE_ID);
        smartServiceIdList.add(PARTNER_SPECIAL_LINE_ID);
        smartServiceIdList.add(BUSINESS_CONSULTING_ID);
    }

    public static final String CAIGANG_XIAOMI = "cgxiaomi";


    public static final String ORDER_TYPE_HRD = "3";  //一键订货单
    public static final String ORDER_TYPE_EXTRA = "order_type_extra";
    public static final String ORDER_TYPE_GOODS = "5";  //普通商品
    /**
     * Non-final and starting at the official H5 host; it is not derived from RELEASE_TYPE the way
     * BASE_ENV is.
     */
    public static String BASE_ENV_H5 = OFFICE_ENV_H5;
    public static final String ATTACHMENT_BASE_URL = "http://dcsapi.com?k=YOUR_DCS_KEY&url=";
    /**消息cache目录*/
    public static final String CACHE_DIR = "/wuage/cache/";
    /**Web页面缓存目录*/
    public static final String PAGES_CACHE_DIR = CACHE_DIR + "pages";

    /**
     * An empty RELEASE_TYPE is treated as "pre", as the environment setting shows it; "dev" and
     * "official" pick their own hosts.
     */
    public static String getBaseUrl() {
        String release_type = TextUtils.isEmpty(NetEnvironment.RELEASE_TYPE) ? "pre" : NetEnvironment.RELEASE_TYPE;
        if ("dev".equals(release_type)) {   //开发环境
            return DEV_ENV;
        } else if ("pre".equals(release_type)) {    //预发布环境
            return PRE_ENV;
        } else {    //正式环境
            return OFFICE_ENV;
        }
    }

    /**
     * 发送name及phone
     **/
    public static final String ORDER_NAME = "order_name";
    public static final String ORDER_PHONE = "order_phone";
    public static final String ORDER_LINK = "order_link";

    /**
     * 选择订单金额类型
     **/
    public static final String AMOUNT_TYPE = "amount_type";

    /**
     * 额度相关
     */
    public static final String EXTRA_DATA_INCREASE_CREDIT = "extra_data";
    public static final String DATA = "data";
    public static final String OPEN_CREDIT_SELLER_AMOUNT_TYPE = "1";  //卖家认证
    public static final String OPEN_CREDIT_BUYER_AMOUNT_TYPE = "2";   //买家认证

    public static final String HUAWEI_H5_URL = "https://www.shop.example/mobile1489737627288.shtml";

    /**订单类型为交易详情IDS*/
    public static final String TRADE_ORDER_DETAILIDS = "detailIds";

    /**
     * Web相关
     */
    public static final String WEB_INFO = "info";
    public static final String WEB_PRODUCT_DETAIL = "product_detail";
    public static final String WEB_ORDER_DETAIL = "order_detail";
    public static final String WEB_ORDER_LIST = "order_list";
    public static final String SUCCESS_INFO = "success_info";
    /**客户到访消息类型**/
    public static final String CUSTOMER_VISIT_MESSAGE_TYPE = "1";

    /**Role.seller*/
    public static final String ROLE = "role";

    public static final String HUAWEI = "HUAWEI";

    /**
     * 订单附件
     */
    public static final String DEMAND_ORDER_ATTACHDIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/wuage/demandorder/";

    /**
     * 订单发票
     */
    public static final String ORDER_INVOICE_ATTACHDIR = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/wuage/orderinvoice/";

    /**
     * 微信包名
     */
    public static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * QQ包名
     */
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static String BASE_URI = "res://"+ WuageBaseApplication.instance.getPackageName()+"/";


    /**
     * Fixed button label strings kept in source rather than in string resources.
     */
    public static final String btn_cancel_inquire = "取消询价单";
    public static final String btn_change_inquire = "修改询价单";
    public static final String btn_invite_supplier = "邀请供应商";
    public static final String btn_one_more_order = "再发一单";
    public static final String btn_stop_price = "截止报价";
    public static final String btn_share = "分享";
}
