package com.lanbebex.steel.im.model;

/**
 * 聊天对象的店铺信息
 */
public class UserCompany {
    /**
     * 店铺地址，对方没有店铺时为空
     */
    public String shopUrl;
}
