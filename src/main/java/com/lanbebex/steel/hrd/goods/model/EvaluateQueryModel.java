package com.lanbebex.steel.hrd.goods.model;

import java.util.List;

/**
 * Rating query result: display tells whether the rating entry may be shown; vo is the rating
 * already given today, or null when there is none.
 */
public class EvaluateQueryModel {
    private boolean display;
    private VoBean vo;

    public boolean isDisplay() {
        return display;
    }

    public VoBean getVo() {
        return vo;
    }

    public static class VoBean {
        /**
         * 1 满意, 2 不满意
         */
        private int type;
        /**
         * Rating time, in epoch milliseconds
         */
        private long gmtCreate;
        private List<ReasonListBean> reasonList;

        public int getType() {
            return type;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public List<ReasonListBean> getReasonList() {
            return reasonList;
        }

        public static class ReasonListBean {
            private String reasonDesc;
            private String reasonRemark;

            public String getReasonDesc() {
                return reasonDesc;
            }

            public String getReasonRemark() {
                return reasonRemark;
            }
        }
    }
}
