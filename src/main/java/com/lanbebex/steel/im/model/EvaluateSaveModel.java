/*
 * Request body for submitting a rating. It has setters but no getters, so only whatever serializes
 * it into JSON reads its fields. The outer object names the rated target, the owner and the
 * rating. For a dissatisfied rating it also carries a list of ReasonListBean entries, each giving
 * a reason code and an optional description.
 */
package com.lanbebex.steel.im.model;

import java.util.List;

/**
 * 提交评价Model，作为 evaluate/save 的 JSON 请求体
 */
public class EvaluateSaveModel {
    /**
     * 被评价对象
     */
    private String targetId;
    /**
     * 评价对象类型，聊天对象为 4
     */
    private int targetType;
    private String ownerId;
    /**
     * 1 满意, 2 不满意
     */
    private int evaluateType;
    /**
     * 不满意原因，仅 evaluateType 为 2 时设置
     */
    private List<ReasonListBean> reasonList;

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTargetType(int targetType) {
        this.targetType = targetType;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setEvaluateType(int evaluateType) {
        this.evaluateType = evaluateType;
    }

    public void setReasonList(List<ReasonListBean> reasonList) {
        this.reasonList = reasonList;
    }

    /**
     * Static, so entries are built on their own and then handed to setReasonList as a list.
     */
    public static class ReasonListBean {
        /**
         * 原因Code，标签文字对不上任何原因时为 -1
         */
        private int reasonId;
        /**
         * 问题描述，仅用于"其他"原因
         */
        private String reasonRemark;

        public void setReasonId(int reasonId) {
            this.reasonId = reasonId;
        }

        public void setReasonRemark(String reasonRemark) {
            this.reasonRemark = reasonRemark;
        }
    }
}
