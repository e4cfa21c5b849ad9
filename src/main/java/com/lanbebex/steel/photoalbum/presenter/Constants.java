/*
 * Holds the new-user guide visit IDs for the customer service account, one for development and one
 * for production.
 */
package com.lanbebex.steel.photoalbum.presenter;

public class Constants {
    /** 开发系统客服新用户引导id */
    public static final String DEV_SYSTEM_CUSTOMER_VISIT_ID = "4lcr395h";

    /** 正式系统客服新用户引导id */
    public static final String OFFICE_SYSTEM_CUSTOMER_VISIT_ID = "4ldpctp3";
}
