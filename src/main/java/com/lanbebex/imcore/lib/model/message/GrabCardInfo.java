/*
 * Card payload for a grab message, held as public fields with no behaviour; matchId and demandId
 * are ints, while quantity and quoteEndTime are kept as strings.
 */
package com.lanbebex.imcore.lib.model.message;

/**
 * Description： 抢选卡片消息
 */

public class GrabCardInfo {
    /**
     * 卡片标题
     */
    public String title;
    public String tag;
    /**
     * 场景id
     */
    public String scene;
    /**
     * 配对id
     */
    public int matchId;
    public String buyerInfo;
    /**
     * 发货地址
     */
    public String deliveryAddress;
    /**
     * 数量
     */
    public String quantity;
    /**
     * 报价截止时间
     */
    public String quoteEndTime;
    public boolean invite_reject;
    /**
     * 采购方电话
     */
    public String buyerPhone;
    public int demandId;
}
