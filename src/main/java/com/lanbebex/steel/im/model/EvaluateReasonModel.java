/*
 * Plain bean with a text description, an int reason code and an int target type; getters and
 * setters store and return values unchanged, with no validation, and the ints default to 0.
 */
package com.lanbebex.steel.im.model;

/**
 * 评价原因Model
 */

public class EvaluateReasonModel {
    /**
     * 原因描述
     */
    private String desc;
    /**
     * 原因Code
     */
    private int reasonCode;
    /**
     * 数据类型
     */
    private int targetType;


    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getTargetType() {
        return targetType;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }
}
