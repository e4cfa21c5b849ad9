/*
 * Builds per-member key strings by prefixing a member id to fixed suffixes, and holds two fixed
 * keys for the login user name.
 */
package com.lanbebex.steel.account;

public class SPConstants {

    private static final String NEW_BUYER_SELECTED_SHAPE_MAP = "new_buyer_selected_shape_map";

    private static final String IDENTITY_AND_SHAPES = "identity_shapes";

    private static final String BUYER_SELECTED_SHAPE_MAP = "buyer_selected_shape_map";

    /**
     * Plain concatenation with no separator, so a null memberId yields keys beginning with the
     * text "null".
     */
    public static String getNewBuyerSelectedShapeMap(String memberId) {
        return memberId + NEW_BUYER_SELECTED_SHAPE_MAP;
    }

    public static String buyerSelectedShapesKey(String memberId) {
        return memberId + BUYER_SELECTED_SHAPE_MAP;
    }

    public static String getIdentityAndShapesKey(String memberId) {
        return memberId + IDENTITY_AND_SHAPES;
    }

    public static final String LOGIN_USER_NAME_ACCOUNT = "login_user_name";

    public static final String LOGIN_USER_NAME_TEMP_ACCOUNT = "login_user_name_temp";

}
