/*
 * Section names for UserDataStorage entries, used as its section column value.
 */
package com.lanbebex.steel.im.utils;

public class UserDataSections {
    public static final String HRD_ACCEPT_AGREEMENT = "hrd_accept_agreement";
}
