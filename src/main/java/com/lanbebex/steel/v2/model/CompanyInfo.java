/*
 * Holds one company's profile as a plain data record with no logic of its own: registration and
 * office details, legal representative, bank and tax data, image references, review outcomes for
 * company and seller roles, and audit fields. The registered address and the office address are
 * kept as two parallel sets of fields, where each office field carries the Busi suffix (province
 * and provinceBusi, city and cityBusi, region and regionBusi, divisionCode and divisionCodeBusi).
 * Every date and time field is held as an unparsed String, so any formatting or comparison happens
 * outside this class.
 */
package com.lanbebex.steel.v2.model;

import lombok.Data;

@Data
public class CompanyInfo {
    /**
     * 开户行地址
     */
    public String accountBankAddress;
    /**
     * 开户行名称
     */
    public String accountBankName;
    /**
     * 注册地址
     */
    public String addressDetail;
    /**
     * 办公地址
     */
    public String addressDetailBusi;
    /**
     * 审核时间
     */
    public String authDate;
    /**
     * 审核不通过原因
     */
    public String authFailReason;
    /**
     * 审核人
     */
    public String authMan;
    /**
     * 管理员名称
     */
    public String adminName;
    /**
     * 银行账号
     */
    public String bankAccountNo;
    /**
     * 营业执照图片
     */
    public String busiLicenseImg;
    /**
     * 主营产品
     */
    public String businessType;
    /**
     * 注册城市
     */
    public String city;
    /**
     * 办公城市
     */
    public String cityBusi;
    /**
     * 公司授权图片
     */
    public String companyAuthImg;
    /**
     * 统一社会信用代码
     */
    public String companyCode;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * 公司办公电话
     */
    public String companyPhone;
    /**
     * 公司状态
     */
    public String companyStatus;
    /**
     * 创建时间
     */
    public String createDate;
    /**
     * 创建人
     */
    public String createUser;
    /**
     * 办公地区
     */
    public String divisionCodeBusi;
    /**
     * 注册地区
     */
    public String divisionCode;
    /**
     * 传真
     */
    public String fax;
    /**
     * 法人证件反面
     */
    public String idCardBackImg;
    /**
     * 法人证件正面
     */
    public String idCardFrontImg;
    /**
     * 法人代表证件号码
     */
    public String legalIdCard;
    /**
     * 法人代表
     */
    public String legalMan;
    /**
     * 法人手机号码
     */
    public String legalMobile;
    /**
     * 联系电话
     */
    public String linkPhone;
    /**
     * 修改时间
     */
    public String modifyDate;
    /**
     * 修改人
     */
    public String modifyUser;
    /**
     * 开户行
     */
    public String openBank;
    /**
     * 开户许可证
     */
    public String openLicenseImg;
    /**
     * 公司邮政编码
     */
    public String postCode;
    /**
     * 注册省份
     */
    public String province;
    /**
     * 办公省份
     */
    public String provinceBusi;
    /**
     * 注册区县
     */
    public String region;
    /**
     * 办公区县
     */
    public String regionBusi;
    /**
     * 注册手机号码
     */
    public String registMobile;
    /**
     * 角色类型
     */
    public String roleType;
    /**
     * 卖家审核未通过原因
     */
    public String sellerAuthFailReason;
    /**
     * 卖家承诺函
     */
    public String sellerCommitmentImg;
    /**
     * 卖家类型
     */
    public String sellerType;
    /**
     * 税号
     */
    public String taxNo;
    /**
     * 公司税务文件
     */
    public String taxRegisterImg;
    /**
     * 认证变更状态
     */
    public int authChangeStatus;
    /**
     * 认证状态
     */
    public int authStatus;
    /**
     * 余额账户编号
     */
    public int balanceAccountSysno;
    /**
     * 公司类型
     */
    public int companyType;
    /**
     * 担保账号
     */
    public int guarantyAccountSysno;
    /**
     * 卖家认证状态
     */
    public int sellerAuthStatus;
    /**
     * 系统编号
     */
    public long sysno;
    /**
     * 该公司账号是否开通im
     */
    public boolean imEnabled;
}
