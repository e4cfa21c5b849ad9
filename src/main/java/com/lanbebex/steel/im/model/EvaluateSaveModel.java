package com.lanbebex.steel.im.model;

import java.util.List;

/**
 * 提交评价Model, sent as the JSON body of evaluate/save.
 */
public class EvaluateSaveModel {
    /**
     * 被评价对象
     */
    private String targetId;
    /**
     * 评价对象类型, 4 for a chat partner
     */
    private int targetType;
    private String ownerId;
    /**
     * 1 满意, 2 不满意
     */
    private int evaluateType;
    /**
     * 不满意原因, only set for evaluateType 2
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

    public static class ReasonListBean {
        /**
         * 原因Code, -1 when the tag text matched no reason
         */
        private int reasonId;
        /**
         * 问题描述, only for the "其他" reason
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
