/*
 * Department tree node: childList holds further nodes of the same type, so one object can carry a
 * whole subtree, and the Lombok-generated toString recurses through the children.
 */
package com.lanbebex.steel.v2.model;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class DepartmentInfoRep {

    /**
     * 子级
     */
    public List<DepartmentInfoRep> childList;

    /**
     * 公司编号
     */
    public long companySysno;

    /**
     * 父级
     */
    public long parentSysno;

    /**
     * 员工数
     */
    public int staffCount;

    /**
     * 状态
     */
    public int status;

    /**
     * 编号
     */
    public long sysno;

    /**
     * 创建日期
     */
    public String createDate;

    /**
     * 部门编号
     */
    public String deptCode;

    /**
     * 部门名
     */
    public String deptName;
}
