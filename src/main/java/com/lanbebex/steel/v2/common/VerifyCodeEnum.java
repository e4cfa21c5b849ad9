/*
 * Verification-code purpose types numbered 1 to 4; getByCode turns a numeric code back into its
 * constant.
 */
package com.lanbebex.steel.v2.common;

public enum VerifyCodeEnum {

    /**
     * 发送验证码类型
     */
    FIND_PWD(1),
    LOGIN(2),
    REGISTER(3),
    UPDATE_PWD(4);

    // 成员变量
    private int type;

    // 构造方法
    private VerifyCodeEnum(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    // 普通方法
    public static VerifyCodeEnum getByCode(Integer type) {
        if (type == null) {
            return null;
        }
        for (VerifyCodeEnum enums : VerifyCodeEnum.values()) {
            if (enums.getType() == type) {
                return enums;
            }
        }
        return null;
    }

}
