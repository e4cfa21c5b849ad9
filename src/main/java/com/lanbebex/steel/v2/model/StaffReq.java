package com.lanbebex.steel.v2.model;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 公司员工列表请求，分页字段在 Page 里
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class StaffReq extends Page {

    /**
     * 部门编号
     */
    private String deptCode;

    /**
     * 是否只查部门的直属员工
     */
    private boolean departmentDirect;
}
