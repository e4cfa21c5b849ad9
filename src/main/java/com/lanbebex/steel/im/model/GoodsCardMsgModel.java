/*
 * Bean for a goods card: a product id, six card display strings and a url, all set together by the
 * constructor and changeable by setters. Every value, including the price, is kept as a String
 * exactly as given; nothing is parsed, trimmed or checked.
 */
package com.lanbebex.steel.im.model;

/**
 * 商品卡片消息对象
 */

public class GoodsCardMsgModel {

    /**
     * 商品产品信息
     */
    private String productId;
    /**
     * Title, image, price, unit, warehouse and factory values are independent strings, and any may
     * be null.
     */
    private String linkCardTitle;
    private String linkCardImg;
    private String linkCardPrice;
    private String linkCardUnit;
    private String linkCardWarehouse;
    private String linkCardFactory;
    private String url;

    /**
     * All eight parameters are Strings, so passing them out of order still compiles and silently
     * stores values in the wrong fields; keep callers in this exact order.
     */
    public GoodsCardMsgModel(String productId, String linkCardTitle, String linkCardImg, String linkCardPrice, String linkCardUnit, String linkCardWarehouse, String linkCardFactory, String url) {
        this.productId = productId;
        this.linkCardTitle = linkCardTitle;
        this.linkCardImg = linkCardImg;
        this.linkCardPrice = linkCardPrice;
        this.linkCardUnit = linkCardUnit;
        this.linkCardWarehouse = linkCardWarehouse;
        this.linkCardFactory = linkCardFactory;
        this.url = url;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getLinkCardTitle() {
        return linkCardTitle;
    }

    public void setLinkCardTitle(String linkCardTitle) {
        this.linkCardTitle = linkCardTitle;
    }

    public String getLinkCardImg() {
        return linkCardImg;
    }

    public void setLinkCardImg(String linkCardImg) {
        this.linkCardImg = linkCardImg;
    }

    public String getLinkCardPrice() {
        return linkCardPrice;
    }

    public void setLinkCardPrice(String linkCardPrice) {
        this.linkCardPrice = linkCardPrice;
    }

    public String getLinkCardUnit() {
        return linkCardUnit;
    }

    public void setLinkCardUnit(String linkCardUnit) {
        this.linkCardUnit = linkCardUnit;
    }

    public String getLinkCardWarehouse() {
        return linkCardWarehouse;
    }

    public void setLinkCardWarehouse(String linkCardWarehouse) {
        this.linkCardWarehouse = linkCardWarehouse;
    }

    public String getLinkCardFactory() {
        return linkCardFactory;
    }

    public void setLinkCardFactory(String linkCardFactory) {
        this.linkCardFactory = linkCardFactory;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
