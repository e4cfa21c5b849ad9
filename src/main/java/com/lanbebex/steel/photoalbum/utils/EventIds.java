/*
 * Holds string identifiers for two events: the portrait selection page being opened and the
 * portrait being changed.
 */
package com.lanbebex.steel.photoalbum.utils;

public class EventIds {

    /**
     * 头像选择页面打开次数事件
     */
    public final static String SELECTPORTRAIT_PAGE_OPENCOUNT="portrait_page_opencount";


    /**
     * 更改头像事件
     */
    public static final String CHANG_PORTRAIT_ENENT = "change_portrait_event";
}
