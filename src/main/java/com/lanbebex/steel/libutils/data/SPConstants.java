package com.lanbebex.steel.libutils.data;

/**
 * SharedPreferences keys of the lib module.
 */
public class SPConstants {

    /**
     * Same prefix as com.lanbebex.steel.utils.SPConstants, so the app and this module read one key.
     */
    private static final String LOCAL_HOME_PAGE_STATUS = "localHomePageStatus_";

    /**
     * The locally saved role ("buyer"/"seller") of one user, e.g. "localHomePageStatus_42".
     */
    public static String localUserRoleKey(String userId) {
        return LOCAL_HOME_PAGE_STATUS + userId;
    }
}
