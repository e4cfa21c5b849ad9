package com.lanbebex.steel.v2.model;

import java.util.List;

import lombok.Data;
import lombok.ToString;

/**
 * 移动端登录返回
 */
@Data
@ToString
public class LoginUserInfoRep {

    /**
     * 账号信息
     */
    public AccountInfo account;

    /**
     * 公司数组列表
     */
    public List<CompanyInfo> companyList;

    /**
     * 登录用户
     */
    public SsoUser ssoUser;
}
