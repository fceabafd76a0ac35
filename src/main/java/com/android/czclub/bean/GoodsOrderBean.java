/*
 * Order record that pairs one shop-cart group with delivery, payment, express and state details;
 * all fields are public and set directly.
 */
package com.android.czclub.bean;

import java.io.Serializable;

public class GoodsOrderBean implements Serializable {
    public ShopCartGroupBean goodsGroupBean;
    public String deliveryMethod;//配送方式
    public String address; //自提地址

    public String orderno;
    public String payTime;//支付时间
    public String buildTime;
    public OrderState orderState;
    /**
     * A second OrderState value, held apart from orderState and changed only by direct assignment.
     */
    public OrderState checkOrder;
    public String checkmark;
    public String isfee;//是否包邮
    public String expressname;//第三方公司公司的名字
    public String expressnumber;


    /**
     * Starts with a new ShopCartGroupBean, so goodsGroupBean is non-null unless it is replaced.
     */
    public GoodsOrderBean() {
        goodsGroupBean = new ShopCartGroupBean();
    }

    /**
     * Leaves out goodsGroupBean, isfee and both express fields.
     */
    @Override
    public String toString() {
        return "GoodsOrderBean{" +
                "deliveryMethod='" + deliveryMethod + '\'' +
                ", address='" + address + '\'' +
                ", orderno='" + orderno + '\'' +
                ", payTime='" + payTime + '\'' +
                ", buildTime='" + buildTime + '\'' +
                ", orderState=" + orderState +
                ", checkOrder=" + checkOrder +
                ", checkmark='" + checkmark + '\'' +
                '}';
    }
}
