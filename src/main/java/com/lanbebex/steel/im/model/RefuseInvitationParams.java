/*
 * Holds the choices sent when marking something as unsuitable: rejected products and materials,
 * reason entries, the rejecting buyer's card id and a match id. All values come through the
 * constructor and have no setters; only the two lists have getters.
 */
package com.lanbebex.steel.im.model;

import java.util.List;

/**
 * 标记不合适的对象
 */

public class RefuseInvitationParams {
    private List<String> rejectProduct;
    private List<String> rejectMaterial;

    private List<Reason> reasonList;
    private String rejectBuyer; // 发起明确拒绝的cardId
    private long matchId;

    /**
     * Stores every argument as given, with no copying or null checks, so later changes to the
     * passed lists show through the getters.
     */
    public RefuseInvitationParams(List<String> rejectProduct, List<String> rejectMaterial,
                                  List<Reason> reasonList, String rejectBuyer, long matchId) {
        this.rejectProduct = rejectProduct;
        this.rejectMaterial = rejectMaterial;
        this.reasonList = reasonList;
        this.rejectBuyer = rejectBuyer;
        this.matchId = matchId;
    }

    public List<String> getRejectProduct() {
        return rejectProduct;
    }

    public List<String> getRejectMaterial() {
        return rejectMaterial;
    }

    /**
     * Distinct from RefuseInvitationDemandInfo.Reason: here the id is a String and the text field
     * is description.
     */
    public static class Reason {
        private String description;
        private String reasonId;

        public String getReasonId() {
            return reasonId;
        }

        public void setReasonId(String reasonId) {
            this.reasonId = reasonId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
