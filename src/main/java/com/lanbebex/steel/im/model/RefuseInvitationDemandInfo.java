/*
 * Holds rejection details: ids, a mobile, reason entries, rejected products and materials, a
 * rejecting buyer, a display flag and a company name. Only a few fields have setters, and the rest
 * are read through getters. getMockData builds an instance from fixed arrays.
 */
package com.lanbebex.steel.im.model;

import java.util.Arrays;
import java.util.List;

public class RefuseInvitationDemandInfo {

    private int farawayId;
    private long matchId;
    private String mobile;
    /**
     * List of nested Reason entries, each pairing an int id with a code value string.
     */
    private List<Reason> bizCodeLs;
    private List<String> rejectProduct;
    private List<String> rejectMaterial;
    private String rejectBuyer;
    private boolean display;
    private String companyName;


    public int getFarawayId() {
        return farawayId;
    }

    public void setFarawayId(int farawayId) {
        this.farawayId = farawayId;
    }

    public List<Reason> getBizCodeLs() {
        return bizCodeLs;
    }

    public void setBizCodeLs(List<Reason> bizCodeLs) {
        this.bizCodeLs = bizCodeLs;
    }


    public String getCompanyName() {
        return companyName;
    }

    public long getMatchId() {
        return matchId;
    }

    public boolean isDisplay() {
        return display;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRejectBuyer() {
        return rejectBuyer;
    }

    public List<String> getRejectMaterial() {
        return rejectMaterial;
    }

    public List<String> getRejectProduct() {
        return rejectProduct;
    }

    /**
     * Fills the product list with four names and the material list with six entries, two values
     * repeated three times; Arrays.asList lists are fixed-size, so add or remove throws
     * UnsupportedOperationException. Ids, rejectBuyer, bizCodeLs stay at defaults, with display
     * false.
     */
    public static RefuseInvitationDemandInfo getMockData() {
        RefuseInvitationDemandInfo instance = new RefuseInvitationDemandInfo();
        String rejectProduct[] = {"不锈钢带", "无缝管", "不锈钢板", "螺纹钢"};
        String rejectMaterial[] = {"9CrWMn", "GMnMoV", "9CrWMn", "GMnMoV", "9CrWMn", "GMnMoV"};
        instance.rejectProduct = Arrays.asList(rejectProduct);
        instance.rejectMaterial = Arrays.asList(rejectMaterial);
        instance.companyName = "示例材料商行";
        instance.mobile = "138****0000";
        return  instance;
    }


    /**
     * Distinct from RefuseInvitationParams.Reason: here the id is an int and the text field is
     * codeValue.
     */
    public static class Reason {
        private String codeValue;
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCodeValue() {
            return codeValue;
        }

        /**
         * Writes codeValue, the field getCodeValue returns.
         */
        public void setCodeValues(String codeValue) {
            this.codeValue = codeValue;
        }
    }

}
