package com.android.czclub.pay;

/**
 * One payment order as the pay screens fill it in. The suffix of the order number (or of attach, for
 * WeChat) tells its purpose: _0 recharge, _1 card fee, _2 channel fee, _3 IIOT shop fee.
 */
public class OrderInfo {
    private String orderNo;
    private String productname;
    private String desccontext;
    private double totalamount;
    private String attach;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getDesccontext() {
        return desccontext;
    }

    public void setDesccontext(String desccontext) {
        this.desccontext = desccontext;
    }

    public double getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(double totalamount) {
        this.totalamount = totalamount;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
