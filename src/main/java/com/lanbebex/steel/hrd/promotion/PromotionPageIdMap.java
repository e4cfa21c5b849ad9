/*
 * Holds string keys that identify app screens, grouped into seller pages, buyer pages and the
 * message and mine pages shared by both; it has no behaviour, so callers compare these values as
 * plain strings.
 */
package com.lanbebex.steel.hrd.promotion;

public class PromotionPageIdMap {
    //卖家界面
    public static final String SELLER_HOME_PAGE_ID = "SELLER_HOME_PAGE_ID";
    public static final String SELLER_WORKBENCH_PAGE_ID = "SELLER_WORKBENCH_PAGE_ID";
    public static final String SELLER_MESSAGE_PAGE_ID = "SELLER_MESSAGE_PAGE_ID";
    public static final String SELLER_MINE_PAGE_ID = "SELLER_MINE_PAGE_ID";

    /**
     * The value lacks the BIG_ prefix, so anything stored or compared by string sees
     * HRD_ORDER_COMMIT_SUCCESS_PAGE_ID, not the constant's own name.
     */
    public static final String BIG_HRD_ORDER_COMMIT_SUCCESS_PAGE_ID = "HRD_ORDER_COMMIT_SUCCESS_PAGE_ID";
    /**
     * Unlike the buyer order-success key below, this value matches its constant name exactly.
     */
    public static final String BUYER_SEND_ORDER_PAGE_ID = "BUYER_SEND_ORDER_PAGE_ID";
    //买家首页  消息  我的界面
    public static final String BUYER_HOME_PAGE_ID = "BUYER_HOME_PAGE_ID";
    public static final String BUYER_MESSAGE_PAGE_ID = "BUYER_MESSAGE_PAGE_ID";
    public static final String BUYER_MINE_PAGE_ID = "BUYER_MINE_PAGE_ID";
    //买家求购界面
    public static final String BUYER_ORDER_COMMIT_SUCCESS_PAGE_ID = "ORDER_COMMIT_SUCCESS_PAGE_ID";
    //买家寻找界面
    public static final String BUYER_FIND_PAGE_ID = "BUYER_FIND_PAGE_ID";
    //买家身份认证成功界面
    public static final String BUYER_IDENTITY_SUCCESS_PAGE_ID = "BUYER_IDENTITY_SUCCESS_PAGE_ID";

    //消息页面
    public static final String MESSAGE_PAGE_ID = "MESSAGE_PAGE_ID";
    //我的页面
    public static final String MINE_PAGE_ID = "MINE_PAGE_ID";
}
