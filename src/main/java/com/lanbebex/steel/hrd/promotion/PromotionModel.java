/*
 * Holds one promotion entry: id, page id, display position code, picture URL and link. The fields
 * are package-private, so PromotionConfigLoader reads and writes them directly as well as through
 * the accessors. Strings default to empty and numbers to zero until set, and setData copies all
 * five fields from another model.
 */
package com.lanbebex.steel.hrd.promotion;

public class PromotionModel {
    long promotionId = 0;
    int showPosition = 0;
    String pageId = "";
    String pic = "";
    String link = "";

    public void setData(PromotionModel model) {
        this.promotionId = model.promotionId;
        this.pageId = model.pageId;
        this.showPosition = model.showPosition;
        this.pic = model.pic;
        this.link = model.link;
    }

    public int getShowPosition() {
        return showPosition;
    }

    public void setShowPosition(int showPosition) {
        this.showPosition = showPosition;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(long promotionId) {
        this.promotionId = promotionId;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
