/*
 * Declares broadcast action and extra key strings as interface fields, which makes each one
 * implicitly public, static and final. Senders and receivers must use the same constant, because
 * intent matching compares the exact string. The ACTION_ values name broadcasts, while the EXTRA_
 * values are keys for data carried on them.
 */
package com.lanbebex.steel.im.utils;

public interface BroadcastIntent {
    String ACTION_BUYER_CANCLE_QUOTE = "wuage.intent.action_buyer_cancle_quote";
    String ACTION_BUYER_END_QUOTE = "wuage.intent.action_buyer_end_quote";
    String ACTION_CREDIT_PAY = "wuage.intent.action_credit_pay";
    /**是否展示新年引导*/
    String ACTION_SHOW_NEW_YEAR = "wuage.intent.action.show_new_year";
    /**额度变化刷新页面*/
    String ACTION_REFESH_PAGE = "wuage.intent.action_refresh_page";
    /**刷新腕哥首页购物车**/
    String ACTION_REFRESH_HOME_TAB = "wuage.intent.action.refresh_home_tab";
    /**卖家首页放弃订单刷新列表*/
    String ACTION_SELLER_GIVEUP_ORDER = "wuage.intent.action_seller_give_up_order";
    /**关注分类更新*/
    String ACTION_CONCERNED_CATEGORY_CHANGED="wuage.intent.action.CONCERNED_CATEGORY_CHANGED";
    /**身份切换*/
    String ACTION_IDENTITY_CHANGED="wuage.intent.action.IDENTITY_CHANGED";
    /**
     * Extra key declared beside ACTION_IDENTITY_CHANGED; its value follows the extra naming
     * pattern rather than the action one.
     */
    String EXTRA_IDENTITY="wuage.intent.extra.IDENTITY";


    /**
     * 通知摇一摇 供应商数量变化
     */
    String ACTION_MY_SUPPLIER_CHANGED = "wuage.intent.action.supplier_change_receiver";
    /**
     * Broadcast to notify the method of my supplier count changed
     */
    String ACTION_SUPPLIER_COUNT_RECEIVED="wuage.intent.action.SUPPLIER_COUNT_RECEIVED";
    /**
     * Extra key declared beside ACTION_SUPPLIER_COUNT_RECEIVED.
     */
    String EXTRA_SUPPLIER_COUNT="wuage.intent.extra.SUPPLIER_COUNT";
    /**
     * 首页跳转订单列表
     */
    String ACTION_ORDER_SERVICE_PASS="wuage.intent.action.order_service_pass";

    /**
     * Unlike most actions here, the last segments of this and the next value are upper case, so
     * string matches must keep that case.
     */
    String ACTION_DEMAND_COMMITTED="wuage.intent.action.DEMAND_COMMITTED";

    String ACTION_ORDERED_SUCCESS="wuage.intent.action.ORDERED_SUCCESS";
    /**价格指数*/
    String ACTION_PRICE_INDEX = "wuage.intent.action_price_index";
}
