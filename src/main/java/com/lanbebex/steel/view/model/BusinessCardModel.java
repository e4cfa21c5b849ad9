/*
 * Serializable holder for a buyer's business card. It has getters only; nothing in the class sets
 * its fields, so they hold defaults until filled from outside, for example by deserialization.
 */
package com.lanbebex.steel.view.model;

import java.io.Serializable;
import java.util.List;

/**
 * 买家名片：公司、认证情况、询价次数、查看率、成交次数和描述项
 */
public class BusinessCardModel implements Serializable {
    private String companyName;
    private boolean credit;
    private boolean authedBuyer;
    private boolean authedSeller;
    private int publishTotal;
    /**
     * A string, unlike the integer counts beside it, so it is shown exactly as received.
     */
    private String readRate;
    private int payCount;
    /**
     * Null when never filled. Its items are Serializable too, which the card needs in order to be
     * serialized whole.
     */
    private List<DescriptionsBean> descriptions;

    public String getCompanyName() {
        return companyName;
    }

    public boolean isCredit() {
        return credit;
    }

    public boolean isAuthedBuyer() {
        return authedBuyer;
    }

    public boolean isAuthedSeller() {
        return authedSeller;
    }

    public int getPublishTotal() {
        return publishTotal;
    }

    public String getReadRate() {
        return readRate;
    }

    public int getPayCount() {
        return payCount;
    }

    public List<DescriptionsBean> getDescriptions() {
        return descriptions;
    }

    /**
     * One name and value pair among the card's description lines.
     */
    public static class DescriptionsBean implements Serializable {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
