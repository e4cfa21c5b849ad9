/*
 * Builds the SharedPreferences-style key strings and role values used across the app. Most keys
 * are fixed strings; the others are made per user by appending a user or member id to a private
 * prefix, so each account keeps its own flag under its own key. The role helpers compare a role
 * string against the two role constants.
 */
package com.lanbebex.steel.utils;

import androidx.annotation.NonNull;

public class SPConstants {

    /**
     * Private prefixes like this one are reachable only through the builder methods below, so
     * callers cannot form a per-user key without an id.
     */
    private static final String ONLINE_HOME_PAGE_STATUS = "onlineHomePageStatus_";

    private static final String LOCAL_HOME_PAGE_STATUS = "localHomePageStatus_";

    private static final String MINE_FRAGMENT_DOT = "mine_fragment_dot_address_setting";

    private static final String REFUSE_INVITATION_TIPS_CLICKED = "refuse_invitation_tips_clicked_";

    /**
     * Role values are compared by isBuyer and isSeller; any other string, including null, matches
     * neither role.
     */
    public static final String BUYER_ROLE = "buyer";

    public static final String SELLER_ROLE= "seller";

    public static final String BUYER_IDENTITY = "buyer_identity";
    public static final String SELLER_IDENTITY = "seller_identity";


    /**
     * The KEY_SHOW_* and IS_CLOSE_* keys are used as they are, with no id suffix, so one value
     * covers every account on the device.
     */
    public static final String KEY_SHOW_MINE_ADDRESS = "key_show_mine_address";
    public static final String KEY_SHOW_MINE_BUYER_NEW = "key_show_mine_buyer_new";
    public static final String KEY_SHOW_MINE_BUSINESS_MANAGEMENT = "key_show_mine_business_management";
    public static final String KEY_SHOW_EVALUATE_NEW = "key_show_evaluate_new";
    public static final String KEY_SHOW_MINE_OPINION_FEEDBACK = "key_show_mine_opinion_feedback";

    public static final String CATEGORY_DATA = "category_data_all";

    public static final String IS_SHOW_ATTENTION_GUIDE = "is_show_attention_guide";
    public static final String IS_CLOSE_CHAT_EVALUATE_GUIDE = "is_close_chat_evaluate_guide";

    public static final String IS_CLOSE_BUYER_HOME_GUIDE = "is_close_buyer_home_guide";

    public static final String IS_CLOSE_QUOTE_GUIDE = "is_close_quote_price_guide";

    public static final String IS_CLOSE_DING_GUIDE = "is_close_ding_guide";

    public static final String IS_CLOSE_WORK_BENCH_GUIDE = "is_close_work_bench_guide";
    public static final String IS_CLOSE_GOODS_DETAIL_GUIDE = "is_close_goods_detail_guide";

    public static final String IS_CLOSE_COMPLETE_QUOTE_SETTING = "is_close_complete_quote_setting";

    public static final String IS_SHOW_INQUIRE_IDENTITY_HINT= "isShowInquireIdentityHint";

    /**
     * Despite its public visibility, this value is a prefix: pass it through
     * hasBuyerHomeShownBubbleTipsKey so the member id is appended.
     */
    public static final String HAS_BUYER_HOME_SHOWN_BUBBLE_TIPS_KEY= "HAS_BUYER_HOME_SHOWN_BUBBLE_TIPS_";

    public static final String  Is_Show_Virtual_NumberHint_Key = "isShowVirtualNumberHintKey";

    /**
     * 修改询价方是否显示
     */
    private static final String IS_SHOW_MINE_COVER = "isShowMineInviteSettingCover";
    public static final String IS_ALWAYS_PRIVATE_TO_PUBLIC = "isAlwaysPrivateToPublic";
    public static final String ADDITIONAL_PROVISIONS_NOT_EDIT = "ADDITIONAL_PROVISIONS_NOT_EDIT";

    /**
     * The online and local role keys use different prefixes, so the same user id gives two
     * separate entries, for example "onlineHomePageStatus_42" and "localHomePageStatus_42".
     */
    @NonNull
    public static String onlineUserRoleKey(String userId) {
        // Java string concatenation turns a null id into the text "null", so a null id still
        // returns a non-null key, although every null caller shares that one key.
        return ONLINE_HOME_PAGE_STATUS+userId;
    }

    @NonNull
    public static String localUserRoleKey(String userId) {
        return LOCAL_HOME_PAGE_STATUS+userId;
    }

    public static boolean isBuyer(String userRole) {
        // Calling equals on the constant avoids a NullPointerException: a null role returns false.
        return BUYER_ROLE.equals(userRole);
    }

    public static boolean isSeller(String userRole) {
        return SELLER_ROLE.equals(userRole);
    }

    public static String getMineFragmentDotKey(String userId) {
        return MINE_FRAGMENT_DOT + userId;
    }

    /**
     * Returns a key, not a boolean; the value stored under it holds the flag for that member.
     */
    public static String isShowIdentityHint(String memberId){
        return IS_SHOW_INQUIRE_IDENTITY_HINT+memberId;
    }

    public static String hasBuyerHomeShownBubbleTipsKey(String memberId){
        return HAS_BUYER_HOME_SHOWN_BUBBLE_TIPS_KEY+memberId;
    }

    public static String isAlreadyShowMineCoverKey(String memberId){
        return IS_SHOW_MINE_COVER+memberId;
    }

    @NonNull
    public static String getPrivateToPublicKey(String key) {
        return IS_ALWAYS_PRIVATE_TO_PUBLIC + key;
    }

    /**
     * Returns the shared constant unchanged; no id is appended here, unlike the neighbouring
     * builders.
     */
    public static String getIsCloseDingGuideKey() {
        return IS_CLOSE_DING_GUIDE;
    }

    public static String refuseInvitationTipsClickedKey(String memberId) {
        return REFUSE_INVITATION_TIPS_CLICKED + memberId;
    }

    public static String getIsShowVirtualNumberHintKey(String memberId){
        return Is_Show_Virtual_NumberHint_Key+memberId;
    }
}
