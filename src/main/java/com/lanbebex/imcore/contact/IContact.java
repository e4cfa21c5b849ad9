/*
 * Identifies a contact by member id and app key.
 */
package com.lanbebex.imcore.contact;

/**
 * 联系人的标识
 */
public interface IContact {

    /**
     * 联系人的会员id
     */
    String getMemberId();

    String getAppKey();
}
