/*
 * Collects string keys and two int codes. Per-user keys are built by putting a login user id in
 * front of a fixed suffix, so each user gets a separate key.
 */
package com.lanbebex.steel.im.utils;

public class SPConstants {
    public static final String LOGIN_ABTEST = "LOGIN_OR_AB_TEST";
    public static final String LOGINNAME_KEY = "loginname_key";
    public static final String NICKNAME_KEY = "nickname_key";
    public static final String USER_INFO_KEY = "userinfo";

    public static final String INVITE_TIME = "invite_time";

    public static final String OTHER_USER_INFO_KEY = "other_user_info";
    public static final String DEMO_SP_KEY_IM = "demo_sp_key_im";

    public static final String FIRST_TIME = "first_time";

    public static final String TIPS_CLOSE_MANUALLY = "tips_close_manually";

    public static final String IS_CUSTOMER_VISIT_SHOW = "isCustomerVisitShow";

    public static final String NOTIFICATION_NEED_REMIND = "notification_need_remind";
    public static final String NOTIFICATION_NEED_SHAKE = "notification_need_shake";
    public static final String NOTIFICATION_NEED_AUTO_REPLY = "notification_need_auto_reply";
    public static final String NOTIFICATION_NEED_SOUND = "notification_need_sound";
    public static final String NOTIFICATION_NEED_FIT_SHOW = "notification_need_fit_show";
    /**
     * Used as a prefix, so the key is completed by whatever the caller appends after the trailing
     * underscore.
     */
    public static final String FIRST_VOICE_MESSAGE_KEY_PREFIX = "first_voice_message_";

    public static final String IS_AGREE_AGREEMENT = "is_agree_agreement";
    public static final String HOT_WORDS_SEARCh = "hot_words_search";

    public static final String LOGIN_NAME_IM = "digest";
    private static final String LOGIN_USER_ID = "_login_user_id";
    public static final String isShowSellerMineGuide = "is_show_seller_mine_guide";
    public static final String isShowBuyerMineGuide = "is_show_buyer_mine_guide";
    public static final String isShowNewMineGuide = "is_show_new_mine_guide";

    /**
     * Int result codes rather than keys; their values 1 and 2 must stay distinct so callers can
     * tell them apart.
     */
    public final static int WARM_RESULT = 1;        //弹窗去我要升温
    public final static int AUTOREPLY_RESULT = 2;    //未回复自动回复

    //系统人工客服的ID
    public static final String DEV_SYSTEM_CUSTOMER_VISIT_ID = "4ldpctp3";
    public static final String OFFICE_SYSTEM_CUSTOMER_VISIT_ID = "4ldpctp3";
    public static final String SYSTEM_CUSTOMER_VISIT_ID = "4ldpctp3";

    private static final String IS_SELLER_SETTING_RED_DOT_SHOW = "isSettingRedDotShow";
    /**
     * 获得卖家设置的红点key
     * @param loginUserId
     * @return
     */
    public static String getSettingDotKey(String loginUserId) {
        // No separator is added: getSettingDotKey("42") gives "42isSettingRedDotShow", and a null
        // id gives "nullisSettingRedDotShow" through string concatenation.
        return loginUserId + IS_SELLER_SETTING_RED_DOT_SHOW;
    }

    /**
     * 是否已经展示过附加信息说明提示
     * @return
     */
    public static final String getIsAlreadyShowInvoiceTip(String loginUserId) {
        // Same scheme as getSettingDotKey: "42" gives "42alreadyShowInvoiceTip".
        return loginUserId + "alreadyShowInvoiceTip";
    }

    /**
     * 买家中心，商城首页，网超首页的分类 -- sp里面的key
     * */
    public static final String getBuyerHomeSortCategory() {
        // Fixed key with no user part, so every account shares it; the same holds for
        // getBuyerHomeNetCategory.
        return "buyerHomeCategory";
    }

    public static final String getBuyerHomeNetCategory() {
        return "buyerHomeNetCategory";
    }

    /**
     * 是否已经展示过完善分类提示
     * @return
     */
    public static final String isShowCompleteCategory(String loginUserId) {
        // Returns a key string, not a boolean: "42" gives "42isShowCompleteCategory".
        return loginUserId + "isShowCompleteCategory";
    }

}
