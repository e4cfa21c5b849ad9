package com.lanbebex.steel.im.model;

/**
 * 聊天对象的店铺信息
 */
public class UserCompany {
    /**
     * 店铺地址, empty when the partner has no shop
     */
    public String shopUrl;
}
