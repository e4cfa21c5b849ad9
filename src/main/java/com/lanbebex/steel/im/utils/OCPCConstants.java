/*
 * Holds two string constants used as type values.
 */
package com.lanbebex.steel.im.utils;

public class OCPCConstants {

    public final static String TYPE_OPEN_MAIN = "OPEN_MAIN";

    public final static String TYPE_OPEN_SEND_INQUIRE = "OPEN_SEND_INQUIRE";
}
