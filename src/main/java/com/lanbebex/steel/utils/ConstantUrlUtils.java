/*
 * Holds the base URL of the dynamic web page as a shared constant.
 */
package com.lanbebex.steel.utils;

public class ConstantUrlUtils {
    /**
     * 动态web页面
     */
    public final static String DONGTAI_URL = "https://www.steel-market.example/dongtai/";
}
