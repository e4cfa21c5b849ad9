/*
 * Holds one staff member or friend with several separate name fields. Lombok @Data builds equals
 * and hashCode from every field, showName included, so once a list sets showName it changes how
 * the entries compare.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.ToString;

/**
 * 员工、好友信息
 */
@Data
@ToString
public class StaffInfoRep {

    /**
     * 员工编号
     */
    private long sysno;

    /**
     * 账号编号
     */
    private long accountSysno;

    /**
     * IM 成员长ID
     */
    private String memberId;

    /**
     * 备注名
     */
    private String remarkName;

    /**
     * 姓名
     */
    private String name;

    private String nick;

    /**
     * 昵称
     */
    private String nickName;

    /**
     * 显示名
     */
    private String displayName;

    /**
     * 登录名
     */
    private String loginName;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 列表里显示的名字，由列表填入
     */
    private String showName;
}
