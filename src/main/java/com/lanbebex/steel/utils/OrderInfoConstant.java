/*
 * Shared order constants: the push and pull strings for shipping and receiving, and int codes for
 * roles, operation types and order types. Each int group has a source-only IntDef annotation that
 * lets lint flag other values passed where the annotation is used. EOrderStatus maps the server's
 * numeric order status to named values, each with a display description.
 */
package com.lanbebex.steel.utils;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OrderInfoConstant {
    //发货
    public static final String PUSH = "push";
    //收货
    public static final String PULL = "pull";
    public static final int ROLE_BUYER = 1;
    public static final int ROLE_SELLER = 2;
    /**
     * Retained only in source, so lint enforces the annotation and it costs nothing at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ROLE_BUYER, ROLE_SELLER})
    public @interface IRoleInt {
    }

    public static final int OPTYPE_SEND = 1;//发运单
    public static final int OPTYPE_RECEIVE = 2;//接运单
    public static final int OPTYPE_VIEW = 3;//查看
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({OPTYPE_SEND, OPTYPE_RECEIVE, OPTYPE_VIEW})
    public @interface IOptype {
    }

    /**
     * The annotation may name the constants declared below it, because annotation values can refer
     * to static final constants anywhere in the class.
     */
    @Retention(RetentionPolicy.SOURCE)//注解仅存在于源码中，在class字节码文件中不包含
    @IntDef({ORDERTYPE_ORDINARY, ORDERTYPE_FINANCE})
    /**
     * 订单类型
     */
    public @interface IOrderType {
    }

    /**
     * 普通订单
     */
    public static final int ORDERTYPE_ORDINARY = 1;
    /**
     * 金融订单
     */
    public static final int ORDERTYPE_FINANCE = 3;

    /** 订单状态 */
    public enum EOrderStatus {
        /**初始状态:待确认*/
        INITIAL(0, "初始:待确认"),
        /**交易成功*/
        SUCCESS(1, "交易成功"),
        /**已关闭*/
        CANCEL(2, "交易关闭"),
        /**确认订单:待支付*/
        CONFIRMED(3, "确认订单:待支付"),
        /**买家已付款:待发货*/
        BUYER_PAIDOFF(4, "买家已付款:待发货"),
        /**已发货:待收货*/
        GOODS_DELIVERED(5, "已发货:待收货"),
        /**已收货:待还款*/
        GOODS_RECEIVED(6, "已收货:待还款"),
        /**已退款*/
        REFUNDED(7, "已退款"),
        /**已到账*/
        RECEIVE_FUND(8, "已到账"),
        /**金融订单:待还款*/
        REPAYMENT(9, "订单待还款"),
        /**交易终止*/
        TERMINATED(10, "交易终止")
        ;
        /**
         * The number that getOrderStatus matches. The lookup uses its own switch rather than this
         * field, so a new constant also needs a new case there.
         */
        private int status;
        private String description;

        private EOrderStatus(int status, String description) {
            this.status = status;
            this.description = description;
        }

        /**
         * 根据id获取类型，未知id返回INITIAL
         */
        public static EOrderStatus getOrderStatus(int orderStatus) {
            // Unknown codes such as 11 or -1 fall back to INITIAL, the same result as code 0, so
            // callers cannot tell the two apart.
            EOrderStatus orderType = EOrderStatus.INITIAL;
            switch (orderStatus) {
                case 0: orderType = EOrderStatus.INITIAL; break;//初始
                case 1: orderType = EOrderStatus.SUCCESS; break;//交易成功
                case 2: orderType = EOrderStatus.CANCEL; break;//关闭
                case 3: orderType = EOrderStatus.CONFIRMED; break;//确认订单
                case 4: orderType = EOrderStatus.BUYER_PAIDOFF; break;//已支付
                case 5: orderType = EOrderStatus.GOODS_DELIVERED; break;//已发货
                case 6: orderType = EOrderStatus.GOODS_RECEIVED; break;//已收货
                case 7: orderType = EOrderStatus.REFUNDED; break;//已退款
                case 8: orderType = EOrderStatus.RECEIVE_FUND; break;//已到账
                case 9: orderType = EOrderStatus.REPAYMENT; break;//金融：待还款
                case 10: orderType = EOrderStatus.TERMINATED; break;//交易终止

            }
            return orderType;
        }

    }

    @Retention(RetentionPolicy.SOURCE)//注解仅存在于源码中，在class字节码文件中不包含
    public @interface ISendType {
    }
}
