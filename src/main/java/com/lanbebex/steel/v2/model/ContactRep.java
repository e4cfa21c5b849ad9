package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 最近联系人
 */
@Data
@ToString
public class ContactRep {

    /**
     * IM 成员长ID
     */
    private String memberId;

    /**
     * 显示名
     */
    private String displayName;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 公司名称
     */
    private String companyName;
}
