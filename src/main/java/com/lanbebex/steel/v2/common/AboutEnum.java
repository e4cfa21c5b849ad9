/*
 * Maps the numeric about-page type codes 1 to 3 to enum constants with Chinese display names;
 * getByCode scans values() to turn a code back into its constant.
 */
package com.lanbebex.steel.v2.common;

public enum AboutEnum {

    /**
     * 关于类型
     */
    ABOUT_US(1, "关于我们"),
    SERVICE_AGREEMENT(2, "服务协议"),
    PRIVACY_AGREEMENT(3, "隐私协议");

    // 成员变量
    private int type;
    private String name;

    // 构造方法
    private AboutEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    // 普通方法
    public static AboutEnum getByCode(Integer type) {
        if (type == null) {
            return null;
        }
        for (AboutEnum enums : AboutEnum.values()) {
            if (enums.getType() == type) {
                return enums;
            }
        }
        return null;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

}
